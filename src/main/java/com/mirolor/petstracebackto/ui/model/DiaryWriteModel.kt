/*
 * Uploads files and posts a new diary through an ApiService built by RxHttpUtils.createApi, and
 * reports each outcome to the DiaryWriteOnListener. Both requests apply
 * Transformer.switchSchedulers and a MyDataObsever, and only code 200 counts as success. Other
 * codes forward msg to the fail callback, and transport errors forward errorMsg. This class itself
 * does not pass an upload result into the diary post.
 */
package com.mirolor.petstracebackto.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.base.MyApplication
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.FileListBean
import com.mirolor.petstracebackto.ui.listener.DiaryWriteOnListener
import com.mirolor.polymerization.api.ApiService
import com.mirolor.polymerization.mvp.MvpModel

import okhttp3.RequestBody

class DiaryWriteModel : MvpModel<DiaryWriteOnListener>() {

    /**
     * The caller builds the RequestBody, and this method forwards it unchanged.
     */
    fun postFiles(body: RequestBody){
        RxHttpUtils.createApi(ApiService::class.java)
                .postFiles(body)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<FileListBean>(){
                    override fun onSuccess(t: FileListBean) {
                        if (t.code == 200){
                            // A code-200 reply with an empty data list is reported as a failure
                            // with the literal message "0", not as an empty success.
                            if (t.data.size > 0){
                                listener?.postPhoneFilesSuccess(t)
                            }else{
                                listener?.postPhoneFilesFail("0")
                            }
                        }else{
                            listener?.postPhoneFilesFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.postPhoneFilesFail(errorMsg)
                    }

                })
    }

    fun postDiary (json : String){
        // Sets the application's token flag to true before the request is built; postFiles never
        // touches this flag.
        MyApplication.set_token(true)
        RxHttpUtils.createApi(ApiService::class.java)
                .postDiaryNew(json)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>(){
                    override fun onSuccess(t: BaseDataBean) {
                        if (t.code == 200){
                            listener?.postDiaryNewSuccess(t)
                        }else{
                            listener?.postDiaryNewFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.postDiaryNewFail(errorMsg)
                    }
                })
    }
}
