// Stand-in for the host's plug-in launch helper: launch(plugin) { } runs the block once the plug-in is loaded
// (at once when it already is), through the host's plug-in loader.
package com.yy.mobile.plugin

import com.yy.mobile.plugin.manager.DreamerPlugin

fun launch(plugin: DreamerPlugin, block: () -> Unit) {
    PluginLauncher.invokeInPlugin(plugin, block)
}
