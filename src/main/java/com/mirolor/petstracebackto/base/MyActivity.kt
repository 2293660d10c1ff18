package com.mirolor.petstracebackto.base

import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * Base of the app's screens. When getTitleId() names a TitleBar, its left button closes the
 * screen. The listener is set as soon as the layout is in place, before initView, so a screen
 * that sets its own listener replaces it.
 */
abstract class MyActivity : UIActivity() {

    override fun onContentChanged() {
        super.onContentChanged()
        if (getTitleId() > 0) {
            val titleView = findViewById<View>(getTitleId())
            if (titleView is TitleBar) {
                titleView.setOnTitleBarListener(object : OnTitleBarListener {
                    override fun onLeftClick(v: View?) {
                        finish()
                    }

                    override fun onTitleClick(v: View?) {
                    }

                    override fun onRightClick(v: View?) {
                    }
                })
            }
        }
    }
}
