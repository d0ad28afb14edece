/*
 * Carries a new personal signature string as an event; getSignature logs an info entry, then
 * returns it.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * <p> 个人签名更新事件
 *
 */
internal data class SignaturesUpdatedEvent(private val signature: String) {
    fun getSignature(): String {
        LogInjectManager.info("Inject_SignaturesUpdatedEvent", arrayOf<Any?>("getSignature"))
        return signature
    }
}
