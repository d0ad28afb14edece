/*
 * Wraps a flag telling whether the profile guide dialog should appear, defaulting to false;
 * getShouldShow logs, then returns it.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * <p> 资料引导弹窗是否需要显示
 *
 */
internal data class ProfileGuideStateUpdated(private val shouldShow: Boolean = false) {
    fun getShouldShow(): Boolean {
        LogInjectManager.info("Inject_ProfileGuideStateUpdated", arrayOf<Any?>("getShouldShow"))
        return shouldShow
    }
}
