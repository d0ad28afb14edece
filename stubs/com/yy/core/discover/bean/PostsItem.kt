// Stand-in for the discover SDK's square post (com.yy.core.discover.bean.PostsItem): id, author (uid, nick,
// logo), text and its pictures or video cover.
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PostsItem(
    val id: Long? = null,
    val uid: Long? = null,
    val nick: String? = null,
    val logo: String? = null,
    val content: String? = null,
    val picList: List<String>? = null,
    val videoPic: String? = null
) : Parcelable
