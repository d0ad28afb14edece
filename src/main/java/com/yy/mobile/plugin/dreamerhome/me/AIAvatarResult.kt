/*
 * Wraps a list of AIAvatar entries with a result code and a message; the list may be null.
 */
package com.yy.mobile.plugin.dreamerhome.me

import androidx.annotation.Keep

@Keep
data class AIAvatarResult(
    var result: Int = 0,
    var msg: String = "",
    var data: MutableList<AIAvatar>?=null
)
