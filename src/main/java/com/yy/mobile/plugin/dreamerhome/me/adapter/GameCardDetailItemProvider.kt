/*
 * Binds one game card cell. It sizes the cell, casts the item view to NormalGameCardView, and
 * hands it the card together with a listener that reports the tapped card to the constructor's
 * callback.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.mobile.ui.game.NormalGameCardView
import com.yy.mobile.ui.game.entity.MyGameCard
import com.yy.mobile.util.ScreenHelper

class GameCardDetailItemProvider : BaseItemProvider<MultiItemEntity> {

    private val cardClick: (gameCard: MyGameCard) -> Unit

    private val compact: Boolean

    private val spanCount: Int


    constructor(
        compact: Boolean,
        spanCount: Int,
        cardClick: (gameCard: MyGameCard) -> Unit
    ) : super() {
        this.compact = compact
        this.spanCount = spanCount
        this.cardClick = cardClick
    }

    override val itemViewType: Int
        get() {
            return GameCardType.Card.getType()
        }

    override val layoutId: Int
        get() {
            return GameCardType.Card.getLayoutId()
        }

    /**
     * Each read builds a new listener; it expects the clicked view's tag to hold a MyGameCard,
     * since the cast fails otherwise.
     */
    private val click: View.OnClickListener get() = View.OnClickListener {
        cardClick(it.tag as MyGameCard)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Same width rule as the add cell, 180/375 of the screen width, so both cell types come
        // out the same width.
        val width = ScreenHelper.getInstance().width * 180f / 375
        with(helper.itemView.layoutParams) {
            this.width = width.toInt()
            helper.itemView.layoutParams = this
        }
        if (item !is GameCardDetailItem) return
        with(helper.itemView as NormalGameCardView) {
            bindCard(compact, item.getGameCard(), compact, click)
        }
    }
}
