/*
 * Exercises the home screen across login states. Logged out, it shows news rows and a login
 * prompt; once a token is stored, it shows the pet card, the diaries and the banners. Most tests
 * keep the ActivityController so they can pause and resume home, which is how the screen comes
 * back to the front after login or another screen. Login happens either through the login screen
 * or straight over HTTP. After either one, home reads the stored token when it is resumed. Banner
 * upload is driven through the permission request, then the album result, then the user info
 * stored on the backend.
 */
package com.mirolor.petstracebackto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huantansheng.easyphotos.AlbumActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.LoginActivity;
import com.mirolor.petstracebackto.ui.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen logged out, after logging in, on refresh, and its banner upload. */
public class HomeTest extends AppTestCase {

    /**
     * Returns the controller rather than the activity, so tests can pause and resume it; setup
     * takes it through create, start and resume.
     */
    static ActivityController<MainActivity> openMain() {
        SPUtils.put("is_first", "ok");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Home opened logged out, then back in front after the user logged in. */
    static ActivityController<MainActivity> loggedIn(String username, String password) throws Exception {
        // Waits for the four logged-out news rows, so the first load is over before the token
        // changes.
        ActivityController<MainActivity> c = openMain();
        waitUntil(() -> rows(c.get(), R.id.rv_not_recycler) == 4);
        logIn(username, password);
        // Resuming after a pause is when home picks up the new token and reloads.
        return c.pause().resume();
    }

    /**
     * Counts adapter items, not laid-out rows, so no layout pass is needed.
     */
    static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Finds the upload control by its visible text inside the app bar and takes the first match.
     */
    static View upload(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.app_bar_layout).findViewsWithText(found, "上传", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Logged out on a phone screen: all news rows laid out, and the login prompt; logging in brings the pet card and diaries. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void logInFromHomeShowsPetAndDiaries() {
        ActivityController<MainActivity> c = openMain();
        MainActivity main = c.get();
        // On the phone-size screen, all four news rows get laid out.
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_not_recycler)).getChildCount() == 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_pets_info_layout).getVisibility());
        main.findViewById(R.id.tv_no_login).performClick();
        LoginActivity login = launch(LoginActivity.class, nextStarted(main));
        // Home goes to the background while login is in front, as it would on a device.
        c.pause();
        // Switches the login screen to password mode before filling it in.
        login.findViewById(R.id.ll_login_pwd).performClick();
        ((TextView) login.findViewById(R.id.login_et_number)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.login_et_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        // The login reply arrives on another thread, so the test waits for the login screen to
        // finish.
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(login::isFinishing);
        // Resuming home after login is what brings in the pet card and the diaries.
        c.resume();
        // The first account has three diaries and a default pet.
        waitUntil(() -> rows(main, R.id.rv_ok_recycler) == 3 && text(main, R.id.tv_pets_name).equals("豆豆"));
        assertEquals("2021-03-15", text(main, R.id.tv_pets_birthday));
        assertEquals(View.GONE, main.findViewById(R.id.rl_not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_not_news_layout).getVisibility());
    }

    /** Pulling down reloads the diaries from the backend, down to none once all are deleted. */
    @Test
    public void pullToRefreshReloadsDiaries() throws Exception {
        // The second account starts with one diary.
        MainActivity main = loggedIn("lisi", "654321").get();
        waitUntil(() -> rows(main, R.id.rv_ok_recycler) == 1);
        String token = SPUtils.get("USER_TOKEN", "").toString();
        // The diary is added behind the screen's back, so only a refresh can show it.
        call("pets/diary/add", token, "{\"petsId\":\"p2001\",\"content\":\"new\"}");
        SmartRefreshLayout refresh = main.findViewById(R.id.srf_refresh_layout);
        refresh.autoRefresh();
        waitUntil(() -> rows(main, R.id.rv_ok_recycler) == 2);
        // Every diary id in the list reply is deleted, however many the account holds.
        Matcher id = Pattern.compile("\"id\":\"(\\w+)\"").matcher(call("pets/diary/list", token, null));
        while (id.find()) {
            // The delete body carries the id as keyword.
            call("pets/diary/delete", token, "{\"keyword\":\"" + id.group(1) + "\"}");
        }
        // Advances the main looper's clock by two seconds, so any delayed steps posted by the
        // first refresh run before the next refresh is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        refresh.autoRefresh();
        waitUntil(() -> rows(main, R.id.rv_ok_recycler) == 0);
    }

    /** Upload asks for permissions first, then album photos become the user's banners; a refused upload says why. */
    @Test
    public void albumPhotosBecomeBanners() throws Exception {
        MainActivity main = loggedIn("lisi", "654321").get();
        waitUntil(() -> text(main, R.id.tv_pets_name).equals("旺财"));
        // Drops the intents started earlier, so the null check below sees only what this click
        // started.
        shadowOf(main).clearNextStartedActivities();
        upload(main).performClick();
        // Without permissions, the click asks for them with request code 300 and opens no album.
        assertNull(nextStarted(main));
        assertEquals(300, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        upload(main).performClick();
        Intent album = nextStarted(main);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<Photo> photos = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            // Real 2×2 PNG files in the app's external files directory serve as the picked photos.
            File f = new File(main.getExternalFilesDir(null), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new Photo(f.getPath(), Uri.fromFile(f)));
        }
        Intent picked = new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos);
        // Delivered under the album library's result key, as a pick of two photos.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, picked);
        ViewGroup banner = main.findViewById(R.id.home_banner);
        // The banner's first child is its ViewPager; two pages mean both uploads became banners.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The backend's user info must hold both uploads, with a before b.
        assertTrue(call("pets/user/getInfo", SPUtils.get("USER_TOKEN", "").toString(), null).matches("(?s).*_a\\.png.*_b\\.png.*"));
        // An invalid token makes the next upload fail at the backend.
        SPUtils.put("USER_TOKEN", "expired");
        upload(main).performClick();
        // The same photos are picked again, so the only difference is the refusal.
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_OK, picked);
        waitUntil(() -> "登录已过期，请重新登录".equals(latestToast()));
        // The refused upload leaves the existing two banners in place.
        assertEquals(2, pages.getAdapter().getCount());
    }

    /** An expired token: the backend's message shows, no banner, and pet actions lead to login. */
    @Test
    public void expiredTokenShowsMessageAndLeadsToLogin() {
        // Stored before launch, so home's very first request is refused.
        SPUtils.put("USER_TOKEN", "expired");
        MainActivity main = openMain().get();
        waitUntil(() -> "登录已过期，请重新登录".equals(latestToast()));
        // With no banner, the placeholder image shows instead.
        assertEquals(View.GONE, main.findViewById(R.id.home_banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_home_not_image).getVisibility());
        upload(main).performClick();
        // With the token refused, upload sends the user to login instead of the album.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
