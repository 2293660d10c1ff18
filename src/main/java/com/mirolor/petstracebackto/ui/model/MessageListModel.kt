/*
 * Fetches one message list for the json query and reports it to a MessagesListOnListener. A 200
 * response with rows goes to messageListSuccess. An observer error, a non-200 code or an empty
 * rows list goes to messageListFail. No MyApplication flag is changed.
 */
package com.mirolor.petstracebackto.ui.model

import com.allen.library.interceptor.Transformer
import com.mirolor.petstracebackto.api.ApiHelper
import com.mirolor.petstracebackto.base.MyDataObsever
import com.mirolor.petstracebackto.bean.MessagelistBean
import com.mirolor.petstracebackto.ui.listener.MessagesListOnListener
import com.mirolor.polymerization.mvp.MvpModel

class MessageListModel : MvpModel<MessagesListOnListener>() {

    fun messageList(json: String) {
        ApiHelper.getContentApi()
            .messageList(json)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<MessagelistBean>() {
                override fun onError(errorMsg: String) {
                    listener?.messageListFail(errorMsg)
                }

                override fun onSuccess(t: MessagelistBean) {
                    if (t.code == 200) {
                        // An empty rows list is reported as failure with the text "0" and not a
                        // server message, so the listener gets "0" for a 200 response that has no
                        // rows.
                        if(t.rows.size>0){
                            listener?.messageListSuccess(t)
                        }else{
                            listener?.messageListFail("0")
                        }

                    } else {
                        listener?.messageListFail(t.msg)
                    }
                }
            })
    }
}
