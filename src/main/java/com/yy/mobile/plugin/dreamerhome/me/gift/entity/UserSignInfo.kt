/*
 * Groups appid with the Long values sid and ssid as one mutable record.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.entity

import androidx.annotation.Keep

@Keep
data class UserSignInfo(
    var appid: Int,
    var sid: Long,
    var ssid: Long,
)
