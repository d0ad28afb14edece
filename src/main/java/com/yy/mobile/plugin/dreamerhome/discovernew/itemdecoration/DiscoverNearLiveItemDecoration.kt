package com.yy.mobile.plugin.dreamerhome.discovernew.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yy.peiwan.util.DensityUtil

/**
 * Spacing of the discover tab's horizontal card strips (nearby live, dynamic square): 15dp before the
 * first card and after the last, 8dp between cards.
 */
class DiscoverNearLiveItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) DensityUtil.dp2px(15) else DensityUtil.dp2px(8)
        outRect.right = if (position == count - 1) DensityUtil.dp2px(15) else 0
    }
}
