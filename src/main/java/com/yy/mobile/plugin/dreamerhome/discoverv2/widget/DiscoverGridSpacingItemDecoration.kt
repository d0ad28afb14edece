/*
 * Adds spacing around items in a RecyclerView laid out by a GridLayoutManager. Along the scroll
 * axis, each item gets a gap after it, plus a gap before it when it sits in the first span group.
 * Across the axis, edge items get the full gap on their outer side and half a gap on each inner
 * side, so the outer margins equal the gaps between items.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.baidu.yy.mobile.pandora.base.LogInjectManager

class DiscoverGridSpacingItemDecoration @JvmOverloads constructor(private val leftRight: Int, private val topBottom: Int, private val includeTop: Boolean = true) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        LogInjectManager.info(
            "Inject_DiscoverGridSpacingItemDecoration",
            "getItemOffsets",
            outRect,
            view,
            parent,
            state
        )

        // Both casts throw ClassCastException if the list uses another layout manager or the child
        // lacks GridLayoutManager layout params.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val itemPosition = parent.getChildAdapterPosition(view)
        val itemSpanCount = layoutManager.spanCount
        if (layoutManager.orientation == OrientationHelper.VERTICAL) {
            if (includeTop) {
                if (layoutManager.spanSizeLookup.getSpanGroupIndex(itemPosition, itemSpanCount) == 0) {
                    outRect.top = topBottom
                }
            }
            // Only the first row gets a top offset, so the space between two rows is one bottom
            // offset of topBottom, not double that.
            outRect.bottom = topBottom
            //左右设置
            if (layoutParams.spanSize == itemSpanCount) {
                //占据一行
                outRect.left = leftRight
                outRect.right = leftRight

            } else {
                //存在一行占N个的情况，比如3个占1行或者2个占1行的情况
                if (layoutParams.spanIndex == 0) {
                    //每行第一个
                    outRect.left = leftRight
                    // Example with leftRight 20 in a 3-span grid: the first item gets 20/10, the
                    // middle one 10/10 and the last 10/20. Each inner gap then adds up to 20, and
                    // both outer edges get 20. An odd value loses 1 to integer division: 15 gives
                    // 7+7=14 between items.
                    outRect.right = leftRight / 2
                } else {
                    // An item ends its row when its start span plus its width reaches spanCount.
                    // This also catches wide items, such as spanIndex 1 with spanSize 2 in a
                    // 3-span grid.
                    if (layoutParams.spanIndex + layoutParams.spanSize == itemSpanCount) {
                        //每行最后一个
                        outRect.left = leftRight / 2
                        outRect.right = leftRight
                    } else {
                        //中间
                        outRect.left = leftRight / 2
                        outRect.right = leftRight / 2
                    }
                }
            }
        } else {
            // In horizontal mode the first span group is the first column, and its left edge gets
            // leftRight whatever includeTop is.
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(itemPosition, itemSpanCount) == 0) {
                outRect.left = leftRight
            }
            outRect.right = leftRight
            //上下设置
            if (layoutParams.spanSize == itemSpanCount) {
                //占据一行
                outRect.top = topBottom
                outRect.bottom = topBottom
            } else {
                //存在一行占N个的情况，比如3个占1行或者2个占1行的情况
                if (layoutParams.spanIndex == 0) {
                    //每行第一个
                    outRect.top = topBottom
                    outRect.bottom = topBottom / 2
                } else {
                    if (layoutParams.spanIndex + layoutParams.spanSize == itemSpanCount) {
                        //每行最后一个
                        outRect.top = topBottom / 2
                        outRect.bottom = topBottom
                    } else {
                        //中间
                        outRect.top = topBottom / 2
                        outRect.bottom = topBottom / 2
                    }
                }
            }
        }
    }
}
