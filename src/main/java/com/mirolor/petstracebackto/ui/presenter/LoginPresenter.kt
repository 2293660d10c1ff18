/*
 * Drives the login screen through LoginModel: requesting a phone verification code, logging in by
 * mobile code or by password, and fetching user info. start() creates the model. Each request sets
 * this presenter as the model's listener before calling it, and the callbacks pass the results to
 * the view. Both login routes end in the same view methods, loginSuccess and loginError.
 */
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
    var loginModel:LoginModel?=null
    override fun start() {
        loginModel= LoginModel()
    }

    override fun getPhoneCode(json: String) {
        loginModel?.setListener(this)
        loginModel?.getPhoneCode(json)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(
            data
        )
    }

    // Mobile login replies come through mobileLoginSuccess and mobileLoginFail. These share their
    // view methods with password login, so the view gets a MobileLoginBean either way.
    override fun postMobileLogin(json: String) {
        loginModel?.setListener(this)
        loginModel?.postMobileLogin(json)
    }

    override fun mobileLoginFail(msg: String) {
       view?.loginError(msg)
    }

    override fun mobileLoginSuccess(data: MobileLoginBean) {
       view?.loginSuccess(data)
    }

    // Password login uses its own model call and callbacks, but the view sees the same
    // loginSuccess or loginError as for mobile login.
    override fun postPasswordLogin(json: String) {
        loginModel?.setListener(this)
        loginModel?.postPasswordLogin(json)
    }

    override fun passwordLoginFail(msg: String) {
        view.loginError(msg)
    }

    override fun passwordLoginSuccess(data: MobileLoginBean) {
        view.loginSuccess(data)
    }

    // Takes no arguments. The view gets a UserInfoBean through getUserInfoSuccess or a message
    // through getUserInfoError.
    override fun getUserInfo() {
        loginModel?.setListener(this)
        loginModel?.getUserInfo()
    }

    override fun getUserInfoFail(msg: String) {
        view.getUserInfoError(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        view.getUserInfoSuccess(data)
    }

}
