/*
 * Lets the user set or reset their password with an SMS verification code, sending both requests
 * directly through RxHttpUtils instead of a presenter. The "type" extra only picks the toolbar
 * title. The code button checks the phone length and then calls getPhoneCode. The submit button
 * runs modifyPassword's checks in order and sends mobile, smsCode and both passwords as JSON.
 * Before each request, both methods call MyApplication.set_token(false) and set_login("no"). Every
 * outcome is reported as a toast, and only a successful password change closes the screen.
 */
package com.mirolor.petstracebackto.ui.activity

import android.view.View

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.google.gson.Gson
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.base.MyActivity
import com.mirolor.petstracebackto.base.MyApplication
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.helper.ToastUtil
import com.mirolor.polymerization.api.ApiService

import kotlinx.android.synthetic.main.activity_modify_pass_word.*

class PassWordModify : MyActivity(), View.OnClickListener {

    override fun initView() {
        cv_post_code.setOnClickListener(this)
        tv_modify_pwd.setOnClickListener(this)
        var type = ""
        if (intent != null) {
            // A missing extra becomes the text "null" through toString, which is not "login", so
            // the screen then shows the set-password title.
            type = intent.getStringExtra("type").toString()
        }
        if (type.equals("login")) {
            tb_pass_word_title.setTitle("修改密码")
        } else {
            tb_pass_word_title.setTitle("设置密码")
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cv_post_code -> {
                // Only the length is checked, so any 11 characters pass, for example 12345678901.
                // A wrong length resets cv_post_code before the toast.
                if (et_phone_number.text.toString().length != 11) {
                    cv_post_code.resetState()
                    ToastUtil.showToast(this, "手机号输入不正确")
                } else {
                    val map: HashMap<String, String> = hashMapOf(
                        "mobile" to et_phone_number.text.toString()
                    )
                    getPhoneCode(Gson().toJson(map))
                }
            }
            R.id.tv_modify_pwd -> {
                modifyPassword()
            }
        }
    }

    // The checks run in order and stop at the first failure. For example, a valid phone with an
    // empty code shows only the code message. The request is sent only when both passwords are
    // non-empty and equal.
    private fun modifyPassword() {
        if (et_phone_number.text.toString().length != 11) {
            ToastUtil.showToast(this, "手机号输入不正确")
        } else if (et_phone_code.text.toString().length == 0) {
            ToastUtil.showToast(this, "验证码不能为空")
        } else if (et_password_one.text.toString().length == 0) {
            ToastUtil.showToast(this, "密码不能为空")
        } else if (et_password_confirm.text.toString().length == 0) {
            ToastUtil.showToast(this, "确认密码不能为空")
        } else if (et_password_one.text.toString() != et_password_confirm.text.toString()) {
            ToastUtil.showToast(this, "两次密码输入不一致")
        } else {
            val map: HashMap<String, String> = hashMapOf(
                "mobile" to et_phone_number.text.toString(),
                "smsCode" to et_phone_code.text.toString(),
                "password" to et_password_one.text.toString(),
                "passwordAgain" to et_password_confirm.text.toString()
            )
            MyApplication.set_token(false)
            MyApplication.set_login("no")
            RxHttpUtils.createApi(ApiService::class.java).passwordModify(Gson().toJson(map))
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>() {
                    override fun onError(errorMsg: String) {
                        ToastUtil.showToast(
                            this@PassWordModify,
                            errorMsg
                        )
                    }

                    override fun onSuccess(t: BaseDataBean) {
                        // Success means code 200 in the response body. Any other code shows the
                        // server's msg and keeps the screen open.
                        if (t.code == 200) {
                            ToastUtil.showToast(this@PassWordModify, "密码修改成功！")
                            finish()
                        } else {
                            ToastUtil.showToast(
                                this@PassWordModify,
                                t.msg
                            )
                        }
                    }

                })
        }
    }

    // json carries only the phone number, for example {"mobile":"12345678901"}.
    fun getPhoneCode(json: String) {
        MyApplication.set_token(false)
        MyApplication.set_login("no")
        RxHttpUtils.createApi(ApiService::class.java).postSms(json).compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    ToastUtil.showToast(this@PassWordModify, errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    // Both branches show t.msg, so the user learns whether sending the code worked
                    // only from the server's message.
                    if (t.code == 200) {
                        ToastUtil.showToast(this@PassWordModify, t.msg)
                    } else {
                        ToastUtil.showToast(this@PassWordModify, t.msg)
                    }
                }

            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_pass_word
    }

    override fun getTitleId(): Int {
        return R.id.tb_pass_word_title
    }
}
