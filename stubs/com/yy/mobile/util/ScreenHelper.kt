// Stand-in for the base SDK's screen helper: the display size and density of the application context.
package com.yy.mobile.util

import com.yy.mobile.config.BasicConfig

class ScreenHelper private constructor() {
    private val metrics get() = BasicConfig.getInstance().appContext.resources.displayMetrics

    val screenWidth: Int get() = metrics.widthPixels
    val screenHeight: Int get() = metrics.heightPixels
    val width: Int get() = screenWidth
    val height: Int get() = screenHeight

    fun dp(value: Int): Int = (value * metrics.density + 0.5f).toInt()

    fun getScreenInfo(): ScreenHelper = this

    companion object {
        @get:JvmName("instanceValue")
        val instance: ScreenHelper by lazy { ScreenHelper() }

        @JvmStatic
        fun getInstance(): ScreenHelper = instance

        fun instance(): ScreenHelper = instance

        /** Static form the callers use: the screen of the application context. */
        fun getScreenInfo(): ScreenHelper = instance
    }
}
