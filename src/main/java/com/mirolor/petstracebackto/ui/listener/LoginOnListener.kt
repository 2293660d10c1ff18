package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.MobileLoginBean
import com.mirolor.petstracebackto.bean.UserInfoBean

/**
 * Results for login, verification codes and user info. Both login kinds deliver a MobileLoginBean,
 * and every failure is a message string.
 */
interface LoginOnListener {
    fun mobileLoginSuvccess(data : MobileLoginBean)
    fun mobileLoginFile(msg : String)
    fun getPhoneCodeSuccess(data : BaseDataBean)
    fun getPhoneCodeFile(msg : String)

    fun passwordLoginSucdess(data : MobileLoginBean)
    fun passwordLoginFiel(msg : String)

    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFile(msg: String)
}
