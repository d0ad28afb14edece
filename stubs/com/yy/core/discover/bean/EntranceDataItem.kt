// Stand-in for the discover SDK's quick entry (com.yy.core.discover.bean.EntranceDataItem): id, name,
// remark, pictures, link; red (1 = shown)/redType/redContent = its red dot (set by the red-dot merge).
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EntranceDataItem(
    val id: Int = 0,
    val functionName: String? = null,
    val functionRemark: String? = null,
    val functionPic: String? = null,
    val longFunctionPic: String? = null,
    val functionLink: String? = null,
    var red: Int = 0,
    var redType: Int = 0,
    var redContent: String? = null
) : Parcelable
