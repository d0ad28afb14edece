// Stands in for the host's share plug-in loader: whenReady runs the action once the share plug-in is loaded;
// here it is part of the host, so the action runs at once (on the caller's thread).
package com.yy.dreamer.plugin

class SharePluginManager private constructor() {
    fun whenReady(action: () -> Unit) {
        action()
    }

    companion object {
        @JvmStatic
        val instance = SharePluginManager()
    }
}
