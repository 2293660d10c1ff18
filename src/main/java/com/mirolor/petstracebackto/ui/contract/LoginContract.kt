/*
 * Declares the login screen's requests: a phone code, two kinds of login, all sent as JSON
 * strings, and a user info fetch that takes no argument.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.MobileLoginBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpView

class LoginContract {
    interface Presenter{
        fun getPhoneCode(json:String)
        fun postPasswordLogin(json:String)
        fun postMobileLogin(json:String)
        fun getUserInfo()
    }

    interface View:MvpView{
        fun getPhoneCodeSuccess(data:BaseDataBean)
        fun getPhoneCodeError(msg:String)
        /**
         * The view has one login result pair for both postPasswordLogin and postMobileLogin.
         */
        fun loginSuccess(data: MobileLoginBean)
        fun loginError(msg:String)
        fun getUserInfoSuccess(data:UserInfoBean)
        fun getUserInfoError(msg:String)
    }
}
