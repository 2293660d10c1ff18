/*
 * Sends the login-related requests (SMS code, code login, password login and user info) and
 * reports each result to the attached LoginOnListener. Each method first writes MyApplication's
 * flags, then builds the call from ApiHelper.getContentApi() and composes
 * Transformer.switchSchedulers(). It then subscribes an observer that sends a response code of 200
 * to the success callback, and any other code or an observer error to the failure callback.
 * Nothing is returned, so callers learn outcomes only through the listener. The listener is read
 * with ?. when the response arrives, so a result is dropped if it is null then.
 */
package com.mirolor.petstracebackto.ui.model

import android.util.Log

import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyApplication
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.MobileLoginBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.ui.listener.LoginOnListener
import com.mirolor.polymerization.mvp.MvpModel

class LoginModel : MvpModel<LoginOnListener>() {
    /**
     * json goes to postSms unchanged, and a 200 response hands the whole BaseDataBean to
     * getPhoneCodeSuccess.
     */
    fun getPhoneCode(json: String) {
        // This runs before the request is built, so both flags are already changed when the call
        // goes out; the login flag stays changed if it fails.
        MyApplication.set_token(false) //清除token
        MyApplication.set_login("no")//未登录
        ApiHelper.getContentApi()
            .postSms(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getPhoneCodeFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.getPhoneCodeSuccess(t)
                    } else {
                        // Of these methods, only this one checks msg for null, so its failure
                        // callback gets a fixed fallback text when the server sends no message.
                        if (t.msg != null) {
                            listener?.getPhoneCodeFail(t.msg)
                        } else {
                            listener?.getPhoneCodeFail("验证获取失败！")
                        }
                    }
                }
            })
    }

    /**
     * Resets the same two flags as getPhoneCode, then sends a code-200 MobileLoginBean whole to
     * mobileLoginSuccess.
     */
    fun postMobileLogin(json: String) {
        MyApplication.set_token(false)//清除token
        MyApplication.set_login("no")//未登录
        // Password login below uses the same mobileLoginSuccess and mobileLoginFail callbacks, so
        // the listener gets the same calls for both kinds of login.
        ApiHelper.getContentApi()
            .postMobileLogin(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<MobileLoginBean>() {
                override fun onError(errorMsg: String) {
                    listener?.mobileLoginFail(errorMsg)
                }

                override fun onSuccess(t: MobileLoginBean) {
                    if (t.code == 200) {
                        listener?.mobileLoginSuccess(t)
                    } else {
                        // Of the two login calls, only this one logs the server message before
                        // reporting failure.
                        Log.e("msg", t.msg)
                        listener?.mobileLoginFail(t.msg)
                    }
                }

            })
    }

    /**
     * Differs from postMobileLogin only in the endpoint and in not logging the failure message.
     */
    fun postPasswordLogin(json: String) {

        MyApplication.set_token(false)//清除token
        MyApplication.set_login("no")//未登录

        ApiHelper.getContentApi()
            .postPasswordLogin(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<MobileLoginBean>() {
                override fun onError(errorMsg: String) {
                    listener?.mobileLoginFail(errorMsg)
                }

                override fun onSuccess(t: MobileLoginBean) {

                    if (t.code == 200) {
                        listener?.mobileLoginSuccess(t)
                    } else {

                        listener?.mobileLoginFail(t.msg)
                    }
                }

            })
    }

    /**
     * Sets only the login flag to "no" before fetching and leaves the token flag as it is, unlike
     * the three calls above.
     */
    fun getUserInfo() {
        MyApplication.set_login("no")//未登录
        ApiHelper.getContentApi()
            .getUserInfo()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<UserInfoBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getUserInfoFail(errorMsg)
                }

                override fun onSuccess(t: UserInfoBean) {
                    if (t.code == 200) {
                        listener?.getUserInfoSuccess(t)
                    } else {
                        listener?.getUserInfoFail(t.msg)
                    }
                }
            })
    }
}
