// Stand-in for the unserved BaseRecyclerViewAdapterHelper (BRVAH 3): item click callback of an adapter.
package com.chad.library.adapter.base.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
