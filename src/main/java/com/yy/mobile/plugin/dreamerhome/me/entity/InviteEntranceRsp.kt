package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity

/**
 * Reply of /web/zlt/public/entranceConfig: the invite entrance, or null data when there is none.
 */
@Keep
data class InviteEntranceRsp(
    val data: InviteEntranceData? = null
) : BaseEntity()
