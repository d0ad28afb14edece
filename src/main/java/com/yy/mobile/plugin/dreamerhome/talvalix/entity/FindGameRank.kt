/*
 * Holds a rank's icon, value and key, and is parcelable so it can nest inside a mate's info.
 */
package com.yy.mobile.plugin.dreamerhome.talvalix.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class FindGameRank(
    var icon: String?,
    var value: String?,
    var key: String?
) : Parcelable
