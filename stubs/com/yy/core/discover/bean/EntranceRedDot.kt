// Stand-in for the discover SDK's quick-entry red dot (com.yy.core.discover.bean.EntranceRedDot): which
// entry (id) shows a dot (red 1), its kind and text.
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EntranceRedDot(
    val id: Int = 0,
    val red: Int = 0,
    val redType: Int = 0,
    val redContent: String? = null
) : Parcelable

/** The name the discover page cache gives a red dot. */
typealias FastRedDotEntity = EntranceRedDot
