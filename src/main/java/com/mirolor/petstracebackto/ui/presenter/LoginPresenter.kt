package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.MobileLoginBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.LoginContract
import com.mirolor.petstracebackto.ui.listener.LoginOnListener
import com.mirolor.petstracebackto.ui.model.LoginModel

class LoginPresenter : MvpPresenter<LoginContract.View>(), LoginContract.Presenter,
    LoginOnListener
{
    // Null until start(). Each request before then is skipped without any callback.
    var loginModel:LoginModel?=null
    override fun start() {
        loginModel= LoginModel()
    }

    override fun getPhoneCode(msg: String) {
        loginModel?.setListener(this)
        loginModel?.getPhoneCode(msg)
    }

    override fun getPhoneCodeFile(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(
            data
        )
    }

    // Mobile login and password login both report to loginSuccess and loginError. The view cannot
    // tell which path produced the result.
    override fun postMobileLogin(msg: String) {
        loginModel?.setListener(this)
        loginModel?.postMobileLogin(msg)
    }

    override fun mobileLoginFile(msg: String) {
       // The safe call skips the view when it is null.
       view?.loginError(msg)
    }

    override fun mobileLoginSuvccess(data: MobileLoginBean) {
       view?.loginSuccess(data)
    }

    override fun postPasswordLogin(msg: String) {
        loginModel?.setListener(this)
        loginModel?.postpasswordLogin(msg)
    }

    override fun passwordLoginFiel(msg: String) {
        view.loginError(msg)
    }

    override fun passwordLoginSucdess(data: MobileLoginBean) {
        view.loginSuccess(data)
    }

    override fun getUserInfo() {
        loginModel?.setListener(this)
        loginModel?.getUserInfo()
    }

    override fun getUserInfoFile(msg: String) {
        view.getUserInfoFile(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        view.getUserInfoSuccess(data)
    }

}
