/*
 * Splash screen that goes fullscreen, waits five seconds and then opens MainActivity through
 * startActivityFinish. Tapping the skip view opens MainActivity right away by the same call. The
 * timer is built in setDownTimes before it is started, and it is cancelled in onDestroy.
 */
package com.mirolor.petstracebackto.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import com.mirolor.petstracebackto.R
import com.mirolor.petstracebackto.base.MyActivity
import kotlinx.android.synthetic.main.activity_start.*

class StartActivity : MyActivity(), View.OnClickListener{

    private var downTimer: CountDownTimer? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun initView() {
        // The fullscreen flag is set on the root layout view, which hides the status bar while
        // this screen is shown.
        rc_layout.systemUiVisibility= View.SYSTEM_UI_FLAG_FULLSCREEN
        tv_jump_over.setOnClickListener(this)
        // The timer must be built before the next line, because downTimer is null until then and
        // ?.start would do nothing.
        setDownTimes()
        downTimer?.start()
    }

    override fun initData() {
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from opening MainActivity after this screen is
        // destroyed, for example after a skip tap.
        if (downTimer !=null){
            downTimer!!.cancel()
        }
    }
    fun setDownTimes() {
        // Runs for 5000 ms and ticks every 1000 ms, but onTick is empty, so only onFinish has an
        // effect.
        downTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                val intent = Intent(this@StartActivity,MainActivity::class.java)
                startActivityFinish(intent)
            }
        }
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_jump_over -> {
                val intent = Intent(this,MainActivity::class.java)
                startActivityFinish(intent)
            }
        }
    }
}
