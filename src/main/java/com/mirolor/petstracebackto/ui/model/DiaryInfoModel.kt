/*
 * Fetches and deletes diaries over ApiHelper's content API and reports each outcome to the
 * attached DiaryInfoOnListener. Each request sends a JSON string, applies
 * Transformer.switchSchedulers and subscribes a MyDataObsever. A reply with code 200 goes to the
 * success callback. A parsed reply with any other code sends its msg to the fail callback, and a
 * transport error sends errorMsg there too. Every listener call uses a safe call, so results are
 * dropped while no listener is set.
 */
package com.mirolor.petstracebackto.ui.model

import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryInfoBean
import com.mirolor.petstracebackto.ui.listener.DiaryInfoOnListener
import com.mirolor.polymerization.mvp.MvpModel

class DiaryInfoModel : MvpModel<DiaryInfoOnListener>() {

    fun getDiaryInfo(json : String){
        ApiHelper.getContentApi().getDiaryInfo(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<DiaryInfoBean>(){
                override fun onSuccess(t: DiaryInfoBean) {
                    // Parsing alone does not count as success; for example, a reply with code 500
                    // goes to getDiaryInfoFail carrying its msg.
                    if (t.code == 200){
                        listener?.getDiaryInfoSuccess(t)
                    }else{
                        listener?.getDiaryInfoFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.getDiaryInfoFail(errorMsg)
                }
            })
    }

    fun deleteDiary(json : String){
        ApiHelper.getContentApi().deleteDiary(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>(){
                override fun onSuccess(t: BaseDataBean) {
                    // Same rule as the fetch: only code 200 reaches deleteDiarySuccess.
                    if (t.code == 200){
                        listener?.deleteDiarySuccess(t)
                    }else{
                        listener?.deleteDiaryFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.deleteDiaryFail(errorMsg)
                }
            })
    }
}
