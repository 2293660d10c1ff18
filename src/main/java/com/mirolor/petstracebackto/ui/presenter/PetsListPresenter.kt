/*
 * Forwards the view's pets-list request to PetsListModel and passes the resulting PetsListBean or
 * error message back to the view. The model is created in start(), and calls made earlier are
 * dropped by the null-safe calls.
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.PetsListBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.PetsListContract
import com.mirolor.petstracebackto.ui.listener.PetsListOnListener
import com.mirolor.petstracebackto.ui.model.PetsListModel

class PetsListPresenter :MvpPresenter<PetsListContract.view>(),PetsListContract.Presenter,PetsListOnListener{
    var petsListModel: PetsListModel? = null

    override fun start() {
        petsListModel = PetsListModel()
    }

    override fun getPetsList() {
        // Set before each request so the model's callbacks reach this presenter.
        petsListModel?.listener = this
        petsListModel?.getPetsList()
    }

    override fun getPetsListFail(msg: String) {
        getView().getPetsListError(msg)
    }

    override fun getPetsListSuccess(data: PetsListBean) {
        getView().getPetsListSuccess(data)
    }

}
