/*
 * Detects a second call within a time window by keeping the last two call timestamps in a shared
 * two-slot array.
 */
package com.mirolor.petstracebackto.helper

import android.os.SystemClock

class DoubleClickHelper {
    companion object {
        val TIME_ARRAY = LongArray(2)

        fun isOnDoubleClick() = isOnDoubleClick(1500)

        fun isOnDoubleClick(time: Int): Boolean {
            // The previous timestamp moves to slot 0 and the current time goes to slot 1. For
            // example, calls at 1000 and 2200 with time 1500 give 1000 >= 700, which returns true.
            System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.size - 1)
            TIME_ARRAY[TIME_ARRAY.size - 1] = SystemClock.uptimeMillis()
            return TIME_ARRAY[0] >= SystemClock.uptimeMillis() - time
        }
    }
}
