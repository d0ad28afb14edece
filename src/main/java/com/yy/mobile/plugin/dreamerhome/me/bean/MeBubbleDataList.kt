/*
 * Wraps a nullable bubble list, so callers must handle null.
 */
package com.yy.mobile.plugin.dreamerhome.me.bean

import androidx.annotation.Keep

@Keep
data class MeBubbleDataList(
    val data: List<MeBubbleData>?
)
