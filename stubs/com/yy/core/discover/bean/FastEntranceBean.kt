// Stand-in for the discover SDK's quick-entry reply (com.yy.core.discover.bean.FastEntranceBean):
// {result, msg, data}; result 0 = success.
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FastEntranceBean(
    val result: Int = 0,
    val msg: String? = null,
    val data: List<EntranceDataItem>? = null
) : Parcelable
