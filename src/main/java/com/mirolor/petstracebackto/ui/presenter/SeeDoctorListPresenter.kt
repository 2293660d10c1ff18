/*
 * Passes a JSON string from the view to SeeDoctorListModel and returns its SeeDoctorListBean or
 * error message to the view. The presenter's SeeDoctorInfo() calls the model's SeeDoctorList(),
 * and failures reach the view as SeeDoctorInfoError().
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.SeeDoctorListBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.SeeDoctorListContract
import com.mirolor.petstracebackto.ui.listener.SeeDoctorListOnlistener
import com.mirolor.petstracebackto.ui.model.SeeDoctorListModel

class SeeDoctorListPresenter:MvpPresenter<SeeDoctorListContract.View>() ,SeeDoctorListContract.Presenter,
    SeeDoctorListOnlistener {
    var model:SeeDoctorListModel? = null
    override fun start() {
        model = SeeDoctorListModel()
    }

    override fun SeeDoctorInfo(json: String) {
        // Registers this presenter for the model's callbacks; before start() the model is null and
        // this is skipped.
        model?.listener = this
        model?.SeeDoctorList(json)
    }

    override fun SeeDoctorInfoFail(msg: String) {
        getView().SeeDoctorInfoError(msg)
    }

    override fun SeeDoctorInfoSuccess(data: SeeDoctorListBean) {
        getView().SeeDoctorInfoSuccess(data)
    }
}
