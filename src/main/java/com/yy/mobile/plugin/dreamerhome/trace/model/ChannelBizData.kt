/*
 * Holds one channel's business data: audience count, game props, channel ids, name, logo,
 * template, owner and room tag.
 */
package com.yy.mobile.plugin.dreamerhome.trace.model

import androidx.annotation.Keep
import com.yy.mobile.plugin.dreamerhome.me.api.SimpleRoomTagInfo

/**
 * Only online, name and logo have defaults (0 and empty), so every other field must be passed,
 * even as null.
 */
@Keep
data class ChannelBizData(
    val online: Int = 0,        // 频道人数
    val gameProps: BizGameProps?,
    val topSid: Long,
    val subSid: Long,
    val asid: Long,
    val name: String = "",
    val logo: String = "",
    val templateId: Int?,
    val ow: ChannelBizOw?,
    val roomTag: SimpleRoomTagInfo?   // 二级标签信息
)
