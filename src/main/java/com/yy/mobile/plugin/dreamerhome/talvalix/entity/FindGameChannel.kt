/*
 * Mutable record of one channel entry: ids, flags, a background string and an optional room tag.
 */
package com.yy.mobile.plugin.dreamerhome.talvalix.entity

import androidx.annotation.Keep
import com.yy.mobile.plugin.dreamerhome.me.api.SimpleRoomTagInfo

/**
 * Since every field has a default, Kotlin also generates a no-argument constructor.
 */
@Keep
data class FindGameChannel(
    var topSid: Long = 0,
    var subSid: Long = 0,
    var pluginType: Int = 0,
    var templateId: Long = 0,
    var recommendCategory: Int = 0,
    var background: String? = "",
    var inChannel: Boolean = false,
    var roomTag: SimpleRoomTagInfo? = null
)
