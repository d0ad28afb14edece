// Stand-in for the discover SDK's week-star rank reply (com.yy.core.discover.bean.WeekStarEntity):
// {result, data}; data = the ranked anchors (avatar shown by the rank entrance).
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WeekStarEntity(val result: Int = 0, val data: List<WeekStarItem>? = null) : Parcelable

@Parcelize
data class WeekStarItem(val uid: Long = 0, val nick: String? = null, val avatar: String? = null, val score: Long = 0) : Parcelable
