/*
 * Adds spacing around grid cells. getItemOffsets reads each item's span index and span size from
 * its GridLayoutManager layout params. Outer cells get a fixed inset on the outside edge, and
 * inner edges get half the cell gap, so two neighbours together make one full gap. Along the
 * scroll direction, only the first span group gets leading padding, while every item gets trailing
 * padding.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * margin is the outer inset and is read only in vertical grids. leftRight and topBottom are the
 * full gaps between cells. includeTop affects only vertical grids.
 */
class HomeTabGridSpacingItemDecoration @JvmOverloads constructor(
    private val margin: Int,
    private val leftRight: Int,
    private val topBottom: Int,
    private val includeTop: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        LogInjectManager.info(
            "Inject_HomeTabGridSpacingItemDecoration",
            arrayOf("getItemOffsets", outRect, view, parent, state)
        )
        // Both casts throw ClassCastException unless the RecyclerView uses a GridLayoutManager.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val adapterPosition = parent.getChildAdapterPosition(view)
        val spanCount = layoutManager.spanCount
        val orientation = layoutManager.orientation

        if (orientation == RecyclerView.VERTICAL) {
            // Only span group 0 gets top padding, so the rows do not stack double gaps. Every row
            // gets bottom padding.
            if (includeTop && layoutManager.spanSizeLookup.getSpanGroupIndex(adapterPosition, spanCount) == 0) {
                outRect.top = topBottom
            }
            outRect.bottom = topBottom
            when {
                // The full-span case must be checked first, because a full-width item also has
                // spanIndex 0. Example with spanCount 3, margin 16 and leftRight 10: column 0 gets
                // left 16 and right 5, column 1 gets 5 and 5, column 2 gets 5 and 16, and a
                // full-span item gets 16 and 16.
                layoutParams.spanSize == spanCount -> {
                    outRect.left = margin
                    outRect.right = margin
                }
                layoutParams.spanIndex == 0 -> {
                    outRect.left = margin
                    outRect.right = leftRight / 2
                }
                layoutParams.spanIndex + layoutParams.spanSize == spanCount -> {
                    outRect.left = leftRight / 2
                    outRect.right = margin
                }
                else -> {
                    outRect.left = leftRight / 2
                    outRect.right = leftRight / 2
                }
            }
        } else {
            // Horizontal grids mirror the vertical case, with columns as span groups. The first
            // column always gets leftRight on its left side, whatever includeTop says.
            if (layoutManager.spanSizeLookup.getSpanGroupIndex(adapterPosition, spanCount) == 0) {
                outRect.left = leftRight
            }
            outRect.right = leftRight
            when {
                layoutParams.spanSize == spanCount -> {
                    outRect.top = topBottom
                    outRect.bottom = topBottom
                }
                layoutParams.spanIndex == 0 -> {
                    outRect.top = topBottom
                    outRect.bottom = topBottom / 2
                }
                layoutParams.spanIndex + layoutParams.spanSize == spanCount -> {
                    outRect.top = topBottom / 2
                    outRect.bottom = topBottom
                }
                else -> {
                    outRect.top = topBottom / 2
                    outRect.bottom = topBottom / 2
                }
            }
        }
    }
}
