package com.mirolor.polymerization.mvp

/**
 * MVP Model 基类
 */
abstract class MvpModel<L> {

    private var mListener: L? = null

    var listener: L?
        get() = mListener
        set(listener) {
            this.mListener = listener
        }
}
