/*
 * Pairs litUpTypes with totalTypes as plain Ints, with no bounds or ordering enforced between
 * them.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.entity

import androidx.annotation.Keep

@Keep
data class GiftWallExpand(
    var litUpTypes: Int,
    var totalTypes: Int,
)
