/*
 * Holds invite entrance settings, with nullable fields that default to false, empty text or 0L
 * when omitted.
 */
package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep

@Keep
data class InviteEntranceData(
    val open: Boolean? = false,
    val name: String? = "",
    val icon: String? = "",
    val url: String? = "",
    val actId: Long? = 0L
)
