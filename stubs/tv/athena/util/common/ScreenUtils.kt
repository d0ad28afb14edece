// Stand-in for the athena utils' screen size (px) of the application context.
package tv.athena.util.common

import com.yy.mobile.config.BasicConfig

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = BasicConfig.getInstance().appContext.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = BasicConfig.getInstance().appContext.resources.displayMetrics.heightPixels
}
