/*
 * Carries a single integer style value as a BaseEntity, and @Keep protects it from code shrinking.
 */
package com.yy.mobile.plugin.dreamerhome.login

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
data class LoginSwitchConfig(
    val style: Int
) : BaseEntity()
