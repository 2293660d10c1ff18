package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.AppVersionInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.MyInfoFragmentContract
import com.mirolor.petstracebackto.ui.listener.MyInfoFragmentOnListener
import com.mirolor.petstracebackto.ui.model.MyInfoFragmentModel

import java.util.HashMap

class MyInfoFragmentPressnter: MvpPresenter<MyInfoFragmentContract.View>() , MyInfoFragmentContract.Presenter,
    MyInfoFragmentOnListener {
    /**
     * Holds a MyInfoFragmentModel despite the field name. Null until start(), so earlier requests
     * do nothing.
     */
    var homeFragmentModel: MyInfoFragmentModel?=null
    override fun start() {
        homeFragmentModel= MyInfoFragmentModel()
    }

    override fun getUserInfo() {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.getUserInfo()
    }

    override fun getUserInfoFile(msg: String) {
        view.getUserInfoFile(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
       view.getUserInfoSuccess(data)
    }

    /**
     * The map goes to the model as is. The result arrives at getVersionInfoSuccess or
     * getVersionInfoFail.
     */
    override fun getVersionInfo(map: HashMap<String, String>) {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.getAppVersionInfo(map)
    }

    override fun getVersionInfoFail(msg: String) {
        view.getVersionInfoErron(msg)
    }

    override fun getVersionInfoSuccess(data: AppVersionInfoBean) {
        view.getVersionInfoSuccess(data)
    }
}
