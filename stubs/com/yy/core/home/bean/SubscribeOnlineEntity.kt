// Stand-in for the home SDK's followed-and-live page (com.yy.core.home.bean.SubscribeOnlineEntity):
// {result, list} of the followed anchors' live rooms.
package com.yy.core.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubscribeOnlineEntity(val result: Int = 0, val list: List<RecommendItem>? = null, val total: Int = 0) : Parcelable
