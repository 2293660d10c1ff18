/*
 * Fetches the current user's info and reports it to NewsFragmentOnListener, with the same steps as
 * getUserInfo in LoginModel and MyInfoFragmentModel. It sets the login flag to "no", sends the
 * request, then routes code 200 to getUserInfoSuccess and anything else to getUserInfoFail.
 */
package com.mirolor.petstracebackto.ui.model

import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyApplication
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.ui.listener.NewsFragmentOnListener
import com.mirolor.polymerization.mvp.MvpModel

class NewsFragmentModel : MvpModel<NewsFragmentOnListener>() {


    /**
     * Nothing here sets the login flag back after a successful response, so any restoring is left
     * to the code that receives the result.
     */
    fun getUserInfo() {
        MyApplication.set_login("no")//未登录
        ApiHelper.getContentApi()
            .getUserInfo()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<UserInfoBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getUserInfoFail(errorMsg)
                }

                override fun onSuccess(t: UserInfoBean) {
                    if (t.code == 200) {
                        listener?.getUserInfoSuccess(t)
                    } else {
                        listener?.getUserInfoFail(t.msg)
                    }
                }
            })
    }
}
