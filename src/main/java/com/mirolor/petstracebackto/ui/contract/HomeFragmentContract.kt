/*
 * Declares the home screen's six requests and their twelve view callbacks, one success and one
 * error method for each request. Most requests take a JSON string, and the banner change takes a
 * prebuilt RequestBody. Any view that implements this contract must define all twelve callbacks,
 * even when it issues only one request.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryListBean
import com.mirolor.petstracebackto.bean.PetsInfoBean
import com.mirolor.petstracebackto.bean.RealTimeInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpView

import okhttp3.RequestBody

class HomeFragmentContract {
    interface Presenter{
        /**
         * Takes no argument, unlike the JSON-based requests beside it.
         */
        fun postDiaryList()
        fun postPetsInfo(json:String)
        fun postRealTimeInfo(json:String)
        fun getUserInfo()
        /**
         * Gets an OkHttp body ready to send rather than a JSON string, so the caller builds the
         * request.
         */
        fun bannerModify(body:RequestBody)
        fun userInfoModify(json:String)
    }

    /**
     * RealInfoFragment implements all of these but fills in only the real-time pair.
     */
    interface View:MvpView{
        fun postRealTimeInfoSuccess(data: RealTimeInfoBean)
        fun postRealTimeInfoError(message:String)

        fun postDiaryListSuccess(data: DiaryListBean)
        fun postDiaryListError(message:String)

        fun postPetsInfoSuccess(data: PetsInfoBean)
        fun postPetsInfoError(message:String)

        fun getUserInfoSuccess(data: UserInfoBean)
        fun getUserInfoError(msg:String)

        fun bannerModifySuccess(data: BaseDataBean)
        fun bannerModifyError(msg:String)

        fun userInfoModifySuccess(data: BaseDataBean)
        fun userInfoModifyError(message:String)

    }
}
