// Stand-in for the discover SDK's sub-tab config reply (com.yy.core.discover.bean.TabConfigEntity):
// {result, msg, data}; result 0 = success.
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TabConfigEntity(
    val result: Int = 0,
    val msg: String? = null,
    val data: List<TabItemData>? = null
) : Parcelable
