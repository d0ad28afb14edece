// Stand-in for the base UI library's list divider: a gap of `space` px after each row, below it for a
// vertical list (orientation 0) and to its right for a horizontal one.
package com.yy.peiwan.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(context: Context, private val orientation: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == 0) outRect.bottom = space else outRect.right = space
    }
}
