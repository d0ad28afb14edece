// Stand-in for the base UI library's quick adapter (com.yy.peiwan.util.RecycleQuickAdapter): a BRVAH adapter
// over one row layout whose subclasses bind a row in bindView or bindItemView; replaceData swaps the rows.
package com.yy.peiwan.util

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class RecycleQuickAdapter<T, VH : BaseViewHolder>(@LayoutRes layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId) {
    override fun convert(holder: VH, item: T) {
        bindView(holder, item)
        bindItemView(holder, item)
    }

    /** Binds one row (subclasses override this or bindItemView). */
    open fun bindView(holder: VH, item: T) {}

    open fun bindItemView(holder: VH, item: T) {}

    fun replaceData(list: Collection<T>?) = setList(list)
}
