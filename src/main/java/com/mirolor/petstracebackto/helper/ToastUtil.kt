/*
 * Shows a long toast but suppresses repeats. A new message appears at once, while the same text
 * shows again only after more than 2000 ms since it was last shown. Both fields are shared across
 * calls.
 */
package com.mirolor.petstracebackto.helper

import android.content.Context
import android.widget.Toast

class ToastUtil {
    companion object {
        private var oldMsg: String? = null
        private var time: Long? = 0L
        fun showToast(context: Context, msg: String) {
            if (msg != oldMsg) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                time = System.currentTimeMillis()
            } else {
                val timeNow = System.currentTimeMillis()
                if (timeNow - time!! > 2000) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    time = System.currentTimeMillis()
                }
            }
            oldMsg = msg
        }
    }
}
