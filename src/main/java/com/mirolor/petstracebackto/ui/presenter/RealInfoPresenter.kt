/*
 * Sends a JSON string to RealInfoModel through postRealInfo() and relays the model's RealInfoBean
 * or failure message to the view. Until start() creates the model, postRealInfo() has no effect.
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.RealInfoBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.RealInfoContract
import com.mirolor.petstracebackto.ui.listener.RealInfoOnListener
import com.mirolor.petstracebackto.ui.model.RealInfoModel

class RealInfoPresenter :MvpPresenter<RealInfoContract.View>(),RealInfoContract.Presenter,RealInfoOnListener{
    var model: RealInfoModel? = null
    override fun start() {
        model = RealInfoModel()
    }

    override fun postRealInfo(json: String) {
        // The model calls back into this presenter with the outcome of the post.
        model?.listener = this
        model?.postRealInfo(json)
    }

    override fun postRealInfoSuccess(data: RealInfoBean) {
        getView().postRealInfoSuccess(data)
    }

    override fun postRealInfoFail(message: String) {
        getView().postRealInfoFail(message)
    }
}
