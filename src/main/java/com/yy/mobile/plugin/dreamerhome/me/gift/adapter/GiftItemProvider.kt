/*
 * Binds one gift cell. It loads the gift's icon, shows its formatted count, and dims the cell with
 * a cover view when the count is zero or less.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.core.revenue.bean.GiftInfo
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftNumFormatter
import com.yy.mobile.plugin.dreamerhomex.R

class GiftItemProvider(override val itemViewType: Int, override val layoutId: Int):BaseItemProvider<Any>() {

    /**
     * A zero or negative count means the gift is shown covered. For example, count 0 shows the
     * cover and count 1 hides it.
     */
    private fun isNeedShowCover(count: Int): Boolean {
        return count <= 0
    }

    private fun setCoverStatus(count: Int, coverView: View) {
        if (isNeedShowCover(count)) {
            coverView.visibility = View.VISIBLE
        } else {
            coverView.visibility = View.GONE
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        // For items of any other type, every view in the cell keeps what it already showed,
        // because nothing is reset here.
        if((item is GiftInfo)) {
            val pic = helper.getView<AppCompatImageView>(R.id.iv_gift)
            val cover = helper.getView<View>(R.id.view_cover)
            ImageManager.instance().loadImage(item.iconUrl, pic, null, R.drawable.bg_f5f5f5_radius_8)
            helper.setText(R.id.tv_gift_num, GiftNumFormatter.formatGiftNum(item.count))
            setCoverStatus(item.count, cover)
        }
    }

}
