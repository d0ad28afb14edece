/*
 * Holds status, a nullable message and a nullable GiftInfo list, each needing a null check before
 * use.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.entity

import androidx.annotation.Keep
import com.yy.core.revenue.bean.GiftInfo

@Keep
data class LoveGiftWallRsp(
    var status: Int,
    var message: String?,
    var data: List<GiftInfo>?,
)
