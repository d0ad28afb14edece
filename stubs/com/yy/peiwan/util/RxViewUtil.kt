// Stands in for the base SDK's Rx view helper (com.yy.peiwan.util.RxViewUtil): clicks on a view as an
// Observable, at most one per window.
package com.yy.peiwan.util

import android.view.View
import io.reactivex.Observable

object RxViewUtil {
    @JvmStatic
    fun throttleClicks(view: View, windowMillis: Long): Observable<Any> = ClickThrottle.throttleClicks(view, windowMillis)
}
