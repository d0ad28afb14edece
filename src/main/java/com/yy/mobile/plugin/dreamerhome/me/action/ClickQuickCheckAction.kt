/*
 * Guards a wrapped Action against repeated taps: performAction is dropped when
 * DialogLauncher.isFastClick(interval) is true, while clearAction always forwards to the inner
 * action.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.content.Context
import com.yy.peiwan.util.DialogLauncher

/**
 * 快速点击检查
 */
class ClickQuickCheckAction(private val action: Action, private val interval: Long = 1000L) : Action {

    override fun clearAction() {
        action.clearAction()
    }

    override fun performAction(context: Context) {
        if (DialogLauncher.isFastClick(interval)) {
            return
        }
        action.performAction(context)
    }
}
