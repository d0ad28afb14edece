/*
 * Fills the lit-up counter row with the number of lit gift types as "已点亮N" and the total number of
 * types as "/M".
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.mobile.plugin.dreamerhomex.R

class GiftLightNumProvider(override val itemViewType: Int, override val layoutId: Int): BaseItemProvider<Any>() {
    override fun convert(helper: BaseViewHolder, item: Any) {
        if (item !is GiftLightTop) {
            return
        }
        // If the expansion object or either field is null, 0 is shown in its place.
        helper.setText(R.id.gift_tv_light_num,"已点亮" + (item.giftWallExpand?.litUpTypes?.toString() ?: "0"))
        helper.setText(R.id.gift_tv_all_gift_num, "/" + (item.giftWallExpand?.totalTypes?.toString() ?: "0"))

    }
}
