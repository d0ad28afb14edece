package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

/**
 * Response data wrapping [Data]
 */
@Keep
public data class ResponseData(
    public val data: Data?,
)
