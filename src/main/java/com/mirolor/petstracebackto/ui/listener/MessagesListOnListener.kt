/*
 * Pairs a success callback carrying the message list with a failure callback carrying error text.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.MessagelistBean

interface MessagesListOnListener {
    fun messageListSuccess(data : MessagelistBean)
    fun messageListFail(msg : String)
}
