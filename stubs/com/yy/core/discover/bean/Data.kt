// Stand-in for the discover SDK's rank page (com.yy.core.discover.bean.Data): the ranked entries.
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Data(val list: List<ListItem>? = null) : Parcelable
