/*
 * Describes a room background by id, type, name and separate app and PC URLs.
 */
package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

@Keep
data class SimpleRoomBg(
    var id: Long? = 0,
    var type: Int = 0,
    var name: String = "",
    var appUrl: String = "",
    var pcUrl: String = ""
)
