// Stand-in for the base UI library's main fragment that is also a coroutine scope (main dispatcher)
// whose jobs end with the fragment.
package com.yy.peiwan.baseui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class BaseMainFragmentWithScope : BaseMainFragment(), CoroutineScope by MainScope() {
    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
