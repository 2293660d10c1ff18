/*
 * Declares a single user info request without arguments, answered by a UserInfoBean or an error
 * message.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.UserInfoBean
import com.mirolor.petstracebackto.mvp.MvpView

class NewsFragmentContract {
    interface Presenter{
        fun getUserInfo()
    }

    interface View:MvpView{
        fun getUserInfoSuccess(data: UserInfoBean)
        fun getUserInfoError(msg:String)
    }
}
