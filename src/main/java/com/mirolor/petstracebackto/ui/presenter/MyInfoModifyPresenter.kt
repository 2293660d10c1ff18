/*
 * Handles the profile editing screen through MyInfoModifyModel: saving user info from a JSON
 * string and uploading an image as a RequestBody. start() creates the model. Each request sets
 * this presenter as the model's listener first, so replies come back here and go to the matching
 * view method.
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.MyInfoModifyContract
import com.mirolor.petstracebackto.ui.listener.MyInfoModifyOnListener
import com.mirolor.petstracebackto.ui.model.MyInfoModifyModel

import okhttp3.RequestBody

class MyInfoModifyPresenter  : MvpPresenter<MyInfoModifyContract.View>(),MyInfoModifyContract.Presenter,
    MyInfoModifyOnListener {
    /**
     * Null until start(); requests made before then are skipped.
     */
    var model: MyInfoModifyModel?=null
    override fun start() {
        model= MyInfoModifyModel()
    }

    override fun userInfoModify(json: String) {
        model?.setListener(this)
        model?.userInfoModify(json)
    }

    override fun userInfoModifySuccess(data: BaseDataBean) {
        view.userInfoModifySuccess(data)
    }

    override fun userInfoModifyFail(message: String) {
        view.userInfoModifyError(message)
    }

    override fun postImage(body: RequestBody) {
        model?.setListener(this)
        model?.postImage(body)
    }

    override fun postImageFail(msg: String) {
        view.postImageError(msg)
    }

    /**
     * Unlike the other success callbacks, an image upload yields only a URL string, which is
     * passed to the view unchanged.
     */
    override fun postImageSuccess(url: String) {
        view.postImageSuccess(url)
    }
}
