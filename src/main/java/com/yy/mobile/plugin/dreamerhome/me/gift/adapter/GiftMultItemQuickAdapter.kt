/*
 * Renders a sectioned gift list from GiftMultItem entries through BaseMultiItemQuickAdapter, which
 * chooses the layout from each item's type as registered in init. Type 1 rows show a room title
 * derived from the gift's appid. Type 0 rows show the gift icon and the gift's currencyAmount as
 * the number, with a cover when that amount is zero or less. Items of any other type are not
 * handled in convert.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import app.gift.star.GiftMultItem
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.core.revenue.bean.GiftInfo
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftNumFormatter
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.AppidType
import com.yy.mobile.plugin.dreamerhomex.R

class GiftMultItemQuickAdapter : BaseMultiItemQuickAdapter<GiftMultItem, BaseViewHolder>() {

    init {
        // item type 1: title row, item type 0: gift row
        addItemType(1, R.layout.gift_title_item)
        addItemType(0, R.layout.gift_detail_item)
    }

    private fun getTitle(giftInfo: GiftInfo): String {
        LogInjectManager.info("Inject_GiftMultItemQuickAdapter", arrayOf<Any?>("getTitle", giftInfo))
        // Compares the appid against the AppidType values in order. Peiwan, Zhuiwan and any
        // unmatched appid all give the same voice room title, so only Love and Yuezhan produce a
        // different one.
        return if (AppidType.Peiwan.appidType == giftInfo.appid){
            "语音房"
        }else if (AppidType.Love.appidType == giftInfo.appid) {
            "交友房"
        } else if (AppidType.Yuezhan.appidType == giftInfo.appid) {
            "约战房"
        } else if (AppidType.Zhuiwan.appidType == giftInfo.appid) {
            "语音房"
        }else{
            "语音房"
        }
    }

    private fun isNeedShowCover(count: Int) : Boolean {
        LogInjectManager.info("Inject_GiftMultItemQuickAdapter", arrayOf<Any?>("isNeedShowCover", count))
        return count <= 0
    }

    private fun setCoverStatus(count: Int, coverView: View) {
        LogInjectManager.info("Inject_GiftMultItemQuickAdapter", arrayOf<Any?>("setCoverStatus", count, coverView))
        if (isNeedShowCover(count)) coverView.visibility = View.VISIBLE else coverView.visibility = View.GONE
    }


    override fun convert(holder: BaseViewHolder, item: GiftMultItem) {
        LogInjectManager.info("Inject_GiftMultItemQuickAdapter", arrayOf<Any?>("convert", holder, item))
        when (item.type) {
            1 -> {
                holder.setText(R.id.tv_title, getTitle(item.gift))
            }
            0 -> {

                val gift=item.gift

                val giftIv = holder.getView<AppCompatImageView>(R.id.iv_gift)
                val coverView= holder.getView<View>(R.id.view_cover)
                ImageManager.imageLoader().displayImage(gift.iconUrl, giftIv, 2131231256);
                // Both the number and the cover read currencyAmount rather than count, so a row
                // whose amount is 0 shows the cover.
                holder.setText(R.id.tv_gift_num, GiftNumFormatter.formatGiftNum(gift.currencyAmount))
                setCoverStatus(gift.currencyAmount, coverView)
            }
        }
    }
}
