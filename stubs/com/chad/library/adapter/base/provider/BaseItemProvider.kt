// Stand-in for the unserved BaseRecyclerViewAdapterHelper (BRVAH 3): binds the rows of one view type
// (itemViewType, layoutId) inside a BaseProviderMultiAdapter.
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Unlike BRVAH's provider, this stub has no click or payload-convert hooks to override.
 */
abstract class BaseItemProvider<T> {
    lateinit var context: Context
        internal set

    internal var adapter: BaseProviderMultiAdapter<*>? = null

    abstract val itemViewType: Int

    abstract val layoutId: Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    fun getAdapter(): BaseProviderMultiAdapter<*>? = adapter

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    open fun onViewAttachedToWindow(holder: BaseViewHolder) {}

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {}
}
