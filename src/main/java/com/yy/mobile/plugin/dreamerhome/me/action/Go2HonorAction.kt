/*
 * Opens the honor web page at UrlConstants.HONOR_MAIN, reached through a guarded chain built in
 * getAction.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import constants.UrlConstants
import android.content.Context
import com.yy.mobile.plugin.manager.DreamerPlugin

/**
 * 进入荣誉
 */
class Go2HonorAction : WebAction(UrlConstants.HONOR_MAIN) {

    /**
     * Adds nothing to WebAction; the override only delegates.
     */
    override fun performAction(context: Context) {
        super.performAction(context)
    }

    companion object {

        /**
         * hasTitle is set on the inner action's params before wrapping, since the returned Action
         * no longer exposes them.
         */
        fun getAction(hasTitle: Boolean = false): Action = Go2HonorAction().also {
            it.params.hasTitle(hasTitle)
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
