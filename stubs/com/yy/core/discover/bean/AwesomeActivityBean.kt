// Stand-in for the discover SDK's activity-centre reply (com.yy.core.discover.bean.AwesomeActivityBean):
// {result, msg, data}; each activity with cover, title, period, status and the page it opens.
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AwesomeActivityBean(
    val result: Int = 0,
    val msg: String? = null,
    val data: List<AwesomeActivityItem>? = null
) : Parcelable

@Parcelize
data class AwesomeActivityItem(
    val id: Long = 0,
    val title: String? = null,
    val cover: String? = null,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val status: Int = 0,
    val jumpUrl: String? = null
) : Parcelable
