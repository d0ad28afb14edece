// Stand-in for the home SDK's banner group (com.yy.core.home.bean.BannerEntity): one carousel of the top
// data or of a recommend list; position = where a list inserts it (-1 = head); list = its slides.
package com.yy.core.home.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BannerEntity(
    val name: String? = null,
    val type: Int = 0,
    @SerializedName("displayPosition") val position: Int = -1,
    @SerializedName("resList") val list: List<BannerResEntity>? = null
) : Parcelable

/** One slide: picture and the link it opens. */
@Parcelize
data class BannerResEntity(
    val uniqueId: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val sort: Int = 0,
    val jumpType: Int = 0,
    val jumpPosition: String? = null
) : Parcelable
