/*
 * Runs the wrapped action inside LoginChecker.withCheckLogin, so it executes only when that helper
 * invokes the block; clearAction forwards unchanged.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.content.Context
import com.yy.core.auth.LoginChecker

/**
 * 登录检查的Action
 */
class LoginCheckAction(val action: Action) : Action {

    override fun clearAction() {
        action.clearAction()
    }

    override fun performAction(context: Context) {
        LoginChecker.withCheckLogin {
            action.performAction(context)
        }
    }

}
