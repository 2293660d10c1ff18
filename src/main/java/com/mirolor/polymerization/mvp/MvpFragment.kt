/*
 * Base fragment that creates, attaches and starts a presenter during fragment initialization, then
 * detaches and drops it on destroy. Subclasses supply the presenter through createPresenter(), and
 * getPresenter() returns null before initFragment() and after onDestroy().
 */
package com.mirolor.polymerization.mvp

import com.mirolor.petstracebackto.base.MyActivity
import com.mirolor.petstracebackto.base.MyFragment
import com.mirolor.petstracebackto.mvp.MvpPresenter
import com.mirolor.petstracebackto.mvp.MvpView

/**
 *  MVP Fragment 基类
 */
abstract class MvpFragment<P : MvpPresenter<MvpView>> : MyFragment<MyActivity>(), MvpView {
    private var mPresenter: P? = null

    override fun initFragment() {
        mPresenter = createPresenter()
        mPresenter?.attach(this)
        mPresenter?.start()
        // The presenter is attached and started before base initialization runs.
        super.initFragment()
    }


    override fun onDestroy() {
        if (mPresenter != null) {
            mPresenter?.detach()
            mPresenter = null
        }
        super.onDestroy()
    }

    fun getPresenter(): P? {
        return mPresenter
    }

    protected abstract fun createPresenter(): P?
}
