// Stand-in for the discover SDK's activity-centre reply (com.yy.core.discover.bean.AwesomeActivityBean):
// {result, msg, data}; each activity with cover, title, period (start and end as the server's display texts,
// e.g. "12.01"), status and the page it opens.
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
    val startTime: String? = null,
    val endTime: String? = null,
    val status: Int = 0,
    val jumpUrl: String? = null
) : Parcelable
