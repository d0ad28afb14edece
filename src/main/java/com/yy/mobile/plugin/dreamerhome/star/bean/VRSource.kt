/*
 * Pairs an integer id with a non-null source string; both must be supplied when constructing.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

@Keep
data class VRSource(
    val id: Int,
    val source: String
)
