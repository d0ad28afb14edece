/*
 * Plain holder for a section heading's text, which GiftTitleProvider draws.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

data class GiftTitle(
    val text: String
)
