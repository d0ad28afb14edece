/*
 * One bubble's size, duration and red-dot flag, with position defaulting to "bottom" and type to
 * 2; web and nativeContent have no defaults.
 */
package com.yy.mobile.plugin.dreamerhome.me.bean

import androidx.annotation.Keep

@Keep
data class MeBubbleData(
    val dupKey: String? = null,
    val id: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val duration: Int = 0,
    val showRed: Boolean = false,
    val position: String = "bottom",
    val type: Int = 2,
    val web: MeBubbleWeb?,
    val nativeContent: MeBubbleNative?
)
