/*
 * One filter field holding a key, a name and a list of string options, each nullable.
 */
package com.yy.mobile.plugin.dreamerhome.talvalix.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class FindGameFilterItem(val fieldKey: String?, val fieldName: String?, val options: List<String>?) :
    Parcelable
