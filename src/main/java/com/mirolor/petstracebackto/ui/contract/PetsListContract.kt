/*
 * Declares one argument-free request for the pets list, answered by a PetsListBean or an error
 * message.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.PetsListBean
import com.mirolor.petstracebackto.mvp.MvpView

class PetsListContract {
    interface Presenter{
        fun getPetsList()
    }

    interface view:MvpView{
        fun getPetsListSuccess(data:PetsListBean)
        fun getPetsListError(msg:String)
    }
}
