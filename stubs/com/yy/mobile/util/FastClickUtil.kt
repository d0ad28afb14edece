// Stands in for the base SDK's double-tap guard (com.yy.mobile.util.FastClickUtil): isFastClick(ms) is
// true when the previous accepted click was less than ms ago (that click is then ignored).
package com.yy.mobile.util

import android.os.SystemClock

object FastClickUtil {
    private var lastClick = 0L

    @JvmStatic
    @Synchronized
    fun isFastClick(intervalMs: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < intervalMs) return true
        lastClick = now
        return false
    }
}
