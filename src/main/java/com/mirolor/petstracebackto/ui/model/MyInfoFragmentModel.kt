/*
 * Serves two independent requests: user info from the content API and app version info from the
 * settings API. Each first writes a MyApplication flag. It then reports the response to
 * MyInfoFragmentOnListener, sending code 200 to the success callback and any other code, or an
 * observer error, to the failure callback with a message. The two calls share no state beyond
 * those flags and may run in either order.
 */
package com.mirolor.petstracebackto.ui.model

import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyApplication
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.AppVersionInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.ui.listener.MyInfoFragmentOnListener
import com.mirolor.polymerization.mvp.MvpModel

import java.util.HashMap

class MyInfoFragmentModel : MvpModel<MyInfoFragmentOnListener>() {

    /**
     * Same steps as getUserInfo in LoginModel: only the login flag is set to "no" first, and the
     * token flag is left unchanged.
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

    /**
     * map is sent unchanged as the request's parameters. This is the only call in these files that
     * uses getSettingApi(), and it sets the token flag to false while leaving the login flag
     * alone.
     */
    fun getAppVersionInfo(map: HashMap<String, String>) {
        MyApplication.set_token(false)
        ApiHelper.getSettingApi()
            .getAppVersionInfo(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<AppVersionInfoBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getVersionInfoFail(errorMsg)
                }

                override fun onSuccess(t: AppVersionInfoBean) {
                    if (t.code == 200) {
                        listener?.getVersionInfoSuccess(t)
                    } else {
                        listener?.getVersionInfoFail(t.msg)
                    }
                }
            })
    }
}
