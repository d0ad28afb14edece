/*
 * Holds the reply of the room broadcast check: a status code, message, live and recommend flags,
 * and an optional nested Room with its details; every field has a default, so each type can be
 * built with no arguments.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.roomcheck

import androidx.annotation.Keep

/**
 * 开播校验接口返回的数据模型。
 */
@Keep
data class PushRoomStatusResult(
    val status: Int = -1,
    val msg: String? = null,
    val live: Boolean = false,
    val hasRecommend: Boolean = false,
    val room: Room? = null
) {
    @Keep
    data class Room(
        val sid: Long = 0,
        val ssid: Long = 0,
        val uid: Long = 0,
        val nick: String? = null,
        val avatar: String? = null,
        val title: String? = null,
        val cover: String? = null,
        val onlineCnt: Int = 0,
        val attributesStatus: String? = null,
        val icon: String? = null,
        val templateId: Int = 0
    )
}
