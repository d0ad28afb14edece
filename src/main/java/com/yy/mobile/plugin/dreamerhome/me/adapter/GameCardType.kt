/*
 * Pairs each game card view type with its layout; Add is 1 and Card is 2, and both the items and
 * the providers read these values.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import com.yy.mobile.plugin.dreamerhomex.R

sealed class GameCardType(private val first: Int, private val second: Int) {

    fun getType(): Int {
        return first
    }

    fun getLayoutId(): Int {
        return second
    }

    object Card : GameCardType(2, R.layout.game_card_viwe)
    object Add : GameCardType(1, R.layout.game_card_add)
}
