/*
 * Holds one page of channels plus a hasMore flag that says whether more pages follow.
 */
package com.yy.mobile.plugin.dreamerhome.trace.model

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

@Keep
data class BizChannelListResp(
    val channelList: List<ChannelBizData>,
    val hasMore: Boolean
) : BaseEntity()
