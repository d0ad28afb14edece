/*
 * Adds spacing around RecyclerView items laid out in pairs. Every item gets the bottom spacing.
 * The horizontal spacing goes on the right of even adapter positions and on the left of odd ones,
 * each converted through DimenUtils.toPx.
 */
package com.yy.mobile.plugin.dreamerhome.recentgame.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.utils.DimenUtils

class DividerDecoration(divide: Int, bottom: Int) : RecyclerView.ItemDecoration() {

    private var horizontalSpacing = divide
    private var bottomSpacing = bottom

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        LogInjectManager.info(
            "Inject_DividerDecoration",
            arrayOf<Any?>("getItemOffsets", outRect, view, parent, state)
        )
        // A view with no adapter position yields -1 here. In Kotlin, -1 % 2 is -1, so that view
        // takes the left branch.
        val index: Int = parent.getChildAdapterPosition(view)
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = DimenUtils.toPx(parent.context, bottomSpacing) // ItemView的内容部分距离底部的距离(即ItemView矩形的与内容部分的下边之间的空白)。

        //右边
        if (index % 2 == 0) {
            // Positions 0 and 1 sit side by side, so the gap between them is twice the converted
            // spacing.
            outRect.right = DimenUtils.toPx(parent.context, horizontalSpacing)
        } else {//左边
            outRect.left = DimenUtils.toPx(parent.context, horizontalSpacing)
        }
    }

}
