/*
 * Spaces the cells of a three-column grid. Each cell gets an 8dp right gap except the last cell in
 * a row, and each cell after the first row gets a 10dp top gap, with dp converted through the
 * display density.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.config.BasicConfig

class FilterMaskItemDecoration internal constructor() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        LogInjectManager.info(
            "Inject_DiscoverFriendsTabFragment${'$'}showFilterMaskView${'$'}5",
            arrayOf<Any?>("getItemOffsets", outRect, view, parent, state)
        )
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // 每行三列，最后一列右侧无间距
        outRect.right =
            if (position % 3 == 2) 0 else (8f * displayDensity()).toInt()
        // Positions 0 to 2 form the first row and keep whatever top offset super set.
        if (position >= 3) {
            outRect.top = (10f * displayDensity()).toInt()
        }
    }

    private fun displayDensity(): Float {
        // Falls back to the system resources when the app context or its resources are not
        // available.
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        return resources.displayMetrics.density
    }
}
