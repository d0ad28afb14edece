// Stands in for the host's plug-in manager status: which plug-ins (by id) are loaded and active. The host marks
// a plug-in active when it has loaded it (setPluginActive; PluginLoader does so when asked to load one).
package com.yy.mobile.plugin.manager

import java.util.concurrent.ConcurrentHashMap

object CustomPluginManager {
    private val active = ConcurrentHashMap.newKeySet<String>()

    @JvmStatic
    fun checkPluginIsActive(pluginId: String?): Boolean = pluginId != null && active.contains(pluginId)

    @JvmStatic
    fun setPluginActive(pluginId: String, isActive: Boolean) {
        if (isActive) active.add(pluginId) else active.remove(pluginId)
    }
}
