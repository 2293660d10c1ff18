/*
 * Runs a login screen with two modes, SMS code and username/password, switched by tapping the two
 * tab headers. Every click goes through onClick. The countdown view asks the presenter for a code.
 * The login button, gated by the privacy checkbox, sends a JSON body built from whichever mode's
 * fields are active. The presenter replies through the LoginContract.View callbacks. On success
 * the token is stored under "USER_TOKEN" and the screen closes. login_mode is the shared state
 * that tells login() which fields to read.
 */
package com.mirolor.petstracebackto.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.base.MyApplication
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.MobileLoginBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.helper.InputTextHelper
import com.mirolor.petstracebackto.helper.SPUtils
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.petstracebackto.mvp.MvpActivity
import com.mirolor.petstracebackto.ui.contract.LoginContract
import com.mirolor.petstracebackto.ui.presenter.LoginPresenter
import kotlinx.android.synthetic.main.activity_login.*

import me.leefeng.promptlibrary.PromptDialog

class LoginActivity : MvpActivity<LoginPresenter>(), LoginContract.View, View.OnClickListener {

    /**
     * Created in initView, so the callbacks reach it through safe calls.
     */
    var promptDialog: PromptDialog? = null

    /**
     * 1 means code login and 2 means password login; visibleCode and visiblePWD set it. login()
     * treats null or any value other than 1 as password mode.
     */
    var login_mode:Int?=1

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * Returns a view id from the layout, not a string resource.
     */
    override fun getTitleId(): Int {
        return R.id.rl_login_bg
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun initView() {
        promptDialog = PromptDialog(this)
        //初始换成验证码界面
        ll_login_code.setOnClickListener(this)
        ll_login_pwd.setOnClickListener(this)
        login_btn_login.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        cv_password_forget_countdown.setOnClickListener(this)
        //调整密码界面的点击事件
        tv_pwd_change.setOnClickListener(this)
        //用户协议点击事件
        tv_login_agreement.setOnClickListener(this)

        // Binds the button to the phone and code fields, which matches the starting login_mode of
        // 1; switching modes builds a new binding for the visible fields.
        InputTextHelper.Builder(this)
            .setMain(login_btn_login) // 输入框绑定主按钮
            .addView(login_et_phone)
            .addView(login_et_code)
            .build()
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether the screen closed through login success, the close icon
        // or the back stack.
        MyApplication.set_login("ok")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //关闭
            R.id.iv_close -> finish()
            //获取验证码
            R.id.cv_password_forget_countdown -> {
                //验证码界面
                if (login_et_phone.getText().toString().length != 11) {
                    // Only the length is checked, so any 11 characters pass. A 10-digit entry
                    // resets the countdown view and shows a toast without sending a request.
                    cv_password_forget_countdown.resetState()
                    ToastUtil.showToast(this, "手机号输入不正确")
                } else {
                    // The body is a one-key JSON object, for example {"mobile":"12345678901"}.
                    val map_code = HashMap<String, String>()
                    map_code["mobile"] = login_et_phone.getText().toString()
                    presenter.getPhoneCode(Gson().toJson(map_code))

                }

            }
            //显示verlab
            R.id.ll_login_code -> {

                visibleCode()
            }
            //显示pwdlab
            R.id.ll_login_pwd -> {

                visiblePWD()
            }

            //登陆
            R.id.login_btn_login -> {
                // The checkbox is looked up on each click. When it is unchecked, login() is never
                // called, so no loading dialog appears.
                var at_check_box = findViewById<CheckBox>(R.id.check_box)
                if (at_check_box.isChecked) {
                    login()
                } else {
                    ToastUtil.showToast(this, "您未同意隐私协议相关内容")
                }
            }
            //跳转到修改密码页面
            R.id.tv_pwd_change -> {
                val intent = Intent(this, PassWordModify::class.java)
                intent.putExtra("type", "login")
                startActivity(intent)
            }
            //跳转到用户协议列表页面
            R.id.tv_login_agreement -> {
                //隐私协议的跳转
                startActivity(Intent(this, AgreementListActivity::class.java))
            }
        }
    }

    private fun visibleCode() {

        // The mode is set first, so a login tap after this reads the code fields.
        login_mode=1
        tv_login_title_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        tv_login_title_code.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        tv_login_title_code.setTextColor(ContextCompat.getColor(this, R.color.text_01))
        v_login_line_code.setVisibility(View.VISIBLE)
        rl_login_code.setVisibility(View.VISIBLE)

        tv_login_title_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tv_login_title_pwd.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        tv_login_title_pwd.setTextColor(ContextCompat.getColor(this, R.color.text_11))
        v_login_line_pwd.setVisibility(View.INVISIBLE)
        rl_login_pwd.setVisibility(View.GONE)

        // Rebinds the main button to the phone and code inputs after a return from password mode.
        InputTextHelper.Builder(this)
            .setMain(login_btn_login) // 输入框绑定主按钮
            .addView(login_et_phone)
            .addView(login_et_code)
            .build()



    }

    private fun visiblePWD() {

        // From here on login() reads login_et_number and login_et_pwd.
        login_mode=2
        tv_login_title_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        tv_login_title_pwd.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        tv_login_title_pwd.setTextColor(ContextCompat.getColor(this, R.color.text_01))
        v_login_line_pwd.setVisibility(View.VISIBLE)
        rl_login_pwd.setVisibility(View.VISIBLE)

        tv_login_title_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tv_login_title_code.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        tv_login_title_code.setTextColor(ContextCompat.getColor(this, R.color.text_11))
        v_login_line_code.setVisibility(View.INVISIBLE)
        rl_login_code.setVisibility(View.GONE)

        // Binds the button to the username and password inputs that this mode shows.
        InputTextHelper.Builder(this)
            .setMain(login_btn_login) // 输入框绑定主按钮
            .addView(login_et_number)
            .addView(login_et_pwd)
            .build()


    }

    fun login(){
        // The loading dialog is shown before the fields are validated. Only loginError and
        // loginSuccess dismiss it.
        promptDialog?.showLoading("正在登录...")
        if (null == login_mode || login_mode != 1){
            // `and` is the non-short-circuit Boolean operator, so both lengths are always
            // evaluated. Both fields must be non-empty, and a single space counts as content.
            if ((login_et_number.getText().toString().length>0) and (login_et_pwd.getText().toString().length>0)){
                val map = HashMap<String, String>()
                map["username"] = login_et_number.getText().toString()
                map["password"] = login_et_pwd.getText().toString()

                // Sends JSON such as {"username":"a","password":"b"}.
                presenter.postPasswordLogin(Gson().toJson(map))
            } else {
                ToastUtil.showToast(this, "账号或密码不能为空")
            }
        }else{
            // In code mode the phone is only required to be non-empty here, unlike the
            // 11-character check before a code request.
            if ((login_et_phone.getText().toString().length>0) and (login_et_code.getText().toString().length>0)){
                val map_login = HashMap<String, String>()
                map_login["mobile"] = login_et_phone.getText().toString()
                map_login["code"] =login_et_code.getText().toString()
                // Sends JSON with the keys "mobile" and "code".
                presenter.postMobileLogin(Gson().toJson(map_login))
            }else{
                ToastUtil.showToast(this, "手机号输入不正确")
            }

        }

    }

    override fun getPhoneCodeError(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        // Shows the server message from the response bean, not a fixed text.
        ToastUtil.showToast(this, data.msg)
    }

    override fun loginError(msg: String) {
        promptDialog?.dismiss()
        ToastUtil.showToast(this, msg)
    }

    override fun loginSuccess(data: MobileLoginBean) {
        promptDialog?.dismiss()
        // The token is saved before finish(), so a screen resumed after this one can read it from
        // SPUtils.
        SPUtils.put("USER_TOKEN", data.token)
        finish()
    }

    /**
     * Has no body, so a user info result causes no change on this screen.
     */
    override fun getUserInfoSuccess(data: UserInfoBean) {
    }

    override fun getUserInfoError(msg: String) {
        // Only the error path of the user info request gives feedback, as a toast.
        ToastUtil.showToast(this, msg)
    }
}
