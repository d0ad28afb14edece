/*
 * Mutable holder for an entrance to a room: room number, uid, sid, ssid, title, cover, and
 * optional channel and fail-dialog info, each defaulted so it can be built empty.
 */
package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

import com.yy.mobile.plugin.dreamerhome.me.entity.ObbeViaFailDialogInfo

@Keep
data class UgcEntranceData(
    var roomNo: Int = 0,
    var uid: Long = 0,
    var sid: Long = 0,
    var ssid: Long = 0,
    var title: String = "",
    var cover: String = "",
    var channelInfo: SimpleChannelInfo? = null,
    var failDialog: ObbeViaFailDialogInfo? = null,
) {

    /**
     * Written by hand so title and cover print inside single quotes, which makes blank or padded
     * strings visible in logs.
     */
    override fun toString(): String {
        return "UgcEntranceData(roomNo=$roomNo, uid=$uid, sid=$sid, ssid=$ssid, title='$title', cover='$cover', channelInfo=$channelInfo, failDialog=$failDialog)"
    }
}
