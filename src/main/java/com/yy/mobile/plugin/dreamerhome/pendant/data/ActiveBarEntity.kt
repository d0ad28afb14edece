/*
 * Holds a status, a message and a config string, and status defaults to -1.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.data

import androidx.annotation.Keep

@Keep
data class ActiveBarEntity(
    var status: Int = -1,
    var msg: String? = null,
    var acConfig: String? = null
)
