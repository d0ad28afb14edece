/*
 * One page of results: a nullable FindGameMateInfo list, a more flag that defaults to true, and
 * filter items.
 */
package com.yy.mobile.plugin.dreamerhome.talvalix.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.yy.core.room.protocol.BaseEntity
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the code that writes and reads the Parcel.
 */
@Keep
@Parcelize
data class FindGameEntity(
    var data: List<FindGameMateInfo>? = ArrayList(),
    var more: Boolean = true,
    var filterFields: List<FindGameFilterItem> = ArrayList()
) : BaseEntity(), Parcelable {
}
