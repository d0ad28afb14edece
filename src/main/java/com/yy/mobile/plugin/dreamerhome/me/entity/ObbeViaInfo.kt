package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep

/**
 * Also kept, because the nested object inside GetObbeViaResp must keep its property names too.
 */
@Keep
data class ObbeViaInfo(
    var roomNo: Int,
    var uid: Long,
    var sid: Long,
    var ssid: Long,
    var title: String,
    var cover: String,
    var firstCreate: Boolean,
    var failDialog: ObbeViaFailDialogInfo
)
