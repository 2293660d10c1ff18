/*
 * Holds the main screen's MainModel, created in start(). The presenter declares no requests or
 * callbacks of its own, so the model is built but never called here.
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.MainContract
import com.mirolor.petstracebackto.ui.listener.MainOnListener
import com.mirolor.petstracebackto.ui.model.MainModel

class MainPresenter : MvpPresenter<MainContract.View>(), MainContract.Presenter,
    MainOnListener {
    var mainModel:MainModel?=null
    override fun start() {
        mainModel=MainModel()
    }

}
