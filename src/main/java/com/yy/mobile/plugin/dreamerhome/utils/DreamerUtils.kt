package com.yy.mobile.plugin.dreamerhome.utils

import android.content.Context
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.Logger

/**
 * Plug-in utilities set up once at start: init keeps the application context the host set.
 */
class DreamerUtils private constructor() {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DreamerUtils() }
    }

    var appContext: Context? = null
        private set

    fun init() {
        appContext = BasicConfig.getInstance().appContext
        Logger.info("DreamerUtils", "init, context: %s", appContext)
    }
}
