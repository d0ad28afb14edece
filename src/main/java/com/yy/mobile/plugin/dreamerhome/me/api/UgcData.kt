/*
 * Carries one UGC room's number, ids, title, cover and optional SimpleChannelInfo as a mutable
 * record. Every getter and setter first logs through LogInjectManager under the tag
 * Inject_UgcData, with setters also passing the new value, and then reads or writes the private
 * field. No accessor validates or changes the value it handles.
 */
package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * Every constructor parameter has a default, so an instance can be created with no arguments and
 * filled in through the setters; ids start at 0 and strings start empty.
 */
@Keep
data class UgcData(
    private var roomNo: Int = 0,
    private var uid: Long = 0,
    private var sid: Long = 0,
    private var ssid: Long = 0,
    private var title: String = "",
    private var cover: String = "",
    private var channelInfo: SimpleChannelInfo? = null
) {

    fun getRoomNo(): Int {
        LogInjectManager.info("Inject_UgcData", "getRoomNo")
        return roomNo
    }

    fun setRoomNo(roomNo: Int) {
        LogInjectManager.info("Inject_UgcData", "setRoomNo", roomNo)
        this.roomNo = roomNo
    }

    fun getUid(): Long {
        LogInjectManager.info("Inject_UgcData", "getUid")
        return uid
    }

    fun setUid(uid: Long) {
        LogInjectManager.info("Inject_UgcData", "setUid", uid)
        this.uid = uid
    }

    fun getSid(): Long {
        LogInjectManager.info("Inject_UgcData", "getSid")
        return sid
    }

    fun setSid(sid: Long) {
        LogInjectManager.info("Inject_UgcData", "setSid", sid)
        this.sid = sid
    }

    fun getSsid(): Long {
        LogInjectManager.info("Inject_UgcData", "getSsid")
        return ssid
    }

    fun setSsid(ssid: Long) {
        LogInjectManager.info("Inject_UgcData", "setSsid", ssid)
        this.ssid = ssid
    }

    fun getTitle(): String {
        LogInjectManager.info("Inject_UgcData", "getTitle")
        return title
    }

    fun setTitle(title: String) {
        LogInjectManager.info("Inject_UgcData", "setTitle", title)
        this.title = title
    }

    fun getCover(): String {
        LogInjectManager.info("Inject_UgcData", "getCover")
        return cover
    }

    fun setCover(cover: String) {
        LogInjectManager.info("Inject_UgcData", "setCover", cover)
        this.cover = cover
    }

    fun getChannelInfo(): SimpleChannelInfo? {
        LogInjectManager.info("Inject_UgcData", "getChannelInfo")
        return channelInfo
    }

    /**
     * Null is accepted and stored as is, and the value is logged with the call.
     */
    fun setChannelInfo(channelInfo: SimpleChannelInfo?) {
        LogInjectManager.info("Inject_UgcData", "setChannelInfo", channelInfo)
        this.channelInfo = channelInfo
    }
    /**
     * Lists every field, quotes title and cover, and renders channelInfo through its own toString
     * or as null.
     */
    override fun toString(): String {
        return "UgcData(roomNo=$roomNo, uid=$uid, sid=$sid, ssid=$ssid, title='$title', cover='$cover', channelInfo=$channelInfo)"
    }
}
