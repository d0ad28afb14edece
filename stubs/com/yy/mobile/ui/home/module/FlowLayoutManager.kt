// Stand-in for the app's flow LayoutManager: lays RecyclerView items out left to right, starting a new
// line when the next item does not fit the width, and keeps the lines it built (each with its items'
// adapter positions) for item decorations to read.
package com.yy.mobile.ui.home.module

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

class FlowLayoutManager : RecyclerView.LayoutManager() {

    class Item(val position: Int)

    class Line {
        val items: MutableList<Item> = mutableListOf()
    }

    /** The lines of the last layout pass, top to bottom. */
    val lines: MutableList<Line>? = mutableListOf()

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val built = lines ?: return
        built.clear()
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        var line = Line()
        for (i in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            if (x + w > right && line.items.isNotEmpty()) {
                built.add(line)
                line = Line()
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            layoutDecoratedWithMargins(view, x, y, x + w, y + h)
            line.items.add(Item(i))
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
        if (line.items.isNotEmpty()) built.add(line)
    }
}
