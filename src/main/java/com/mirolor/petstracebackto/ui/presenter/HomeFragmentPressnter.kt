/*
 * Serves the home fragment by relaying six kinds of request to one HomeFragmentModel: the diary
 * list, real-time info, user info lookup, user info edits, pet info and banner changes. Each
 * request method sets this presenter as the model's listener and then calls the model method of
 * the same name. The listener callbacks pass each result bean or error message straight to the
 * view, turning Fail into Error. Apart from the model, the presenter keeps no state, so nothing is
 * cached or combined between requests.
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryListBean
import com.mirolor.petstracebackto.bean.PetsInfoBean
import com.mirolor.petstracebackto.bean.RealTimeInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.HomeFragmentContract
import com.mirolor.petstracebackto.ui.listener.HomeFragmentOnListener
import com.mirolor.petstracebackto.ui.model.HomeFragmentModel

import okhttp3.RequestBody

class HomeFragmentPressnter : MvpPresenter<HomeFragmentContract.View>(), HomeFragmentContract.Presenter,
    HomeFragmentOnListener {
    /**
     * Created by start(). Until then every request is skipped by the safe calls, and no error
     * callback reaches the view either.
     */
    var homeFragmentModel: HomeFragmentModel?=null
    override fun start() {
        homeFragmentModel=HomeFragmentModel()
    }

    /**
     * Takes no arguments, so this request carries nothing from the view. The list arrives as a
     * DiaryListBean.
     */
    override fun postDiaryList() {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.postDiaryList()
    }

    override fun postDiaryListSuccess(data: DiaryListBean) {
        view.postDiaryListSuccess(data)
    }

    override fun postDiaryListFail(message: String) {
        view.postDiaryListError(message)
    }

    /**
     * The JSON string is passed unchanged. The reply comes back as a RealTimeInfoBean through the
     * two callbacks below.
     */
    override fun postRealTimeInfo(json: String) {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.postRealTimeInfo(json)
    }

    override fun postRealTimeInfoSuccess(data: RealTimeInfoBean) {
        view.postRealTimeInfoSuccess(data)
    }

    override fun postRealTimeInfoFail(message: String) {
        view.postRealTimeInfoError(message)
    }

    /**
     * Forwards to the model's userInfoModify. Results arrive at userInfoModifySuccess or
     * userInfoModifyFail.
     */
    override fun userInfoModify(json: String) {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.userInfoModify(json)
    }

    override fun userInfoModifySuccess(data: BaseDataBean) {
        view.userInfoModifySuccess(data)
    }

    override fun userInfoModifyFail(message: String) {
        view.userInfoModifyError(message)
    }

    /**
     * Like postDiaryList, it sends no arguments. The full UserInfoBean is handed to the view
     * untouched.
     */
    override fun getUserInfo() {

        homeFragmentModel?.setListener(this)
        homeFragmentModel?.getUserInfo()
    }

    override fun getUserInfoFail(msg: String) {
        view.getUserInfoError(msg)
    }

    override fun getUserInfoSuccess(data: UserInfoBean) {
        view.getUserInfoSuccess(data)
    }

    /**
     * Pet details come back as a PetsInfoBean, whereas userInfoModify and bannerModify report only
     * a BaseDataBean.
     */
    override fun postPetsInfo(json: String) {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.postPetsInfo(json)
    }

    override fun postPetsInfoSuccess(data: PetsInfoBean) {
        view.postPetsInfoSuccess(data)
    }

    override fun postPetsInfoFail(message: String) {
        view.postPetsInfoError(message)
    }

    /**
     * Sends a request body rather than a JSON string. Failures come back through bannerModifyFail.
     */
    override fun bannerModify(body: RequestBody) {
        homeFragmentModel?.setListener(this)
        homeFragmentModel?.bannerModify(body)
    }

    override fun bannerModifyFail(msg: String) {
        view.bannerModifyError(msg)
    }

    override fun bannerModifySuccess(data: BaseDataBean) {
        view.bannerModifySuccess(data)
    }
}
