/*
 * Relays the message list request from the view to MessageListModel. start() creates the model.
 * messageList sets this presenter as the listener and passes the JSON on. The listener callbacks
 * then forward the MessagelistBean or the error text to the view.
 */
package com.mirolor.petstracebackto.ui.presenter

import com.mirolor.petstracebackto.bean.MessagelistBean
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.ui.contract.MessageListContract
import com.mirolor.petstracebackto.ui.listener.MessagesListOnListener
import com.mirolor.petstracebackto.ui.model.MessageListModel

class MessagesListPresenter : MvpPresenter<MessageListContract.View>(),MessageListContract.Presenter,
    MessagesListOnListener {
   /**
    * Null until start(); a messageList call made earlier is skipped by the safe calls.
    */
   var  model :MessageListModel?=null
    override fun start() {
        model= MessageListModel()
    }

    override fun messageList(json: String) {
        model?.setListener(this)
        model?.messageList(json)
    }

    override fun messageListFail(msg: String) {
       view.messageListError(msg)
    }

    override fun messageListSuccess(data: MessagelistBean) {
        view.messageListSuccess(data)
    }
}
