/*
 * Declares version info and user info requests for the profile screen, each answered by its own
 * success or error callback.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.AppVersionInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpView

class MyInfoFragmentContract {
    interface Presenter{
        /**
         * Takes its parameters as a HashMap of strings rather than a JSON string.
         */
        fun getVersionInfo(map:HashMap<String,String>)
        fun getUserInfo()

    }

    interface View:MvpView{
        fun getVersionInfoSuccess(data: AppVersionInfoBean)
        fun getVersionInfoError(msg:String)
        fun getUserInfoSuccess(data: UserInfoBean)
        fun getUserInfoError(msg:String)
    }
}
