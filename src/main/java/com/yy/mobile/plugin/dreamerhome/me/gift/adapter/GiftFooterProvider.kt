package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Static footer. It takes its view type and layout from the caller and binds nothing per item.
 */
class GiftFooterProvider(private val itemViewType: Int, private val layoutId: Int): BaseItemProvider<Any>() {
    override fun getItemViewType(): Int {
        return itemViewType
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
    }
}
