/*
 * Declares empty presenter and view interfaces, so the main screen adds nothing beyond MvpView.
 */
package com.mirolor.petstracebackto.ui.contract

import com.mirolor.petstracebackto.mvp.MvpView

class MainContract {
    interface Presenter{

    }
    interface View:MvpView{

    }
}
