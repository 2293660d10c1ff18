/*
 * Stand-in for the support library's NestedScrollingParent, which SmartRefreshLayout 2.0.6 names as
 * a supertype: its methods are those of androidx.core.view.NestedScrollingParent, declared by the
 * implementing class itself.
 */
package android.support.v4.view;

public interface NestedScrollingParent {
}
