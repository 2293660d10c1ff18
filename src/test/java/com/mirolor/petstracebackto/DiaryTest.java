/*
 * Drives the diary screens end to end against the test backend: writing with photos, the limits of
 * the write screen, and opening, sharing and deleting from the details screen. Each test logs in
 * over HTTP, acts on the activities through their views, and then checks the outcome both on
 * screen and by asking pets/diary/list directly. The static helpers cover what Robolectric leaves
 * out. lay forces a layout so RecyclerView rows exist, pick feeds back an album result, and share
 * answers a permission request.
 */
package com.mirolor.petstracebackto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.DiaryInfoActivity;
import com.mirolor.petstracebackto.ui.activity.DiaryWriteActivity;
import com.mirolor.petstracebackto.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static android.Manifest.permission.*;
import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Writing a diary, and its details screen. */
public class DiaryTest extends AppTestCase {

    @Test
    public void writeDiaryWithPhotosShowsOnHome() throws Exception {
        // The token is kept so the end of the test can query the backend directly.
        String token = logIn("zhangsan", "123456");
        MainActivity main = home();
        // The click only records an intent; the write screen is then launched from that intent by
        // hand.
        main.findViewById(R.id.tv_diary_edit).performClick();
        Intent write = nextStarted(main);
        DiaryWriteActivity a = launch(DiaryWriteActivity.class, write);
        type(a, R.id.et_diary_content, "今天带豆豆去海边玩水了");
        // Worked: the text has 11 characters, so 500 − 11 leaves 489.
        assertEquals("489/500", text(a, R.id.tv_diary_number));
        RecyclerView grid = a.findViewById(R.id.rv_diary_phone);
        // openAlbum taps the last grid cell, which is the add cell while fewer than five photos
        // are chosen.
        Intent album = openAlbum(a, grid);
        assertEquals("com.huantansheng.easyphotos.AlbumActivity", album.getComponent().getClassName());
        pick(a, album, "a.png", "b.png", "c.png");
        // Three photos plus the add cell make four cells.
        assertEquals(4, lay(grid).getChildCount());
        // Closing cell 1 drops b.png, so cell 1 now holds c.png, and the preview intent's second
        // image must be c.png.
        cell(grid, 1, R.id.iv_phone_close).performClick();
        cell(grid, 1, R.id.iv_phone_image).performClick();
        Intent preview = nextStarted(a);
        assertEquals("cc.shinichi.library.PreviewActivity", preview.getComponent().getClassName());
        assertTrue(preview.getStringArrayListExtra("images").get(1).endsWith("c.png"));
        // Two photos plus the add cell remain.
        assertEquals(3, lay(grid).getChildCount());
        a.findViewById(R.id.tv_diary_release).performClick();
        // The screen finishes only after the backend has replied, so the test waits for
        // isFinishing.
        waitUntil(a::isFinishing);
        // Hands the write screen's result back to home the way the system would; the new row is
        // expected only after this.
        shadowOf(main).receiveResult(write, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        // The expected title is the first ten characters of the content followed by six dots.
        waitUntil(() -> row(main, "今天带豆豆去海边玩水......") != null);
        // The banners string must end with the a and c uploads, in pick order and joined by a
        // comma, each stored under a name ending in _a.png or _c.png.
        assertTrue(call("pets/diary/list", token, null).matches(".*海边玩水了\",[^}]*_a\\.png,[^,\"]*_c\\.png\".*"));
    }

    @Test
    public void openedDiaryShowsSharesAndDeletes() throws Exception {
        String token = logIn("zhangsan", "123456");
        // The diary is added straight through the API with two file URLs under the backend's
        // files/ path, so the details screen has two images to show.
        String content = "小黑今天第一次自己下楼梯了", files = server.baseUrl() + "files/";
        call("pets/diary/add", token, "{\"petsId\":\"p1001\",\"title\":\"小黑下楼梯\",\"content\":\"" + content
                + "\",\"banners\":\"" + files + "1.png," + files + "2.png\"}");
        MainActivity main = home();
        // The row exists only once home's diary request has come back.
        waitUntil(() -> row(main, "小黑下楼梯") != null);
        row(main, "小黑下楼梯").performClick();
        DiaryInfoActivity a = launch(DiaryInfoActivity.class, nextStarted(main));
        // The details load asynchronously; the content text arriving marks the screen as filled.
        waitUntil(() -> text(a, R.id.tv_diary_content).equals(content));
        assertEquals(2, lay(a.findViewById(R.id.rv_image_recycler)).getChildCount());
        // Worked: the content has 13 characters, and the share dialog's title keeps the first ten.
        assertEquals("小黑今天第一次自己下", share(a));
        a.findViewById(R.id.tv_diary_delete).performClick();
        // Confirming in the dialog is what sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil(a::isFinishing);
        assertEquals("日记删除成功！", latestToast());
        // Checked against the backend and not the screen, because the screen has already finished.
        assertFalse(call("pets/diary/list", token, null).contains(content));
    }

    /** Empty content is refused, the counter warns past 500, at most five photos, short content titles whole. */
    @Test
    public void writeRules() throws Exception {
        String token = logIn("zhangsan", "123456");
        // Launched directly with a pet id extra, without going through home.
        DiaryWriteActivity a = launch(DiaryWriteActivity.class, new Intent().putExtra("id", "p1001"));
        // Releasing with nothing typed must stop at the empty-content check.
        a.findViewById(R.id.tv_diary_release).performClick();
        assertEquals("内容不能为空", latestToast());
        // 501 characters: 500 − 501 gives −1, and going past the limit raises a toast.
        type(a, R.id.et_diary_content, new String(new char[501]).replace('\0', 'x'));
        assertEquals("-1/500", text(a, R.id.tv_diary_number));
        assertEquals("上限了，亲", latestToast());
        RecyclerView grid = a.findViewById(R.id.rv_diary_phone);
        pick(a, openAlbum(a, grid), "1.png", "2.png", "3.png");
        Intent album = openAlbum(a, grid);
        // With three photos chosen, the album is asked for at most 5 − 3 = 2 more.
        assertEquals(2, album.getIntExtra("count", 0));
        pick(a, album, "4.png", "5.png");
        // Five cells and no add cell: at the limit the grid holds only photos.
        assertEquals(5, lay(grid).getChildCount());
        // Cell 4 is a photo with its close button showing, not an add cell.
        assertEquals(View.VISIBLE, cell(grid, 4, R.id.iv_phone_close).getVisibility());
        // A fresh write screen, so the oversize text of the first one plays no part in this
        // release.
        DiaryWriteActivity b = launch(DiaryWriteActivity.class, new Intent().putExtra("id", "p1001"));
        type(b, R.id.et_diary_content, "乖乖");
        b.findViewById(R.id.tv_diary_release).performClick();
        waitUntil(b::isFinishing);
        // Short content still gets the six dots appended to form its title.
        assertTrue(call("pets/diary/list", token, null).contains("\"title\":\"乖乖......\",\"content\":\"乖乖\""));
    }

    /** Short content is shared whole, cancelling keeps the diary, a missing diary is reported. */
    @Test
    public void detailRules() throws Exception {
        String token = logIn("zhangsan", "123456");
        // A diary added with no title and no banners.
        call("pets/diary/add", token, "{\"petsId\":\"p1001\",\"content\":\"小白\"}");
        // Pulls the new diary's id out of the list reply by matching the object that holds this
        // content.
        String id = call("pets/diary/list", token, null).replaceAll(".*\"id\":\"(\\w+)\",[^}]*\"content\":\"小白\".*", "$1");
        DiaryInfoActivity a = launch(DiaryInfoActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> text(a, R.id.tv_diary_content).equals("小白"));
        assertEquals("小白", share(a));
        a.findViewById(R.id.tv_diary_delete).performClick();
        // Dismissing must close the dialog without deleting anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dismiss).performClick();
        // Gives any stray delete reply time to land before checking that nothing changed.
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(call("pets/diary/list", token, null).contains(id));
        // An unknown id makes the backend answer with an error message instead of a diary.
        DiaryInfoActivity missing = launch(DiaryInfoActivity.class, new Intent().putExtra("id", "none"));
        waitUntil(() -> "日记不存在".equals(latestToast()));
        // All three fields stay empty when the load fails.
        assertEquals("", text(missing, R.id.tv_diary_title) + text(missing, R.id.tv_diary_time) + text(missing, R.id.tv_diary_content));
    }

    /**
     * Returns a fully loaded home screen: the pet name has replaced its placeholder, and both the
     * diary list and the news list have laid-out rows.
     */
    static MainActivity home() {
        SPUtils.put("is_first", "ok");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, NFC);
        MainActivity main = launch(MainActivity.class, null);
        waitUntil(() -> !text(main, R.id.tv_pets_name).equals("宠物名") && lay(main.findViewById(R.id.rv_ok_recycler)).getChildCount() > 0
                && lay(main.findViewById(R.id.real_recycler)).getChildCount() > 0);
        return main;
    }

    /**
     * Finds a diary row by its title among the laid-out rows; it returns null when none matches
     * yet, which waitUntil callers treat as not ready.
     */
    private static View row(MainActivity main, String title) {
        RecyclerView list = lay(main.findViewById(R.id.rv_ok_recycler));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_diary_item_title).equals(title)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * The third toolbar child is the share action. It first asks for storage permission with code
     * 123, and the grant answered here lets the share dialog open.
     */
    private static String share(DiaryInfoActivity a) {
        ((ViewGroup) a.findViewById(R.id.tb_diary_info_title)).getChildAt(2).performClick();
        assertEquals(123, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(123, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /**
     * Grants the album permissions, taps the last cell (the add cell), and returns the album
     * intent that the tap started.
     */
    private static Intent openAlbum(Activity a, RecyclerView grid) {
        shadowOf(a.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        cell(grid, lay(grid).getChildCount() - 1, R.id.iv_phone_image).performClick();
        return nextStarted(a);
    }

    /**
     * Writes real 4×4 PNG files into the cache directory and returns them under the key the album
     * library uses for its result, as if the user had picked them.
     */
    static void pick(Activity a, Intent album, String... names) throws Exception {
        ArrayList<Photo> photos = new ArrayList<>();
        for (String name : names) {
            File f = new File(a.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new Photo(f.getPath(), Uri.fromFile(f)));
        }
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
    }

    /**
     * RecyclerView creates row views only during layout, which Robolectric does not run by itself
     * here, so the list is measured and laid out in a tall 1080×4000 px frame.
     */
    static RecyclerView lay(RecyclerView list) {
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Lays the grid out first, so that child i exists.
     */
    private static View cell(RecyclerView grid, int i, int id) {
        return lay(grid).getChildAt(i).findViewById(id);
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Accepts an activity or a row view, since some lookups happen inside a list item.
     */
    static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
