/*
 * Wraps another action so that it runs later as a click task posted to PluginDispatcher, and can
 * be cancelled before then.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.content.Context
import com.yy.mobile.plugin.PluginDispatcher

class PluginInitCheckAction(private val action: Action) : Action {
    private var enabled = true

    override fun performAction(context: Context) {
        PluginDispatcher.getInstance().postClickTask {
            if (enabled) {
                action.performAction(context)
            }
        }
    }

    override fun clearAction() {
        // Set before clearing the inner action so that a task that is already posted skips it.
        enabled = false
        action.clearAction()
    }
}
