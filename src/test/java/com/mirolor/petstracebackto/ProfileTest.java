/*
 * Exercises the profile editor, opened from the title bar of home's fifth tab after a refresh. The
 * test types a nickname, then picks an avatar and sends it to crop. The crop's output file is
 * written by hand before OK is returned. Saving is verified by reading the user info back from the
 * backend with the login token. Other tests cover the empty-nickname refusal, crops that leave no
 * avatar, and the message when the upload cannot reach the server. crop, cropped and save are
 * shared steps used in that order.
 */
package com.mirolor.petstracebackto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.mirolor.petstracebackto.ui.activity.MainActivity;
import com.mirolor.petstracebackto.ui.activity.MyInfoModifyActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static com.mirolor.petstracebackto.DiaryTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile's nickname and avatar. */
public class ProfileTest extends AppTestCase {

    /**
     * Runs before every test so the app sees external storage as mounted.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void changeNicknameAndAvatar() throws Exception {
        String token = logIn("zhangsan", "123456");
        MainActivity main = home();
        main.findViewById(R.id.rb_05).performClick();
        ((RefreshLayout) main.findViewById(R.id.sr_my_refresh_layout)).autoRefresh();
        // Moves the main looper two seconds ahead so the delayed work started by autoRefresh runs
        // before the name is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitUntil(() -> text(main, R.id.tv_my_name).equals("张三"));
        ((ViewGroup) main.findViewById(R.id.tb_my_title)).getChildAt(2).performClick();
        MyInfoModifyActivity a = launch(MyInfoModifyActivity.class, nextStarted(main));
        assertEquals("张三", text(a, R.id.et_user_name));
        type(a, R.id.et_user_name, "豆豆妈");
        Intent crop = crop(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        cropped(a, crop);
        String info = save(a, token);
        // The reply is passed as the failure message so a mismatch shows what the backend actually
        // stored.
        assertTrue(info, info.contains("\"nickName\":\"豆豆妈\""));
        // The avatar must be a .jpg URL under the backend's files/ path with a word-character file
        // name, showing that the upload was stored and its URL saved.
        assertTrue(info, info.matches(".*\"avatar\":\"" + server.baseUrl() + "files/\\w+\\.jpg\".*"));
    }

    /** The refusal of an empty nickname is shown; a cancelled crop, or one that wrote no image, uploads no avatar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileRules() throws Exception {
        String token = logIn("lisi", "654321");
        // Launched directly with a name and an empty image extra, without going through home.
        MyInfoModifyActivity a = launch(MyInfoModifyActivity.class, new Intent().putExtra("name", "李四").putExtra("image", ""));
        type(a, R.id.et_user_name, "");
        a.findViewById(R.id.modify_btn_login).performClick();
        waitUntil(() -> "昵称不能为空".equals(latestToast()));
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(a).receiveResult(crop(a), Activity.RESULT_CANCELED, null);
        Intent empty = crop(a);
        // Creates the requested output file with zero bytes, so this crop reports OK although no
        // image was written.
        new FileOutputStream(((Uri) empty.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).close();
        shadowOf(a).receiveResult(empty, Activity.RESULT_OK, null);
        type(a, R.id.et_user_name, "小李");
        // The exact fragment pins the avatar as still empty after both crops, while the nickname
        // did change.
        assertTrue(save(a, token).contains("\"nickName\":\"小李\",\"phonenumber\":\"13900000002\",\"userId\":\"2\",\"appBanners\":[],\"avatar\":\"\""));
    }

    /** An avatar upload that cannot reach the server says so and closes the wait. */
    @Test
    public void failedAvatarUploadIsShown() throws Exception {
        logIn("lisi", "654321");
        MyInfoModifyActivity a = launch(MyInfoModifyActivity.class, new Intent().putExtra("name", "李四").putExtra("image", ""));
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cropped(a, crop(a));
        // With the server stopped, the save's upload cannot connect. The finally block calls
        // startBackend so later tests have a backend again.
        server.stop();
        try {
            a.findViewById(R.id.modify_btn_login).performClick();
            waitUntil(() -> "网络连接失败".equals(latestToast()));
        } finally {
            startBackend();
        }
    }

    /**
     * Taps the avatar, answers the picker with head.png, and returns the next intent the editor
     * starts, which is the crop request.
     */
    private static Intent crop(MyInfoModifyActivity a) throws Exception {
        a.findViewById(R.id.iv_user_head).performClick();
        pick(a, nextStarted(a), "head.png");
        return nextStarted(a);
    }

    /** The crop screen writes its image where it was asked to, and returns. */
    private static void cropped(MyInfoModifyActivity a, Intent crop) throws Exception {
        // The output Uri's path is opened as a plain file, which works only for a file-scheme Uri.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /**
     * The success toast is awaited before reading back, because the save completes asynchronously.
     * The raw getInfo reply is returned.
     */
    private static String save(MyInfoModifyActivity a, String token) throws Exception {
        a.findViewById(R.id.modify_btn_login).performClick();
        waitUntil(() -> "个人信息修改成功！".equals(latestToast()));
        return call("pets/user/getInfo", token, null);
    }
}
