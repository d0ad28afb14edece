// Stand-in for the base SDK's Rx view model: an AndroidViewModel that keeps the subscriptions added
// with addDisposable (or .track()) and disposes them when it is cleared.
package com.yy.mobile.lifecycle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class RxAndroidViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }

    /** Keeps this subscription until the view model is cleared (same as addDisposable). */
    protected fun Disposable.track() {
        addDisposable(this)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
