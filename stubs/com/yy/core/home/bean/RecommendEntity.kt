// Stand-in for the home SDK's recommend page (com.yy.core.home.bean.RecommendEntity): next = the cursor of
// the following page (null/-1 = none), list = room cards, banner = banner groups inserted by position.
package com.yy.core.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecommendEntity(
    val next: Int? = null,
    val list: List<RecommendItem>? = null,
    val banner: List<BannerEntity>? = null
) : Parcelable
