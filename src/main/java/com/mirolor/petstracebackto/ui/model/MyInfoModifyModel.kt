/*
 * Sends profile edits and avatar uploads and reports the results to MyInfoModifyOnListener.
 * userInfoModify follows the same code-200 rule as the other models. postImage subscribes a
 * BaseObserver directly, so each FilesBean arrives in doOnNext with no response-code check, and
 * only its url is passed on. Neither method touches MyApplication's flags.
 */
package com.mirolor.petstracebackto.ui.model

import android.util.Log

import com.allen.library.base.BaseObserver
import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.FilesBean
import com.mirolor.petstracebackto.ui.listener.MyInfoModifyOnListener
import com.mirolor.polymerization.mvp.MvpModel

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody

class MyInfoModifyModel : MvpModel<MyInfoModifyOnListener>() {

    /**
     * Same 200 rule as elsewhere: any other code hands msg to userInfoModifyFail.
     */
    fun userInfoModify(json: String) {
        ApiHelper.getContentApi()
            .modifyUserInfo(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.userInfoModifyFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.userInfoModifySuccess(t)
                    } else {
                        listener?.userInfoModifyFail(t.msg)
                    }
                }
            })
    }

    /**
     * body is posted exactly as the caller built it, and this class adds no content type or file
     * name.
     */
    fun postImage(body: RequestBody) {
        ApiHelper.getContentApi()
            .postFile(body)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : BaseObserver<FilesBean>() {
                // errorMsg may be null, and toString() turns null into the text "null", so the
                // listener always gets a non-null string here.
                override fun doOnError(errorMsg: String?) {
                    Log.e("1111", errorMsg.toString())
                    listener?.postImageFail(errorMsg.toString())
                }

                // Completion only logs; the listener has already heard from doOnNext or doOnError.
                override fun doOnCompleted() {
                    Log.e("2222", "111111")
                }

                // The Disposable is only logged and not kept, so this model cannot cancel an
                // upload in progress.
                override fun doOnSubscribe(d: Disposable?) {
                    Log.e("33333", d.toString())
                }

                // Only the url field reaches the listener; the rest of FilesBean is dropped.
                override fun doOnNext(t: FilesBean?) {
                    Log.e("44444", t.toString())
                    // A null item fails as an upload error does.
                    if (t != null) {
                        listener?.postImageSuccess(t.url)
                    } else {
                        listener?.postImageFail("头像修改失败！")
                    }
                }
            })
    }
}
