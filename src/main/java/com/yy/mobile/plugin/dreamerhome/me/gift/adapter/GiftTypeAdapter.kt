/*
 * Shows gift groups, one row per list, each with a room-type heading and a nested four-column grid
 * of gifts. Every bind creates a new GiftListAdapter for the inner RecyclerView and fills it with
 * the group. Taps on the grid open the gift detail page with the whole group and the tapped
 * position, then send a statistic event.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import statistic.StatisticApi
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.core.revenue.bean.GiftInfo
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftDetailFragment
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.AppidType
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.DimensionHelper
import com.garvato.core.CoreManager

/**
 * spaceSize is used in pixels as the left and right offset of every grid cell.
 */
class GiftTypeAdapter(private val spaceSize:Int):BaseQuickAdapter<List<GiftInfo>,BaseViewHolder>(R.layout.gift_type_adapter) {
    /**
     * Chooses the heading from the first gift's appid. An empty list, or an appid that matches
     * none of the checked types, keeps the default heading.
     */
    private fun getTitle(list: List<GiftInfo>): String {
        var title: String = "语音房"
        if (list.isNotEmpty()) {
            val appIdType = list[0].appid
            if (appIdType == AppidType.Peiwan.getAppidType()) {
                title = "语音房"
            } else if (appIdType == AppidType.Love.getAppidType()) {
                title = "交友房"
            } else if (appIdType == AppidType.Yuezhan.getAppidType()) {
                title = "约战房"
            } else if (appIdType == AppidType.Zhuiwan.getAppidType()) {
                // keeps the default title
            }
        }
        return title
    }

    override fun convert(helper: BaseViewHolder,  item: List<GiftInfo>) {
        helper.setText(R.id.tv_gift_title, getTitle(item))
        val recyclerView = helper.getView<RecyclerView>(R.id.recycle_view_type)
        val giftListAdapter = GiftListAdapter()
        recyclerView.adapter = giftListAdapter
        // Rows are recycled, so the decoration is added only once per inner RecyclerView. Without
        // this check, each rebind would stack another set of offsets.
        if(recyclerView.itemDecorationCount == 0){
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = spaceSize
                    outRect.left = spaceSize
                    // Converts 24dp to pixels for the gap below each cell.
                    outRect.bottom = DimensionHelper.dpToPx(24).toInt()
                }
            })
        }
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        giftListAdapter.setList(item)
        giftListAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = adapter.getItem(position)
            if (itemData != null && itemData is GiftInfo) {
                val arguments = Bundle().apply {
                    // The position is the tapped index within this group, and it matches the order
                    // of the array put next.
                    putInt("extra_current_gift", position)
                    putParcelableArray("extra_gift_list", item.toTypedArray())
                }
                if (context is FragmentActivity) {
                    (context as? FragmentActivity)?.let {
                        GiftDetailFragment.showGiftDetailFragment(it.supportFragmentManager, arguments)
                    }
                }
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0047")
            }
        }
        recyclerView.isNestedScrollingEnabled = false
    }
}
