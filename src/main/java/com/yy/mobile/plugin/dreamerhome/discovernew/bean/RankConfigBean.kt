/*
 * Parcelable pair of week and shenhao rank-open flags; Parcelize generates its parceling code.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Parcelize
@Keep
data class RankConfigBean(val weekOpen: Boolean,
                          val shenhaoOpen: Boolean) : Parcelable
