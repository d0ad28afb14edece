/*
 * Holds an optional main title and subtitle, both null by default.
 */
package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep

@Keep
data class ShareProfileTitleData(
    val mainTitle: String? = null,
    val subTitle: String? = null
)
