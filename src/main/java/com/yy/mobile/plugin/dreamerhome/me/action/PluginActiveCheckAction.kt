/*
 * Runs the wrapped action in the block passed to PluginLauncher.withCheckPlugin for the given
 * plugin.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.content.Context
import com.yy.mobile.plugin.PluginLauncher
import com.yy.mobile.plugin.manager.DreamerPlugin

/**
 * 当前插件是否激活的Action
 */
class PluginActiveCheckAction(val action: Action, private val plugin: DreamerPlugin) : Action {

    private var active = true

    override fun clearAction() {
        // Once cleared, any block that runs later, even one started by an earlier performAction,
        // skips the inner action; nothing here sets the flag back to true.
        active = false
        action.clearAction()
    }

    override fun performAction(context: Context) {
        PluginLauncher.withCheckPlugin(plugin) {
            if (active) {
                action.performAction(context)
            }
        }
    }
}
