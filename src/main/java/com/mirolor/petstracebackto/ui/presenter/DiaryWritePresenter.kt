/*
 * Connects the diary writing screen to DiaryWriteModel for two requests: uploading files as an
 * OkHttp RequestBody and posting a new diary as a JSON string. start() builds the model. Each
 * request sets this presenter as the model's listener before calling it, so replies come back
 * here. They are then passed to the view's Success or Error method for the same operation.
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.FileListBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.DiaryWriteContract
import com.mirolor.petstracebackto.ui.listener.DiaryWriteOnListener
import com.mirolor.petstracebackto.ui.model.DiaryWriteModel

import okhttp3.RequestBody

class DiaryWritePresenter :MvpPresenter<DiaryWriteContract.View> (), DiaryWriteContract.Presenter,
    DiaryWriteOnListener {
    var diaryWriteModel: DiaryWriteModel?=null
    override fun start() {
        diaryWriteModel=DiaryWriteModel()
    }

    /**
     * The model method here is postFiles, but its replies still come through the postPhoneFiles
     * callbacks below and reach the view as a FileListBean.
     */
    override fun postPhoneFiles(body: RequestBody) {
        diaryWriteModel?.setListener(this)
        diaryWriteModel?.postFiles(body)
    }

    override fun postDiaryNew(json: String) {
        diaryWriteModel?.setListener(this)
        diaryWriteModel?.postDiary(json)
    }

    override fun postPhoneFilesFail(message: String) {
        view.postPhoneFilesError(message)
    }

    /**
     * File uploads report a FileListBean, while posting the diary reports only a BaseDataBean.
     */
    override fun postPhoneFilesSuccess(data: FileListBean) {
        view.postPhoneFilesSuccess(data)
    }

    override fun postDiaryNewFail(message: String) {
        view.postDiaryNewError(message)
    }

    override fun postDiaryNewSuccess(data: BaseDataBean) {
        view.postDiaryNewSuccess(data)
    }
}
