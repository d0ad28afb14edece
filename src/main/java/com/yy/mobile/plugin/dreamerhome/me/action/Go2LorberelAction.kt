/*
 * Opens the web page at UrlConstants.BIG_PERSON_MAIN without a title, reached through the chain of
 * checks built in the companion.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import constants.UrlConstants
import android.content.Context
import com.yy.mobile.plugin.manager.DreamerPlugin

/**
 * 进入黑金
 */
class Go2LorberelAction : WebAction(UrlConstants.BIG_PERSON_MAIN) {

    override fun performAction(context: Context) {
        super.performAction(context)
    }

    companion object {
        /**
         * A getter, not a stored value, so each read returns a fresh chain with its own
         * PluginActiveCheckAction active flag.
         */
        val action: Action
            get() = Go2LorberelAction().also {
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
}
