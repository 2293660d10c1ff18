/*
 * Loads the pet list, a request that takes no parameters, and reports it to PetsListOnListener.
 * Success needs both code 200 and a non-empty data list. No MyApplication flag is changed.
 */
package com.mirolor.petstracebackto.ui.model

import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.PetsListBean
import com.mirolor.petstracebackto.ui.listener.PetsListOnListener
import com.mirolor.polymerization.mvp.MvpModel

class PetsListModel : MvpModel<PetsListOnListener>() {
    fun getPetsList() {
        ApiHelper.getContentApi()
            .getPetsList()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<PetsListBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getPetsListFail(errorMsg)
                }

                override fun onSuccess(t: PetsListBean) {
                    if (t.code == 200) {
                        // An empty data list is reported as getPetsListFail("0"), the same marker
                        // MessageListModel uses for empty rows. So a 200 response with no pets
                        // gives the listener "0" and not a server message.
                        if(t.data.size>0){
                            listener?.getPetsListSuccess(t)
                        }else{
                            listener?.getPetsListFail("0")

                        }
                    } else {
                        listener?.getPetsListFail(t.msg)
                    }
                }
            })
    }
}
