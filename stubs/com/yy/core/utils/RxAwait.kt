// Stand-in for the base SDK's coroutine bridge for RxJava (com.yy.core.utils.await): suspends until the
// Observable gives its first item; null when it completes empty or fails (the failure is logged).
package com.yy.core.utils

import android.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun <T : Any> Observable<T>.await(): T? = suspendCancellableCoroutine { cont ->
    var disposable: Disposable? = null
    disposable = take(1).subscribe(
        { if (cont.isActive) cont.resume(it) },
        { e -> Log.w("RxAwait", "await failed", e); if (cont.isActive) cont.resume(null) },
        { if (cont.isActive) cont.resume(null) }
    )
    cont.invokeOnCancellation { disposable?.dispose() }
}
