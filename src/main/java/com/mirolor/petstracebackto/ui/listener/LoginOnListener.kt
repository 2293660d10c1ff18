/*
 * Callback contract for the login requests. Each request pairs a success method that carries the
 * parsed response with a failure method that carries a message text.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.MobileLoginBean
import com.mirolor.petstracebackto.bean.UserInfoBean

interface LoginOnListener {
    fun mobileLoginSuccess(data : MobileLoginBean)
    fun mobileLoginFail(msg : String)
    fun getPhoneCodeSuccess(data : BaseDataBean)
    fun getPhoneCodeFail(msg : String)

    fun passwordLoginSuccess(data : MobileLoginBean)
    fun passwordLoginFail(msg : String)

    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFail(msg: String)
}
