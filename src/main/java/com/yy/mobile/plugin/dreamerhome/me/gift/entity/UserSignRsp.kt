/*
 * Holds status, a nullable message and a nullable list of UserSignInfo entries.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.entity

import androidx.annotation.Keep

@Keep
data class UserSignRsp(
    var status: Int,
    var message: String?,
    var data: List<UserSignInfo>?,
)
