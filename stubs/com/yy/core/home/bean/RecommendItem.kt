// Stand-in for the home SDK's recommended live room (com.yy.core.home.bean.RecommendItem): one room card of
// a recommend or followed list (room ids, anchor, title, cover, viewers, template, business tag).
package com.yy.core.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecommendItem(
    val sid: Long = 0,
    val ssid: Long = 0,
    val asid: Long = 0,
    val uid: Long = 0,
    val title: String = "",
    val name: String? = null,
    val cover: String? = null,
    val avatar: String? = null,
    val onlineCount: Long = 0,
    val templateId: String? = null,
    val business: String? = null,
    val identifyId: String = "",
    val lock: Boolean = false
) : Parcelable
