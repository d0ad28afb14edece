/*
 * Opens an invite web page at the given url and then runs an optional callback, with the same
 * chain of checks as the honor page wrapped around it.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.content.Context
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger

/**
 * 进入邀请好友
 */
class Go2InviteAction(url: String, private val callback: (() -> Unit)? = null) : WebAction(url) {
    companion object {


        fun getAction(url: String, callback: (() -> Unit)?): Action = Go2InviteAction(url, callback).also {
            it.params.hasTitle(false)
        }.let {// 检查插件是否激活
            PluginActiveCheckAction(it, DreamerPlugin.Tabs)
        }.let {// 青少年模式检测
            TeenagerModeCheckAction(it)
        }.let {// 检查登录
            LoginCheckAction(it)
        }.let {// 检查初始化
            PluginInitCheckAction(it)
        }.let { // 快速点击的检测
            ClickQuickCheckAction(it)
        }
    }

    override fun performAction(context: Context) {
        super.performAction(context)
        Logger.i("Go2InviteAction", "performAction ")
        // The callback runs after the base navigation call and only when the wrappers let the call
        // reach this action; a null callback is skipped.
        callback?.invoke()
    }
}
