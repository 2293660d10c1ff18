/*
 * Declares the diary-writing screen's two requests, a JSON post for a new diary and a file upload,
 * each with its own view success and error callbacks.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.FileListBean
import com.mirolor.petstracebackto.mvp.MvpView

import okhttp3.RequestBody

class DiaryWriteContract {
    interface Presenter{
        fun postDiaryNew(json:String)
        /**
         * Takes a ready OkHttp RequestBody rather than JSON, so the caller builds the upload body
         * itself.
         */
        fun postPhoneFiles(body:RequestBody)
    }
    interface View:MvpView{


        fun postDiaryNewSuccess(data: BaseDataBean)
        fun postDiaryNewError(message:String)

        fun postPhoneFilesSuccess(data:FileListBean)
        fun postPhoneFilesError(message: String)
    }
}
