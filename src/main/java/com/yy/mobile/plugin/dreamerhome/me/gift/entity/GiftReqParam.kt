/*
 * Carries appid and currencyType together as one mutable request value; @Keep stops code shrinking
 * from removing or renaming it.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.entity

import androidx.annotation.Keep

@Keep
data class GiftReqParam(
    var appid: Int,
    var currencyType: Int,
)
