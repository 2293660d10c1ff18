package com.mirolor.petstracebackto.base

import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.hjq.base.BaseActivity

/**
 * Every screen gets the immersive status bar; a positive getTitleId() view is padded below it.
 */
abstract class UIActivity : BaseActivity() {
    /** 状态栏沉浸 */
    private var mImmersionBar: ImmersionBar? = null

    override fun initActivity() {
        super.initActivity()
        // 初始化沉浸式
        mImmersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .also { it.init() }
        if (getTitleId() > 0) {
            ImmersionBar.setTitleBar(this, findViewById<View>(getTitleId()))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mImmersionBar?.destroy()
    }
}
