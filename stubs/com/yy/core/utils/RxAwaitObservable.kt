// Stand-in for the base SDK's coroutine bridges for RxJava that pass failures on: suspend until the
// Observable's first item; its error (or NoSuchElementException when it completes empty) is thrown.
package com.yy.core.utils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Observable<T>.awaitObservable(): T = suspendCancellableCoroutine { cont ->
    var disposable: Disposable? = null
    disposable = take(1).subscribe(
        { if (cont.isActive) cont.resume(it) },
        { e -> if (cont.isActive) cont.resumeWithException(e) },
        { if (cont.isActive) cont.resumeWithException(NoSuchElementException("Observable completed without an item")) }
    )
    cont.invokeOnCancellation { disposable?.dispose() }
}

suspend fun <T> Observable<T>.awaitResult(): T = awaitObservable()
