/*
 * Game details attached to a channel, where imgs may be null and the other fields may not.
 */
package com.yy.mobile.plugin.dreamerhome.trace.model

import androidx.annotation.Keep

@Keep
data class BizGameProps(
    val id: Long,
    val name: String,
    val imgs: GamePropsImg?,
    val appStatus: Int,
    val type: Int
)
