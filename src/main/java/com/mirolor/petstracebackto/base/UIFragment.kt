/*
 * Adds an optional immersive status bar to a lazily loaded fragment. If a subclass turns it on,
 * initFragment sets the bar up before the base initialization runs. Each time the fragment becomes
 * visible after lazy loading, the bar is set up again. Every build of the configuration is stored
 * in mImmersionBar so that onDestroy can release it.
 */
package com.mirolor.petstracebackto.base

import com.gyf.barlibrary.ImmersionBar
import com.hjq.base.BaseLazyFragment

abstract class UIFragment<A : UIActivity> : BaseLazyFragment<A>() {
    /** 状态栏沉浸 */
    private var mImmersionBar: ImmersionBar? = null
    override fun initFragment() {
        // 初始化沉浸式
        initImmersion()
        super.initFragment()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isStatusBarEnabled()) {
            if (isLazyLoad()) {
                // This builds a new configuration each time and replaces the stored one.
                statusBarConfig()?.init()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mImmersionBar?.let {
            mImmersionBar?.destroy()
        }

    }

    private fun initImmersion() {
        if (isStatusBarEnabled()) {
            statusBarConfig()?.init()
            // A positive id names a title view that gets placed below the status bar.
            if (getTitleId() > 0) {
                ImmersionBar.setTitleBar(mActivity,
                    findViewById(getTitleId()))
            }
        }
    }


    protected fun getStatusBarConfig(): ImmersionBar? {
        return mImmersionBar
    }

    /**
     * 状态栏字体深色模式,默认支持
     */
    open fun statusBarDarkFont() = true

    /**
     * 是否使用沉浸式状态栏,
     */
    open fun isStatusBarEnabled() = false

    /**
     * 创建并保存状态栏沉浸配置
     */
    private fun statusBarConfig() =
        ImmersionBar.with(this)
            .statusBarDarkFont(statusBarDarkFont())
            .keyboardEnable(true)
            .also { mImmersionBar = it }
}
