// Stands in for the athena SDK's screen helper: the screen width in pixels (the app context's display).
package tv.athena.util.common

import com.yy.mobile.config.BasicConfig

object ZennoRioQueueWraKey {
    @JvmStatic
    fun getScreenWidth(): Int =
        BasicConfig.getInstance().appContext?.resources?.displayMetrics?.widthPixels ?: 0
}
