package com.mirolor.petstracebackto.helper.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Verification-code button. A tap starts a 60-second countdown before the screen's own click
 * listener runs: the view is disabled and shows the seconds left ("60秒"), then its own text
 * comes back. resetState() ends the countdown at once.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    /** 倒计时前的文字 */
    private var mRecordText: CharSequence? = null

    /** 剩余秒数, 0 = not counting */
    private var mCurrentSecond = 0

    private val mTick: Runnable = object : Runnable {
        override fun run() {
            mCurrentSecond--
            if (mCurrentSecond <= 0) {
                resetState()
            } else {
                text = "${mCurrentSecond}秒"
                postDelayed(this, 1000)
            }
        }
    }

    override fun performClick(): Boolean {
        // A disabled (counting) button takes no taps.
        if (mCurrentSecond > 0) return false
        mRecordText = text
        isEnabled = false
        mCurrentSecond = TOTAL_SECOND
        text = "${mCurrentSecond}秒"
        postDelayed(mTick, 1000)
        return super.performClick()
    }

    /**
     * Ends the countdown: the original text comes back and the view takes taps again.
     */
    fun resetState() {
        removeCallbacks(mTick)
        if (mRecordText != null) {
            text = mRecordText
            mRecordText = null
        }
        mCurrentSecond = 0
        isEnabled = true
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(mTick)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TOTAL_SECOND = 60
    }
}
