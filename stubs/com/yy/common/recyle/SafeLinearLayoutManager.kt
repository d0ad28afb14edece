// Stand-in for the base SDK's crash-safe list layout manager (com.yy.common.recyle.SafeLinearLayoutManager): a
// LinearLayoutManager (vertical unless given) whose layout pass survives an adapter changed under it (logged, not thrown).
package com.yy.common.recyle

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.util.log.Logger

open class SafeLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : this(context) {
        this.orientation = orientation
        this.reverseLayout = reverseLayout
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Logger.e("SafeLinearLayoutManager", "onLayoutChildren", e)
        }
    }
}
