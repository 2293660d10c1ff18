/*
 * Declares a user info change sent as JSON and an image upload sent as a RequestBody, each with
 * its own result callbacks.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.mvp.MvpView

import okhttp3.RequestBody

class MyInfoModifyContract {
    interface Presenter{
        fun userInfoModify(json:String)
        fun postImage(body: RequestBody)
    }

    interface View:MvpView{
        fun userInfoModifySuccess(data: BaseDataBean)
        fun userInfoModifyError(message:String)
        /**
         * A successful upload yields only a URL string, not a bean.
         */
        fun postImageSuccess(url:String)
        fun postImageError(msg:String)
    }
}
