/*
 * Passes the view's user-info request to NewsFragmentModel and hands the model's success or
 * failure result back to the view. start() must run first: before it the model is null and
 * getUserInfo() does nothing.
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.NewsFragmentContract
import com.mirolor.petstracebackto.ui.listener.NewsFragmentOnListener
import com.mirolor.petstracebackto.ui.model.NewsFragmentModel

class NewsFragmentPressnter : MvpPresenter<NewsFragmentContract.View>(), NewsFragmentContract.Presenter, NewsFragmentOnListener {
    var newsFragmentModel: NewsFragmentModel? = null
    override fun start() {
        newsFragmentModel = NewsFragmentModel()
    }

    override fun getUserInfo() {
        // The model reports its result through this listener.
        newsFragmentModel?.listener = this
        newsFragmentModel?.getUserInfo()
    }

    override fun getUserInfoFail(msg: String) {
        getView().getUserInfoError(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        getView().getUserInfoSuccess(data)
    }
}
