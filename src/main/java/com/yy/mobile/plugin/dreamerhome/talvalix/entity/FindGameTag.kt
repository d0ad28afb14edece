/*
 * Pairs a tag's icon with its value, and is parcelable so lists of tags travel inside a mate's
 * info.
 */
package com.yy.mobile.plugin.dreamerhome.talvalix.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class FindGameTag(
    var icon: String?,
    var value: String?
) : Parcelable
