/*
 * Binds GiftInfo items into item_gift cells through BaseQuickAdapter, which inflates the layout
 * and calls convert for each position. convert loads the icon, writes the count formatted by
 * GiftNumFormatter.formatGiftNum, and shows the cover when the count is zero or less. The cover is
 * hidden again otherwise, so recycled cells reset.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.core.revenue.bean.GiftInfo
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftNumFormatter
import com.yy.mobile.plugin.dreamerhomex.R

class GiftListAdapter : BaseQuickAdapter<GiftInfo, BaseViewHolder>(R.layout.item_gift){

    private fun isNeedShowCover(count: Int) : Boolean {
        LogInjectManager.info("Inject_GiftListAdapter", arrayOf<Any?>("isNeedShowCover", count))
        return count <= 0
    }

    private fun setCoverStatus(count: Int, coverView: View) {
        LogInjectManager.info("Inject_GiftListAdapter", arrayOf<Any?>("setCoverStatus", count, coverView))
        if (isNeedShowCover(count)) coverView.visibility = View.VISIBLE else coverView.visibility = View.GONE
    }

    override fun convert(holder: BaseViewHolder, item: GiftInfo) {
        LogInjectManager.info("Inject_GiftListAdapter", arrayOf<Any?>("convert", holder, item))
        val giftIv = holder.getView<AppCompatImageView>(R.id.iv_gift)
        val coverView= holder.getView<View>(R.id.view_cover)

        ImageManager.imageLoader().displayImage(item.iconUrl, giftIv, 2131231256);
        holder.setText(R.id.tv_gift_num, GiftNumFormatter.formatGiftNum(item.count))
        // The number text and the cover read the same count, so they always agree for a cell.
        setCoverStatus(item.count, coverView)
    }

}
