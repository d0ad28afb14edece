// Stand-in for the config center's "voice noble" configuration notice (com.yy.mobile.publess): callers
// register a listener that runs each time the configuration is (re)loaded; the host calls
// notifyConfigReady() when it has the configuration.
package com.yy.mobile.publess

import java.util.concurrent.CopyOnWriteArrayList

object UserLicenseApi {
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    @JvmStatic
    fun addListener(listener: () -> Unit) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun notifyConfigReady() {
        listeners.forEach { it.invoke() }
    }
}
