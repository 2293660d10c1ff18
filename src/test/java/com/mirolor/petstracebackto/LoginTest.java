/*
 * Drives the login screen through code login and password login, checking each refusal before the
 * accepted attempt. Fields are filled with type and buttons are pressed with click. Results are
 * read from toasts and from the activity finishing, which marks success. petsListShowsOwnPets then
 * opens the pets list, and its two rows show that the new session reaches later requests.
 */
package com.mirolor.petstracebackto;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolor.petstracebackto.helper.SPUtils;
import com.mirolor.petstracebackto.ui.activity.LoginActivity;
import com.mirolor.petstracebackto.ui.activity.PetsListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Code and password login, server errors, the agreement box, the token after login. */
public class LoginTest extends AppTestCase {

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity a, int id) {
        View v = a.findViewById(id);
        // Asserting enabled first makes a disabled button fail the test instead of the click being
        // ignored.
        assertTrue(v.isEnabled());
        v.performClick();
    }

    private static void petsListShowsOwnPets() {
        RecyclerView pets = launch(PetsListActivity.class, null).findViewById(R.id.rc_pets_list);
        // Rows load asynchronously, so the count is polled rather than read once.
        waitUntil(() -> pets.getAdapter().getItemCount() == 2);
    }

    @Test
    public void codeLoginAsksCodeChecksNumberAndTokenGoesOutAfter() {
        LoginActivity a = launch(LoginActivity.class, null);
        ((CheckBox) a.findViewById(R.id.check_box)).setChecked(true);
        assertFalse(a.findViewById(R.id.login_btn_login).isEnabled());
        // Ten digits is one short of the eleven accepted next, so the number is refused and the
        // code button stays enabled.
        type(a, R.id.login_et_phone, "1380000000");
        click(a, R.id.cv_password_forget_countdown);
        settle();
        assertEquals("手机号输入不正确", latestToast());
        assertTrue(a.findViewById(R.id.cv_password_forget_countdown).isEnabled());
        type(a, R.id.login_et_phone, "13800000001");
        click(a, R.id.cv_password_forget_countdown);
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        type(a, R.id.login_et_code, "000000");
        click(a, R.id.login_btn_login);
        waitUntil(() -> "验证码错误或已失效".equals(latestToast()));
        assertFalse(a.isFinishing());
        // This is the code the server issued to this number, typed after the wrong one was
        // refused.
        type(a, R.id.login_et_code, server.lastSmsCode("13800000001"));
        click(a, R.id.login_btn_login);
        waitUntil(a::isFinishing);
        petsListShowsOwnPets();
    }

    @Test
    public void passwordLoginNeedsAgreementShowsServerErrorAndTokenGoesOutAfter() {
        LoginActivity a = launch(LoginActivity.class, null);
        click(a, R.id.ll_login_pwd);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_login_pwd).getVisibility());
        assertFalse(a.findViewById(R.id.login_btn_login).isEnabled());
        type(a, R.id.login_et_number, "zhangsan");
        type(a, R.id.login_et_pwd, "111111");
        click(a, R.id.login_btn_login);
        // The toast is checked without waiting because the missing agreement is caught before any
        // request is sent.
        assertEquals("您未同意隐私协议相关内容", latestToast());
        ((CheckBox) a.findViewById(R.id.check_box)).setChecked(true);
        click(a, R.id.login_btn_login);
        waitUntil(() -> "账号或密码错误".equals(latestToast()));
        // The failed login stored no token, so the empty default comes back.
        assertEquals("", SPUtils.get("USER_TOKEN", ""));
        type(a, R.id.login_et_pwd, "123456");
        click(a, R.id.login_btn_login);
        waitUntil(a::isFinishing);
        petsListShowsOwnPets();
    }
}
