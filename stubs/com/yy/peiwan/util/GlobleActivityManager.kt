// Stand-in for the base SDK's GlobleActivityManager: tracks the app's activities through an
// ActivityLifeCallback registered on the Application (the host's context in BasicConfig, or register()).
// Callers use both property and getter forms, so each value is offered both ways.
package com.yy.peiwan.util

import android.app.Activity
import android.app.Application
import com.yy.mobile.config.BasicConfig

object GlobleActivityManager {
    private val callback = ActivityLifeCallback()
    private var registeredOn: Application? = null

    init {
        (BasicConfig.getInstance().appContext as? Application)?.let { register(it) }
    }

    /** the host calls this with its Application so every activity is tracked from the start */
    @JvmStatic
    @Synchronized
    fun register(application: Application) {
        if (registeredOn === application) return
        registeredOn?.unregisterActivityLifecycleCallbacks(callback)
        callback.reset()
        application.registerActivityLifecycleCallbacks(callback)
        registeredOn = application
    }

    @JvmStatic
    fun getLifeCallback(): ActivityLifeCallback = callback

    val lifeCallback: ActivityLifeCallback
        @JvmName("lifeCallbackValue") get() = callback

    @JvmStatic
    fun getCurrentActivity(): Activity? = callback.currentActivity

    val currentActivity: Activity?
        @JvmName("currentActivityValue") get() = callback.currentActivity

    /** the host's main screen: the root of the activity stack */
    @JvmStatic
    fun getMainActivity(): Activity? = callback.rootActivity

    val mainActivity: Activity?
        @JvmName("mainActivityValue") get() = callback.rootActivity

    /** finishes every open activity */
    @JvmStatic
    fun exitApp() {
        callback.activityList.asReversed().forEach { it.get()?.finish() }
    }
}
