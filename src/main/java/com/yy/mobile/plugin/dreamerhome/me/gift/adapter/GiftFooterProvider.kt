/*
 * Supplies a footer row whose layout is shown as it is, because convert binds nothing from its
 * item.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GiftFooterProvider(override val itemViewType: Int, override val layoutId: Int): BaseItemProvider<Any>() {
    override fun convert(helper: BaseViewHolder, item: Any) {
    }
}
