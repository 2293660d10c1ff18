package com.mirolor.petstracebackto.helper

import android.content.Context

/**
 * dp to pixel conversion with the screen's density.
 */
class DensityUtil {
    companion object {
        fun dip2px(context: Context, dpValue: Float): Float =
            dpValue * context.resources.displayMetrics.density
    }
}
