/*
 * Serves the my-info fragment with two requests: current user info and app version info. start()
 * builds MyInfoFragmentModel. Each request sets this presenter as the model's listener and then
 * calls the model. The callbacks pass the resulting bean or error message to the view method named
 * after the request.
 */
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
     * Null until start(), so earlier requests do nothing.
     */
    var myInfoFragmentModel: MyInfoFragmentModel?=null
    override fun start() {
        myInfoFragmentModel= MyInfoFragmentModel()
    }

    override fun getUserInfo() {
        myInfoFragmentModel?.setListener(this)
        myInfoFragmentModel?.getUserInfo()
    }

    override fun getUserInfoFail(msg: String) {
        view.getUserInfoError(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
       view.getUserInfoSuccess(data)
    }

    /**
     * The query is a map of string pairs rather than JSON, and it goes to getAppVersionInfo.
     * Replies still arrive through the getVersionInfo callbacks as an AppVersionInfoBean.
     */
    override fun getVersionInfo(map: HashMap<String, String>) {
        myInfoFragmentModel?.setListener(this)
        myInfoFragmentModel?.getAppVersionInfo(map)
    }

    override fun getVersionInfoFail(msg: String) {
        view.getVersionInfoError(msg)
    }

    override fun getVersionInfoSuccess(data: AppVersionInfoBean) {
        view.getVersionInfoSuccess(data)
    }
}
