/*
 * Connects the diary detail screen to DiaryInfoModel for loading and deleting one entry. start()
 * must run first to build the model. Each request then registers this presenter as the model's
 * listener and passes the JSON string through. The DiaryInfoOnListener callbacks hand the bean or
 * message to the view method of the same name, with Fail renamed Error.
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryInfoBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.DiaryInfoContract
import com.mirolor.petstracebackto.ui.listener.DiaryInfoOnListener
import com.mirolor.petstracebackto.ui.model.DiaryInfoModel

/**
 * 日志详情部分
 */
class DiaryInfoPresenter: MvpPresenter<DiaryInfoContract.view>(),DiaryInfoContract.presenter,DiaryInfoOnListener {

    /**
     * Stays null until start(); before then, the safe calls quietly skip every request.
     */
    var diaryInfoModel: DiaryInfoModel?=null
    override fun start() {
        diaryInfoModel=DiaryInfoModel()
    }

    /**
     * Re-registering the listener on each call means replies reach this presenter even if another
     * listener was set in between.
     */
    override fun getDiaryInfo(json: String) {
        diaryInfoModel?.setListener(this)
        diaryInfoModel?.getDiaryInfo(json)
    }

    override fun getDiaryInfoFail(msg: String) {
        view.getDiaryInfoError(msg)
    }

    override fun getDiaryInfoSuccess(data: DiaryInfoBean) {
        view.getDiaryInfoSuccess(data)
    }

    override fun deleteDiary(json: String) {
        diaryInfoModel?.setListener(this)
        diaryInfoModel?.deleteDiary(json)
    }

    override fun deleteDiaryFail(msg: String) {
        view.deleteDiaryError(msg)
    }

    override fun deleteDiarySuccess(data: BaseDataBean) {
        view.deleteDiarySuccess(data)
    }
}
