// Stand-in for the discover SDK's red-dot reply (com.yy.core.discover.bean.EntranceRedDotRsp):
// {result, msg, data}; result 0 = success.
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EntranceRedDotRsp(
    val result: Int = 0,
    val msg: String? = null,
    val data: MutableList<EntranceRedDot>? = null
) : Parcelable
