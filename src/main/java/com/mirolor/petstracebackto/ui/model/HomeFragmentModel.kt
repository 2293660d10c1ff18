/*
 * Runs the home screen's requests and routes each reply to the HomeFragmentOnListener. Every call
 * goes through ApiHelper's content API with Transformer.switchSchedulers and a MyDataObsever. Only
 * code 200 reaches a success callback; other codes pass msg, and transport errors pass errorMsg.
 * Three of the calls also toggle a MyApplication flag around the request, as noted at each one.
 */
package com.mirolor.petstracebackto.ui.model

import android.util.Log

import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyApplication
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryListBean
import com.mirolor.petstracebackto.bean.PetsInfoBean
import com.mirolor.petstracebackto.bean.RealTimeInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.ui.listener.HomeFragmentOnListener
import com.mirolor.polymerization.mvp.MvpModel

import okhttp3.RequestBody

class HomeFragmentModel: MvpModel<HomeFragmentOnListener>() {

    fun postPetsInfo(json: String) {
        // The login flag stays "no" when the request fails, because only onSuccess sets it back to
        // "ok" and onError leaves it alone.
        MyApplication.set_login("no")
        ApiHelper.getContentApi().petsInfo(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<PetsInfoBean>(){
                override fun onSuccess(t: PetsInfoBean) {
                    // This runs before the code check, so a parsed reply with a non-200 code still
                    // restores "ok".
                    MyApplication.set_login("ok")
                    if (t.code == 200){
                        listener?.postPetsInfoSuccess(t)
                        // Log tags "4", "5" and "3" mark the success, non-200 and transport-error
                        // paths.
                        Log.e("4","t")
                    }else{
                        listener?.postPetsInfoFail(t.msg)
                        Log.e("5",t.msg)
                    }

                }

                override fun onError(errorMsg: String) {
                    listener?.postPetsInfoFail(errorMsg)
                    Log.e("3",errorMsg)

                }
            })

    }

    fun postDiaryList() {
        // Same flag handling as postPetsInfo: the flag becomes "no" here and only a parsed reply
        // sets "ok" again. This request sends no body.
        MyApplication.set_login("no")
        ApiHelper.getContentApi().diaryList()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<DiaryListBean>(){
                override fun onSuccess(t: DiaryListBean) {
                    MyApplication.set_login("ok")
                    if (t.code == 200){
                        // A code-200 reply with empty rows is reported as the failure message "0".
                        // For example, zero diaries gives postDiaryListFail("0") rather than a
                        // success with an empty list.
                        if (t.rows.size > 0){
                            listener?.postDiaryListSuccess(t)
                        }else{
                            listener?.postDiaryListFail("0")
                        }
                    }else{
                        listener?.postDiaryListFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.postDiaryListFail(errorMsg)
                }
            })
    }

    fun postRealTimeInfo (json : String){
        // The token flag is false while this request is in flight; unlike the login flag, both
        // onSuccess and onError set it back to true.
        MyApplication.set_token(false)
        ApiHelper.getContentApi().realTimeInfo(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<RealTimeInfoBean>(){
                override fun onSuccess(t: RealTimeInfoBean) {
                    MyApplication.set_token(true)
                    if (t.code == 200){
                        // Same empty check as the diary list: a code-200 reply with no rows
                        // reaches postRealTimeInfoFail("0").
                        if (t.rows.size > 0){
                            listener?.postRealTimeInfoSuccess(t)
                        }else{
                            listener?.postRealTimeInfoFail("0")
                        }
                    }else{
                        listener?.postRealTimeInfoFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.postRealTimeInfoFail(errorMsg)
                    // This runs after the fail callback, so the listener still sees the flag as
                    // false while it handles the error.
                    MyApplication.set_token(true)
                }

            })
    }

    /**
     * Sends the edited user info as JSON and touches neither MyApplication flag.
     */
    fun userInfoModify(json : String){
        ApiHelper.getContentApi().modifyUserInfo(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>(){
                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200){
                        listener?.userInfoModifySuccess(t)
                    }else{
                        listener?.userInfoModifyFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.userInfoModifyFail(errorMsg)
                }
            })
    }

    /**
     * Takes no arguments and leaves both flags untouched; a code-200 reply is passed whole to
     * getUserInfoSuccess.
     */
    fun getUserInfo() {
        ApiHelper.getContentApi().getUserInfo()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<UserInfoBean>(){
                override fun onSuccess(t: UserInfoBean) {
                    if (t.code == 200){
                        listener?.getUserInfoSuccess(t)
                    }else{
                        listener?.getUserInfoFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.getUserInfoFail(errorMsg)
                }

            })
    }

    /**
     * Sends the body through postBannerFile. The result follows the same code-200 rule.
     */
    fun bannerModify(body: RequestBody){
        // The caller builds the RequestBody, and it is forwarded unchanged; no flag is set around
        // this request.
        ApiHelper.getContentApi().postBannerFile(body)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>(){
                override fun onSuccess(t: BaseDataBean) {
                    if(t.code == 200){
                        listener?.bannerModifySuccess(t)
                    }else{
                        listener?.bannerModifyFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.bannerModifyFail(errorMsg)
                }

            })
    }
}
