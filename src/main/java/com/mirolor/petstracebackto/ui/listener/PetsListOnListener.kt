/*
 * Delivers a parsed pets list on success, or a message text on failure.
 */
package com.mirolor.petstracebackto.ui.listener

import com.mirolor.petstracebackto.bean.PetsListBean

interface PetsListOnListener {
    fun getPetsListSuccess(data : PetsListBean)
    fun getPetsListFail(msg : String)
}
