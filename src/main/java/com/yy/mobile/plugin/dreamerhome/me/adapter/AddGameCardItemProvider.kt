/*
 * Renders the trailing "add game card" cell of a multi-type list: the adapter picks this provider
 * through the Add view type, and a tap on the cell runs the callback given to the constructor.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.mobile.util.ScreenHelper

/**
 * 添加游戏卡片
 * */
class AddGameCardItemProvider : BaseItemProvider<MultiItemEntity> {

    private val addAction: () -> Unit

    constructor(addAction: () -> Unit) : super() {
        this.addAction = addAction
    }

    private val click: View.OnClickListener get() = View.OnClickListener {
        addAction()
    }

    override val itemViewType: Int
        get() {
            return GameCardType.Add.getType()
        }

    override val layoutId: Int
        get() {
            return GameCardType.Add.getLayoutId()
        }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Cell width is 180/375 of the screen width, e.g. 1080 px gives 518.4, stored as 518; it
        // is set before the type check, so every item bound here gets it.
        val width = ScreenHelper.getInstance().width * 180f / 375
        with(helper.itemView.layoutParams) {
            this.width = width.toInt()
            helper.itemView.layoutParams = this
        }
        if (item !is AddGameCardItem) return
        with(helper.itemView) {
            setOnClickListener(click)
        }
    }

}
