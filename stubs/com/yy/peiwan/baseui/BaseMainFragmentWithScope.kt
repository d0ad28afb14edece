// Stand-in for the base UI library's main fragment that is also a coroutine scope (main dispatcher)
// whose jobs end with the fragment; bindToLifecycle ties an Rx subscription to it.
package com.yy.peiwan.baseui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class BaseMainFragmentWithScope : BaseMainFragment(), CoroutineScope by MainScope() {
    /** Disposes this subscription with the fragment (addDisposable). */
    fun io.reactivex.disposables.Disposable?.bindToLifecycle() {
        this?.let { addDisposable(it) }
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
