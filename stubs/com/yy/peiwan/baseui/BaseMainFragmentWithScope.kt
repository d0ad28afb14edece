// Stand-in for the base UI library's main fragment with a coroutine scope that ends with the fragment.
package com.yy.peiwan.baseui

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class BaseMainFragmentWithScope : BaseMainFragment() {
    val scope = MainScope()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
