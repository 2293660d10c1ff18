/*
 * Requests the list from getSeeDoctorList with the json query and reports the SeeDoctorListBean to
 * SeeDoctorListOnlistener, through SeeDoctorInfoSuccess for code 200 and SeeDoctorInfoFail
 * otherwise.
 */
package com.mirolor.petstracebackto.ui.model

import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.SeeDoctorListBean
import com.mirolor.petstracebackto.ui.listener.SeeDoctorListOnlistener
import com.mirolor.polymerization.mvp.MvpModel

class SeeDoctorListModel : MvpModel<SeeDoctorListOnlistener>(){
    fun SeeDoctorList(json: String){
        ApiHelper.getContentApi()
            .getSeeDoctorList(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<SeeDoctorListBean>(){
                override fun onError(errorMsg: String) {
                    listener?.SeeDoctorInfoFail(errorMsg)
                }

                override fun onSuccess(t: SeeDoctorListBean) {
                    // Unlike the message and pet lists, an empty list still counts as success here
                    // because only the code is checked, and no MyApplication flag is touched.
                    if (t.code == 200) {
                        listener?.SeeDoctorInfoSuccess(t)
                    } else {
                        listener?.SeeDoctorInfoFail(t.msg)
                    }
                }
            })
    }
}
