// Stand-in for the unserved BaseRecyclerViewAdapterHelper (BRVAH 3): rows whose layout follows each
// item's MultiItemEntity.getItemType(), registered with addItemType(type, layout).
package com.chad.library.adapter.base

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * BRVAH 3 wants a MutableList here; this stub takes any List, copied unless it casts to
 * MutableList.
 */
abstract class BaseMultiItemQuickAdapter<T : MultiItemEntity, VH : BaseViewHolder> @JvmOverloads constructor(
    data: List<T>? = null
) : BaseQuickAdapter<T, VH>(0, data) {

    private val layouts = SparseIntArray()

    protected fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        layouts.put(type, layoutResId)
    }

    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layout = layouts.get(viewType, 0)
        require(layout != 0) { "no layout for item type $viewType" }
        return createBaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }
}
