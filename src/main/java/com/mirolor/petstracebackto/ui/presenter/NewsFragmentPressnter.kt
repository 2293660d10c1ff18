package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.NewsFragmentContract
import com.mirolor.petstracebackto.ui.listener.NewsFragmentOnListener
import com.mirolor.petstracebackto.ui.model.NewsFragmentModel

class NewsFragmentPressnter : MvpPresenter<NewsFragmentContract.View>(), NewsFragmentContract.Presenter, NewsFragmentOnListener {
    var homeFragmentModel: NewsFragmentModel? = null
    override fun start() {
        homeFragmentModel = NewsFragmentModel()
    }

    override fun getUserInfo() {
        homeFragmentModel?.listener = this
        homeFragmentModel?.getUserInfo()
    }

    override fun getUserInfoFile(msg: String) {
        getView().getUserInfoFile(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        getView().getUserInfoSuccess(data)
    }
}
