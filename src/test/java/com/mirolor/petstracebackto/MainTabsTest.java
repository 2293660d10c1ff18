/*
 * Checks the main screen's five tabs, the agreement dialog shown on first start, and the
 * back-button exit. Storing "ok" under "is_first" before launch, as main() does, skips the
 * agreement, so only the tests that launch directly see it. Tab clicks and page changes are
 * compared in both directions. The agreement's links and buttons are read from whichever shown
 * dialog holds its accept view.
 */
package com.mirolor.petstracebackto;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tabs and pages, the first-run agreement and its links, double back to leave. */
public class MainTabsTest extends AppTestCase {

    private static MainActivity main() {
        SPUtils.put("is_first", "ok");
        return launch(MainActivity.class, null);
    }

    private static Dialog agreement() {
        // Several dialogs may have been shown; the one still showing that contains the accept view
        // is the agreement, and null means none is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_agr_true) != null) return d;
        }
        return null;
    }

    @Test
    public void tabsAndSwipesSwitchPagesWithOneTabChecked() {
        MainActivity a = main();
        RadioGroup group = a.findViewById(R.id.main_radio_group);
        ViewPager pager = a.findViewById(R.id.n_view_pager);
        // Going from 4 down to 0 means each click moves the pager away from the page the previous
        // click chose.
        for (int i = 4; i >= 0; i--) {
            group.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        for (int i = 1; i < 5; i++) {
            // Setting the page directly must check the matching radio button, which tests the link
            // in the other direction.
            pager.setCurrentItem(i);
            assertEquals(group.getChildAt(i).getId(), group.getCheckedRadioButtonId());
        }
        // The loop ends on page 4, so only its button carries the selected state, and the button
        // before it has lost it.
        assertTrue(a.findViewById(R.id.rb_05).isSelected());
        assertFalse(a.findViewById(R.id.rb_04).isSelected());
    }

    /** A rotation rebuilds the screen from saved state: the pages come back, and the list holds the shown ones. */
    @Test
    public void recreatedMainKeepsItsPages() {
        SPUtils.put("is_first", "ok");
        // recreate() destroys and rebuilds the activity, so the fragments come from saved state
        // rather than from a fresh launch.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        for (Fragment page : a.getList_fragment()) {
            assertTrue(page.isAdded());
        }
        // Without a login in this test, the logged-out panel shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_not_login).getVisibility());
        a.findViewById(R.id.rb_05).performClick();
        assertEquals(4, ((ViewPager) a.findViewById(R.id.n_view_pager)).getCurrentItem());
    }

    @Test
    public void agreementShowsOnFirstStartOnlyAndAcceptAsksPermissions() {
        MainActivity a = launch(MainActivity.class, null);
        Dialog d = agreement();
        TextView t = d.findViewById(R.id.tv_agr_text);
        Spanned s = (Spanned) t.getText();
        String[][] links = {{"《用户协议》", "2"}, {"《隐私政策》", "1"}};
        for (String[] l : links) {
            // Each link text is six characters, so the range at to at + 6 covers it and the first
            // clickable span there is its link; the "name" extra tells which page opens.
            int at = s.toString().indexOf(l[0]);
            s.getSpans(at, at + 6, ClickableSpan.class)[0].onClick(t);
            assertEquals(l[1], nextStarted(a).getStringExtra("name"));
        }
        d.findViewById(R.id.tv_agr_true).performClick();
        assertFalse(d.isShowing());
        // Accepting stores "ok", the same value main() stores to skip the dialog, so the second
        // launch below shows none.
        assertEquals("ok", SPUtils.get("is_first", ""));
        // Accepting also requests runtime permissions, and the camera must be among the requested
        // ones.
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        launch(MainActivity.class, null);
        assertNull(agreement());
    }

    @Test
    public void declineClosesTheApp() {
        MainActivity a = launch(MainActivity.class, null);
        agreement().findViewById(R.id.tv_agr_false).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOnceToastsTwiceWithinInterval() {
        MainActivity a = main();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        a.onBackPressed();
        // 1600 ms must exceed the exit interval, because the second press only shows the hint and
        // does not leave.
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        a.onBackPressed();
        assertEquals(a.getString(R.string.home_exit_hint), latestToast());
        assertFalse(shadowOf(a).isTaskMovedToBack());
        // Pressed again at once, within the interval, the task moves to the back.
        a.onBackPressed();
        // System.exit is posted 600 ms later; Robolectric drops it when the test ends here.
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }
}
