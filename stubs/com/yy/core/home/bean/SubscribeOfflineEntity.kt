// Stand-in for the home SDK's followed-but-not-live page (com.yy.core.home.bean.SubscribeOfflineEntity):
// {result, list} of followed anchors who are not live.
package com.yy.core.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubscribeOfflineEntity @JvmOverloads constructor(val result: Int = 0, val list: List<SubscribeOfflineItem>? = null, val total: Int = 0) : Parcelable

/** One followed anchor who is not live. */
@Parcelize
data class SubscribeOfflineItem(
    val uid: Long = 0,
    val nick: String? = null,
    val avatar: String? = null,
    val sign: String? = null,
    val cover: String? = null,
    val imid: Long = 0
) : Parcelable
