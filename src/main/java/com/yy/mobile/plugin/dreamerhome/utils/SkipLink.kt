/*
 * Wraps the NavRestHandler singleton for navigation command strings: one call checks whether a
 * command works without login, the other runs it against an Activity. Both log and swallow
 * exceptions.
 */
package com.yy.mobile.plugin.dreamerhome.utils

import android.app.Activity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.log.Logger

object SkipLink {

    /**
     * 判断时候是未登录态下能处理的
     */
    fun cmdIsCanNoLogin(msg: String): Boolean {
        // Starts false, so a check that throws counts as needing login.
        var isCanNoLogin = false
        LogInjectManager.info("Inject_SkipLink", arrayOf<Any?>("cmdIsCanNoLogin", msg))
        try {
            isCanNoLogin = NavRestHandler.getInstance().checkNavStringCanNoLogin(msg)
        } catch (e: Exception) {
            Logger.e("SkipLink", e)
        }
        return isCanNoLogin
    }

    /**
     * 执行跳转命令
     */
    fun skipCmd(msg: String, context: Activity) {
        LogInjectManager.info("Inject_SkipLink", arrayOf<Any?>("skipCmd", msg, context))
        Logger.i("SkipLink", "skipCmd msg = $msg")
        if (msg.isEmpty()) {
            return
        }
        try {
            NavRestHandler.getInstance().handleNavString(context, msg)
        } catch (e: Exception) {
            Logger.e("SkipLink", e)
        }
    }

}
