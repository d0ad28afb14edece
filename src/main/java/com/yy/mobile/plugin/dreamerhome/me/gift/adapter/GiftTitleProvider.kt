/*
 * Writes a GiftTitle's text into its row. The row's root view must itself be a TextView, because
 * itemView is cast directly, and items of other types are skipped.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GiftTitleProvider(override val itemViewType: Int, override val layoutId: Int): BaseItemProvider<Any>() {
    override fun convert(helper: BaseViewHolder, item: Any) {
        if (item !is GiftTitle) return
        val textView = helper.itemView as TextView
        textView.text = item.text
    }
}
