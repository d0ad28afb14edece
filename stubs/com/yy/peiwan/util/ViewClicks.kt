// Stand-in for the base UI's click streams of views.
package com.yy.peiwan.util

import android.view.View
import io.reactivex.Observable

object ViewClicks {
    @JvmStatic
    fun clicks(view: View): Observable<Unit> = Observable.create { emitter ->
        view.setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
        emitter.setCancellable { view.setOnClickListener(null) }
    }
}
