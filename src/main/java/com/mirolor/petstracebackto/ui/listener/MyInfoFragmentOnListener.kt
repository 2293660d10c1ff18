/*
 * Result callbacks for two requests, user info and app version info, each split into a
 * parsed-success and a message-failure method.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.AppVersionInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean

interface MyInfoFragmentOnListener {
    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFail(msg: String)

    fun getVersionInfoSuccess(data : AppVersionInfoBean)
    fun getVersionInfoFail(msg : String)
}
