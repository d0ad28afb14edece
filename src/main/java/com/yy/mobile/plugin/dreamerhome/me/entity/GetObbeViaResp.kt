/*
 * Holds a result code, message and ObbeViaInfo payload.
 */
package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep

/**
 * Keeps names through shrinking.
 */
@Keep
data class GetObbeViaResp(var result: Int, var msg: String, var data: ObbeViaInfo)
