/*
 * Data for a bubble: text, optional colors, and a text size that defaults to 0.
 */
package com.yy.mobile.plugin.dreamerhome.me.bean

import androidx.annotation.Keep

@Keep
data class MeBubbleNative(val text: String, val bgColor: String? = null, val textColor: String? = null, val textSize:Int = 0) {
}
