/*
 * Posts the json body to postRealInfo and reports the RealInfoBean to RealInfoOnListener. Code 200
 * goes to postRealInfoSuccess, and any other code or an observer error goes to postRealInfoFail
 * with a message.
 */
package com.mirolor.petstracebackto.ui.model

import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyApplication
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.RealInfoBean
import com.mirolor.petstracebackto.ui.listener.RealInfoOnListener
import com.mirolor.polymerization.mvp.MvpModel

class RealInfoModel : MvpModel<RealInfoOnListener>() {
    fun postRealInfo(json: String) {
        // Sets the token flag to false before the request, but leaves the login flag unchanged
        // here, unlike the login calls.
        MyApplication.set_token(false)
        ApiHelper.getContentApi().postRealInfo(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<RealInfoBean>() {
                override fun onError(errorMsg: String) {
                    listener?.postRealInfoFail(errorMsg)
                }

                override fun onSuccess(t: RealInfoBean) {
                    if (t.code == 200) {
                        listener?.postRealInfoSuccess(t)
                    } else {
                        listener?.postRealInfoFail(t.msg)
                    }
                }
            })
    }
}
