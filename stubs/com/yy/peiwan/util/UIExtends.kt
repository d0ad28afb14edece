// Stand-in for the base UI library's view extensions: the clicks of a view as an Observable, passing
// at most one click per window.
package com.yy.peiwan.util

import android.os.SystemClock
import android.view.View
import io.reactivex.Observable

class UIExtends {
    companion object {
        fun throttleClicks(view: View, windowMs: Long): Observable<Any> = Observable.create<Any> { emitter ->
            var last = -windowMs
            view.setOnClickListener {
                val now = SystemClock.uptimeMillis()
                if (now - last >= windowMs) {
                    last = now
                    emitter.onNext(it)
                }
            }
            emitter.setCancellable { view.setOnClickListener(null) }
        }
    }
}
