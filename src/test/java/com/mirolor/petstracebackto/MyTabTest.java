/*
 * Exercises the My tab of MainActivity and the screens it opens: profile and log out, version
 * check and update download, cache size and clearing, feedback, About, and the agreement list.
 * openTab builds MainActivity into the main field, so a test can pause and resume that same
 * activity to make the tab reload. Most checks tap a view and use opened to read the next started
 * intent and compare its target class. open then launches that intent, so the next screen can be
 * driven in turn.
 */
package com.mirolor.petstracebackto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, feedback, About and the agreement pages. */
public class MyTabTest extends AppTestCase {
    /**
     * Kept so pause() and resume() act on the activity openTab built, which is how the tab is made
     * to reload after login or logout.
     */
    private ActivityController<MainActivity> main;

    private MainActivity openTab() {
        SPUtils.put("is_first", "ok");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Consumes the start left over from setup, so later nextStarted calls see only what the
        // test's own taps start.
        nextStarted(main.get());
        return main.get();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Fails unless the tap started the given class; the returned intent lets callers read its
     * extras or launch it.
     */
    private static Intent opened(Activity from, View v, Class<?> type) {
        v.performClick();
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <A extends Activity> A open(Activity from, int id, Class<A> type) {
        return launch(type, opened(from, from.findViewById(id), type));
    }

    private static View edit(Activity a) {
        // The edit button is found by position, as the third child of the title bar.
        return ((ViewGroup) a.findViewById(R.id.tb_my_title)).getChildAt(2);
    }

    private static void assertPage(AgreementWebActivity w, String page) {
        WebView web = w.findViewById(R.id.web_view);
        // The agreement pages are bundled assets, so the loaded url is the asset path plus the
        // page name and ".html".
        assertEquals("file:///android_asset/" + page + ".html", shadowOf(web).getLastLoadedUrl());
    }

    /** Back from login the tab shows name and id; log out clears the token, then taps open login. */
    @Test
    public void profileShownThenLogOut() throws Exception {
        MainActivity a = openTab();
        settle();
        logIn("zhangsan", "123456");
        // Pausing and resuming makes the tab reload the profile with the token logIn stored.
        main.pause().resume();
        waitUntil(() -> text(a, R.id.tv_my_name).equals("张三"));
        assertEquals("用户ID：1", text(a, R.id.tv_my_id));
        a.findViewById(R.id.tv_my_name).performClick();
        // While logged in, the name is not a link to login, so tapping it starts nothing.
        assertNull(nextStarted(a));
        assertEquals("张三", opened(a, edit(a), MyInfoModifyActivity.class).getStringExtra("name"));
        // When logged in, this button logs out: it clears the stored token and opens the login
        // screen.
        opened(a, a.findViewById(R.id.login_btn_login), LoginActivity.class);
        assertEquals("", SPUtils.get("USER_TOKEN", ""));
        main.pause().resume();
        // After logout and another resume, the name shows the login label, the id is hidden but
        // keeps its space, and the logout button is removed from the layout.
        assertEquals("登录", text(a, R.id.tv_my_name));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_my_id).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.login_btn_login).getVisibility());
        opened(a, a.findViewById(R.id.tv_my_name), LoginActivity.class);
        opened(a, a.findViewById(R.id.tv_my_id), LoginActivity.class);
        opened(a, edit(a), LoginActivity.class);
        // When logged out, the edit button also toasts that the user is not logged in.
        assertEquals("您还未登录！", latestToast());
    }

    /** Started while logged in, the tab shows the profile: its request carries the token. */
    @Test
    public void startedLoggedInShowsProfile() throws Exception {
        logIn("zhangsan", "123456");
        MainActivity a = openTab();
        waitUntil(() -> text(a, R.id.tv_my_name).equals("张三"));
    }

    /** The backend's version 2 offers an update to the installed 1, whose package downloads; once installed, it says latest. */
    @Test
    public void versionCheckOffersUpdateThenSaysLatest() {
        MainActivity a = openTab();
        a.findViewById(R.id.ll_bar_05).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title) != null);
        // The backend offers V1.1.0, so the dialog title shows that version.
        assertEquals("V1.1.0", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_sure).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Context app = RuntimeEnvironment.getApplication();
        // Confirming downloads the package into the cache dir, under a name built from that
        // version.
        assertTrue(new File(app.getCacheDir(), "pets-1.1.0.apk").length() > 0);
        // Raising the installed version code to 2 matches the offered version, so the next check
        // finds nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MainActivity b = openTab();
        b.findViewById(R.id.ll_bar_05).performClick();
        waitUntil(() -> "当前已是最新版".equals(latestToast()));
    }

    /** Cache files (nested, both cache dirs) are counted and cleared. */
    @Test
    public void cacheCountedAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File sub = new File(app.getCacheDir(), "sub");
        sub.mkdirs();
        Files.write(new File(sub, "a").toPath(), new byte[2048]);
        Files.write(new File(app.getExternalCacheDir(), "b").toPath(), new byte[1024]);
        MainActivity a = openTab();
        // 2048 bytes in a nested folder of the internal cache plus 1024 in the external cache make
        // 3072 bytes, shown as 3KB.
        assertEquals("3KB", text(a, R.id.tv_app_data));
        a.findViewById(R.id.ll_bar_04).performClick();
        assertEquals("0KB", text(a, R.id.tv_app_data));
        // Clearing removes folders too, not just the files in them.
        assertFalse(sub.exists());
        assertEquals("V1.0.0", text(a, R.id.tv_app_version));
    }

    /** Feedback submits only with a phone and an opinion of 11 to 499 characters. */
    @Test
    public void feedbackNeedsBothFieldsWithinBounds() {
        MainActivity a = openTab();
        FeedbackActivity f = open(a, R.id.ll_bar_01, FeedbackActivity.class);
        TextView opinion = f.findViewById(R.id.et_feedbback_opinion);
        opinion.setText(chars(11));
        f.findViewById(R.id.tv_feedback_submit).performClick();
        // An opinion of 11 characters alone is refused because the phone field is empty.
        assertFalse(f.isFinishing());
        // A fresh screen is opened and its views are fetched again, since the old ones belong to
        // the first screen.
        f = open(a, R.id.ll_bar_01, FeedbackActivity.class);
        opinion = f.findViewById(R.id.et_feedbback_opinion);
        ((TextView) f.findViewById(R.id.et_feedbback_phone)).setText("13800000001");
        // 10 is one under the minimum and 500 one over the maximum, so both are refused and the
        // screen stays; 11 passes and finishes it. The check at the top of each pass confirms the
        // previous submit was refused.
        for (int n : new int[] {10, 500, 11}) {
            assertFalse(f.isFinishing());
            opinion.setText(chars(n));
            f.findViewById(R.id.tv_feedback_submit).performClick();
        }
        assertTrue(f.isFinishing());
        assertEquals("反馈成功", latestToast());
    }

    private static String chars(int n) {
        // A new char array is filled with '\0', so replacing that gives n copies of 'x', for
        // example "xxx" for 3.
        return new String(new char[n]).replace('\0', 'x');
    }

    /** About shows the version, dials the number and opens both agreements. */
    @Test
    public void aboutDialsAndOpensAgreements() {
        AgreementActivity about = open(openTab(), R.id.ll_bar_02, AgreementActivity.class);
        assertEquals("版本号 V1.0.0", text(about, R.id.tv_about_versonCode));
        about.findViewById(R.id.tv_tal_phone).performClick();
        Intent dial = nextStarted(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // Both agreement links open the web screen on different asset pages, and the agreement
        // list below opens the same two.
        assertPage(open(about, R.id.tv_agreement_01, AgreementWebActivity.class), "yszc");
        assertPage(open(about, R.id.tv_agreement_02, AgreementWebActivity.class), "yhxy");
    }

    /** The agreement list opens the privacy policy and the user agreement. */
    @Test
    public void agreementListOpensBothPages() {
        AgreementListActivity list = open(openTab(), R.id.ll_bar_03, AgreementListActivity.class);
        assertPage(open(list, R.id.ll_al_bar_01, AgreementWebActivity.class), "yszc");
        assertPage(open(list, R.id.ll_al_bar_02, AgreementWebActivity.class), "yhxy");
    }
}
