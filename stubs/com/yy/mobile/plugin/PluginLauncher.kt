// Stand-in for the base SDK's plug-in launcher: runs a task inside another plug-in. When the plug-in is
// active the task runs at once; otherwise the host's loader (PluginLoader) loads it first, then runs it
// on the main thread (dropped when the calling context has gone meanwhile).
package com.yy.mobile.plugin

import android.content.Context
import com.yy.mobile.plugin.manager.DreamerPlugin
import java.lang.ref.WeakReference

object PluginLauncher {

    @JvmStatic
    fun withCheckPlugin(plugin: DreamerPlugin, task: Runnable) {
        PluginLoader.loadOrRunDeferredTask(null, task, plugin)
    }

    @JvmStatic
    fun invokeInPlugin(plugin: DreamerPlugin, task: () -> Unit) {
        PluginLoader.loadOrRunDeferredTask(null, Runnable { task() }, plugin)
    }

    @JvmStatic
    fun launchPlugin(plugin: DreamerPlugin, task: Runnable) {
        PluginLoader.loadOrRunDeferredTask(null, task, plugin)
    }

    @JvmStatic
    fun requestPlugin(plugin: DreamerPlugin, context: Context?, task: Runnable) {
        PluginLoader.load(WeakReference(context), task, plugin)
    }

    @JvmStatic
    fun activate(plugin: DreamerPlugin, task: Runnable) {
        PluginLoader.active(null, task, plugin)
    }
}
