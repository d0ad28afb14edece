// Stand-in for the revenue SDK's gift bean as the gift-wall server returns it: which app and gift,
// its name and icon, how many the user received, and its value (currency type and amount). Parcelable:
// the gift wall hands its gifts to the detail carousel in a Bundle.
package com.yy.core.revenue.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftInfo(
    var appid: Int = 0,
    var propsId: Int = 0,
    var propName: String = "",
    var iconUrl: String = "",
    var count: Int = 0,
    var currencyType: Int = 0,
    var currencyAmount: Int = 0
) : Parcelable
