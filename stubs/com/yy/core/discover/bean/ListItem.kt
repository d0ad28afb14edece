// Stand-in for the discover SDK's rank entry (com.yy.core.discover.bean.ListItem): user, picture, score.
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ListItem(val uid: Long = 0, val nick: String? = null, val logo: String? = null, val score: Long = 0) : Parcelable
