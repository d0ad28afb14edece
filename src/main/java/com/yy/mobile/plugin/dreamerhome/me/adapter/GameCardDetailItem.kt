/*
 * Wraps one MyGameCard as a list entry whose item type is the Card value, so the card provider
 * binds it.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.mobile.ui.game.entity.MyGameCard

class GameCardDetailItem(private val gameCard: MyGameCard) : MultiItemEntity {

    fun getGameCard(): MyGameCard {
        return gameCard
    }

    override fun getItemType(): Int {
        return GameCardType.Card.getType()
    }
}
