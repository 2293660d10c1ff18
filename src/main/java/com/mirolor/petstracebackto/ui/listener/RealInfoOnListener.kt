/*
 * Delivers a RealInfoBean on success, or a message text when the request fails.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.RealInfoBean

interface RealInfoOnListener{
    fun postRealInfoSuccess(data : RealInfoBean)
    fun postRealInfoFail(message : String)
}
