// Stand-in for the home SDK's page-top data (com.yy.core.home.bean.TopData): the banner groups shown above
// a page's tabs (cached as a parcel by the discover page cache).
package com.yy.core.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TopData(val banner: List<BannerEntity>? = null) : Parcelable
