// Stand-in for the home SDK's tab (com.yy.core.home.bean.TabEntity): one tab of a page's tab list (id, name,
// display style, weight).
package com.yy.core.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TabEntity(val id: Int = 0, val name: String? = null, val style: Int = 0, val weight: Int = 0) : Parcelable

/** The name the discover page cache gives a tab of the list. */
typealias FooterItemBean = TabEntity
