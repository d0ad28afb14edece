/*
 * Binds a fixed list of ItemEntity rows to the me-content item layout, setting icon, title, red
 * dot and a fixed pixel width on each row; free clears the actions those rows hold.
 */
package com.yy.mobile.plugin.dreamerhome.me.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.visibleIf

class MeItemAdapter(
    private val items: List<ItemEntity>,
    private val itemWidth: Float
) : BaseQuickAdapter<ItemEntity, BaseViewHolder>(R.layout.layout_me_content_item, items) {

    override fun convert(holder: BaseViewHolder, item: ItemEntity) {
        // A non-empty icon URL wins over res; when both are missing, the ImageView keeps whatever
        // image the recycled holder already showed.
        if (item.getIconUrl().isNotEmpty()) {
            // 若有传入图标地址, 则采用
            ImageManager.instance().loadImage(
                item.getIconUrl(),
                holder.getView<ImageView>(R.id.iv),
                0,
                2131231003
            )
        } else if (item.getRes() != 0) {
            // 否则采用 res 图标
            holder.getView<ImageView>(R.id.iv).setImageResource(item.getRes())
        }
        holder.getView<TextView>(R.id.tv).text = item.getTitle()
        holder.getView<View>(R.id.tv_red).visibleIf(item.getShowRed())
        // 设置宽度
        holder.itemView.layoutParams?.width = itemWidth.toInt()
    }

    /** 清除Item 的所有Action 数据 */
    fun free() {
        // Clears the action of every item in the constructor list, skipping items whose action is
        // null.
        items.forEach {
            it.getAction()?.clearAction()
        }
    }

    fun getItems() = items

    companion object {
        private const val TAG = "MeItemAdapter"
    }
}
