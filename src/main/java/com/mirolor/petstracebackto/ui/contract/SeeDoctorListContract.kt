/*
 * Declares one JSON request for the doctor-visit list, answered by a SeeDoctorListBean on success
 * or an error message.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.SeeDoctorListBean
import com.mirolor.petstracebackto.mvp.MvpView

class SeeDoctorListContract {
    interface Presenter{
        fun SeeDoctorInfo(json: String)
    }

    interface View:MvpView{
        fun SeeDoctorInfoSuccess(data: SeeDoctorListBean)
        fun SeeDoctorInfoError(msg:String)
    }
}
