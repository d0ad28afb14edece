package com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the cells of a horizontal strip: every cell but the first is moved by [space] px
 * (a negative value lets each cell overlap the one before it).
 */
class Divider(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = space
    }
}
