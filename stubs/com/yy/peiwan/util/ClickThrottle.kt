// Stand-in for the base UI's click throttle: a click within the window after the last accepted one is
// "throttled" (ignored by the caller); also the date formats the code asks it for.
package com.yy.peiwan.util

import android.os.SystemClock
import android.view.View
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object ClickThrottle {
    private var lastAccepted = 0L

    /** True when the previous accepted click is less than [windowMillis] ago; otherwise this click is accepted. */
    @JvmStatic
    @Synchronized
    fun isThrottled(windowMillis: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastAccepted != 0L && now - lastAccepted < windowMillis) return true
        lastAccepted = now
        return false
    }

    @JvmStatic
    fun isThrottleClick(windowMillis: Long): Boolean = isThrottled(windowMillis)

    @JvmStatic
    fun getDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())

    /** Clicks on [view], at most one per [windowMillis]. */
    fun throttleClicks(view: View, windowMillis: Long): Observable<Any> = Observable.create<Any> { emitter ->
        view.setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
        emitter.setCancellable { view.setOnClickListener(null) }
    }.throttleFirst(windowMillis, TimeUnit.MILLISECONDS)
}
