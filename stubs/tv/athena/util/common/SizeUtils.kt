// Stand-in for the athena utils' dp -> px conversion (density of the application context, rounded).
package tv.athena.util.common

import com.yy.mobile.config.BasicConfig

object SizeUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * BasicConfig.getInstance().appContext.resources.displayMetrics.density + 0.5f).toInt()
}
