/*
 * Gates the wrapped action on teenager mode: when TeenagerModeManager reports the mode is open, a
 * limit dialog is shown instead. A context that is not an Activity only logs a warning.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import teenager.TeenagerModeManager
import android.app.Activity
import android.content.Context
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.util.log.Logger

class TeenagerModeCheckAction(private val action: Action) : Action {
    override fun performAction(context: Context) {
        if (context is Activity) {
            val dartsNullable = DartsApi.getDartsNullable(TeenagerModeManager::class.java)
            // If TeenagerModeManager is unavailable, the mode counts as off and the action runs.
            if (dartsNullable != null && dartsNullable.getTeenagerModeOpenState()) {
                DartsApi.getDartsNullable(TeenagerModeManager::class.java)?.showTeenagerModeLimitDialog(context)
            } else {
                action.performAction(context)
            }
        } else {
            Logger.w("Action", "context must be Activity")
        }
    }

    override fun clearAction() {
        action.clearAction()
    }
}
