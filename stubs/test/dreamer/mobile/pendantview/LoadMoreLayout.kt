// Stand-in for the pendant SDK's pendant-module builder (the garbled name the discover tab imports):
// create().with(fragmentManager).into(containerId).type(t).listener(l).attach() gives the module's
// manager (DateUtil).
package test.dreamer.mobile.pendantview

import androidx.fragment.app.FragmentManager

class LoadMoreLayout private constructor() {
    companion object {
        @JvmStatic
        fun create(): LoadMoreLayout = LoadMoreLayout()
    }

    private var fragmentManager: FragmentManager? = null
    private var containerId = 0
    private var type = 0
    private var listener: ColorUtilsKt? = null

    fun with(fragmentManager: FragmentManager): LoadMoreLayout = apply { this.fragmentManager = fragmentManager }

    fun into(containerId: Int): LoadMoreLayout = apply { this.containerId = containerId }

    fun type(type: Int): LoadMoreLayout = apply { this.type = type }

    fun listener(listener: ColorUtilsKt?): LoadMoreLayout = apply { this.listener = listener }

    fun attach(): DateUtil = DateUtil(requireNotNull(fragmentManager) { "with(fragmentManager) first" }, containerId, type, listener)
}
