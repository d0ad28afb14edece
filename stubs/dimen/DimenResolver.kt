// Stand-in for the base SDK's dimension resolver: dp to pixels on the app's display density.
package dimen

import com.yy.mobile.config.BasicConfig

object DimenResolver {
    @JvmStatic
    fun dpToPx(pxValue: Int): Float {
        val density = BasicConfig.getInstance().appContext?.resources?.displayMetrics?.density ?: 1f
        return pxValue * density
    }
}
