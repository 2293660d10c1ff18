/*
 * Declares a message list request sent as JSON, whose view gets a MessagelistBean or an error
 * message.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.MessagelistBean
import com.mirolor.petstracebackto.mvp.MvpView

class MessageListContract {
    interface Presenter{
        fun messageList(json:String)

    }

    interface View:MvpView{
        fun messageListSuccess(data: MessagelistBean)
        fun messageListError(msg:String)

    }
}
