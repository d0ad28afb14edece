package com.yy.mobile.plugin.dreamerhome.home.popup

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Reports each entry into a live room: an activity opened with a room id ("sid" > 0, the argument
 * the channel navigation passes) is a live room. Registered on the Application as lifecycle callbacks.
 */
internal class LiveRoomWatcher(private val onEnterRoom: () -> Unit) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if ((activity.intent?.getLongExtra("sid", 0L) ?: 0L) > 0L) onEnterRoom()
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
