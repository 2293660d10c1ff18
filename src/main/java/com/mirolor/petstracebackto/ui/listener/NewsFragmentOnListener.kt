/*
 * Success and failure callback pair for a single user info request.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.UserInfoBean

interface NewsFragmentOnListener {
    fun getUserInfoSuccess(data: UserInfoBean)
    fun getUserInfoFail(msg: String)
}
