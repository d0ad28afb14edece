// Stand-in for the discover SDK's sub-tab config (com.yy.core.discover.bean.TabItemData): key picks the
// tab's page ("live" = the live tab, others the friends tab), value = its title.
package com.yy.core.discover.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TabItemData(val key: String? = null, val value: String? = null) : Parcelable

/** The name the discover page cache gives a sub-tab config entry. */
typealias TabConfigSubEntity = TabItemData
