/*
 * Holds a channel owner's id, nickname and avatar, all required and non-null.
 */
package com.yy.mobile.plugin.dreamerhome.trace.model

import androidx.annotation.Keep

@Keep
data class ChannelBizOw(
    val uid: Long,      // 频道主ID
    val nick: String,   // 频道主昵称
    val avatar: String  // 频道主头像
)
