/*
 * Delivers a SeeDoctorListBean on success, or a message text when the request fails.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.SeeDoctorListBean

interface SeeDoctorListOnlistener {
    fun SeeDoctorInfoSuccess(data : SeeDoctorListBean)
    fun SeeDoctorInfoFail(msg : String)
}
