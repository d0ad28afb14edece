package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

/**
 * Data class for countMap data
 */
@Keep
public data class Data(
    public val countMap: Map<String, Int>?,
)
