/*
 * Pairs a presenter that loads or deletes a diary from a JSON request string with a view that gets
 * each call's result bean or error message.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryInfoBean
import com.mirolor.petstracebackto.mvp.MvpView

class DiaryInfoContract {
    interface presenter{
        fun getDiaryInfo(json:String);
        fun deleteDiary(json:String);
    }

    interface view: MvpView{
        fun getDiaryInfoSuccess(data:DiaryInfoBean)
        fun getDiaryInfoError(msg:String);
        fun deleteDiarySuccess(data:BaseDataBean)
        fun deleteDiaryError(msg:String);
    }
}
