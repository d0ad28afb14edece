/*
 * Wraps code with a nullable GiftInfo list and a nullable GiftWallExpand, so readers must
 * null-check both.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.entity

import androidx.annotation.Keep
import com.yy.core.revenue.bean.GiftInfo

@Keep
data class GiftWallRsp(
    var code: Int,
    var data: List<GiftInfo>?,
    var expand: GiftWallExpand?,
)
