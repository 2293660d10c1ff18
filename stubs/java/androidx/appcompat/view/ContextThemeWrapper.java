// Stand-in for AppCompat's ContextThemeWrapper (the appcompat library cannot be had here): Glide
// wraps the target context in it, with the request's theme, to load placeholder and error
// drawables given by resource id.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
