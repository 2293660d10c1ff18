/*
 * Drives the password-reset screen under Robolectric and checks each result against the backend.
 * The first test reaches the screen from login's change-password link, asks for a code, reads back
 * the code the backend recorded for that phone and types it in. It then checks the toast, and logs
 * in with both the new and the old password. The second test walks the screen's field checks in
 * the order they are applied.
 */
package com.mirolor.petstracebackto;

import android.content.Intent;
import android.widget.EditText;

import com.mirolor.petstracebackto.ui.activity.LoginActivity;
import com.mirolor.petstracebackto.ui.activity.PassWordModify;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Setting the password with a texted code, its field checks, then logging in with it. */
public class PasswordTest extends AppTestCase {

    /**
     * All four inputs are set on every call, so passing "" clears whatever an earlier fill left in
     * that field.
     */
    private static void fill(PassWordModify a, String phone, String code, String one, String two) {
        ((EditText) a.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.et_phone_code)).setText(code);
        ((EditText) a.findViewById(R.id.et_password_one)).setText(one);
        ((EditText) a.findViewById(R.id.et_password_confirm)).setText(two);
    }

    /**
     * Posts the credentials straight to the backend with an empty token and returns the raw reply
     * text, judged by the "code":200 fragment. The JSON is built by concatenation, so the values
     * must not contain quotes.
     */
    private static String login(String user, String password) throws Exception {
        return call("pets/user/passwordLogin", "", "{\"username\":\"" + user + "\",\"password\":\"" + password + "\"}");
    }

    @Test
    public void forgotPasswordFromLoginSetsNewOneWithCode() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.ll_login_pwd).performClick();
        login.findViewById(R.id.tv_pwd_change).performClick();
        Intent next = nextStarted(login);
        assertEquals(PassWordModify.class.getName(), next.getComponent().getClassName());
        PassWordModify a = launch(PassWordModify.class, next);
        fill(a, "13800000001", "", "", "");
        a.findViewById(R.id.cv_post_code).performClick();
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        // The code is known only after the send request reached the backend, which is why the
        // toast was awaited first. The phone must be the one the code was sent to.
        fill(a, "13800000001", server.lastSmsCode("13800000001"), "new789", "new789");
        a.findViewById(R.id.tv_modify_pwd).performClick();
        waitUntil(a::isFinishing);
        assertEquals("密码修改成功！", latestToast());
        assertTrue(login("zhangsan", "new789").contains("\"code\":200"));
        // The old password must now be refused, which shows the change replaced it rather than
        // leaving both valid.
        assertFalse(login("zhangsan", "123456").contains("\"code\":200"));
    }

    @Test
    public void eachFieldCheckAndAWrongCodeKeepTheOldPassword() throws Exception {
        PassWordModify a = launch(PassWordModify.class, new Intent().putExtra("type", "modify"));
        // A ten-digit number is refused before any request, so the send button stays enabled.
        fill(a, "1390000000", "", "", "");
        a.findViewById(R.id.cv_post_code).performClick();
        settle();
        assertEquals("手机号输入不正确", latestToast());
        assertTrue(a.findViewById(R.id.cv_post_code).isEnabled());
        // Each row holds phone, code, password, confirmation and expected toast. Each row makes
        // one more field valid, so every check before the expected one passes. The last row passes
        // all local checks and fails only at the backend, because no code was ever sent to that
        // phone.
        String[][] cases = {
                {"1390000000", "", "", "", "手机号输入不正确"},
                {"13900000002", "", "", "", "验证码不能为空"},
                {"13900000002", "111111", "", "", "密码不能为空"},
                {"13900000002", "111111", "abc123", "", "确认密码不能为空"},
                {"13900000002", "111111", "abc123", "abc124", "两次密码输入不一致"},
                {"13900000002", "111111", "abc123", "abc123", "验证码错误或已失效"}};
        for (String[] c : cases) {
            fill(a, c[0], c[1], c[2], c[3]);
            a.findViewById(R.id.tv_modify_pwd).performClick();
            // waitUntil is used instead of an immediate assert because the last case's toast
            // arrives only after a network round trip.
            waitUntil(() -> c[4].equals(latestToast()));
        }
        assertFalse(a.isFinishing());
        // The account behind that phone still logs in with its original password, so a rejected
        // code changed nothing.
        assertTrue(login("lisi", "654321").contains("\"code\":200"));
    }
}
