/*
 * Declares a real-info request sent as JSON, answered by a RealInfoBean or a failure message.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.bean.RealInfoBean
import com.mirolor.petstracebackto.mvp.MvpView

class RealInfoContract {
    interface Presenter{
        fun postRealInfo(json:String)
    }

    interface View:MvpView{
        fun postRealInfoSuccess(data: RealInfoBean)
        /**
         * Unlike the other contracts' error callbacks, this failure message may be null.
         */
        fun postRealInfoFail(message:String?)
    }
}
