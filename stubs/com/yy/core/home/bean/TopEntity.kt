// Stand-in for the home SDK's top-data reply (com.yy.core.home.bean.TopEntity): {result, msg, data};
// result 0 = success.
package com.yy.core.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TopEntity(val data: TopData? = null, val result: Int = 0, val msg: String? = null) : Parcelable {
    fun isSuccess(): Boolean = result == 0
}
