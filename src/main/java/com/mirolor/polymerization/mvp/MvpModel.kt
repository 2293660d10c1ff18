package com.mirolor.polymerization.mvp

/**
 * MVP Model 基类
 */
abstract class MvpModel<L> {

    private var mListener: L? = null

    var listener: L?
        get() = mListener
        @JvmName("assignListener")
        set(listener) {
            this.mListener = listener
        }

    /** The presenters also call setListener(this): the same listener as `listener = this`. */
    fun setListener(listener: L?) {
        this.listener = listener
    }
}
