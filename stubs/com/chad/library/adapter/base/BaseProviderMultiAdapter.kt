// Stand-in for the unserved BaseRecyclerViewAdapterHelper (BRVAH 3): an adapter whose rows are bound by
// the BaseItemProvider registered for each row's type (getItemType(data, position)).
package com.chad.library.adapter.base

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseProviderMultiAdapter<T> @JvmOverloads constructor(
    data: List<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder>(0, data) {

    private val providers = SparseArray<BaseItemProvider<in T>>()

    protected abstract fun getItemType(data: List<T>, position: Int): Int

    /** a provider of any supertype of T can bind this adapter's rows */
    open fun addItemProvider(provider: BaseItemProvider<in T>) {
        provider.adapter = this
        providers.put(provider.itemViewType, provider)
    }

    protected open fun getItemProvider(viewType: Int): BaseItemProvider<in T>? = providers.get(viewType)

    override fun getDefItemViewType(position: Int): Int = getItemType(data, position)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val provider = getItemProvider(viewType) ?: throw IllegalStateException("no provider for view type $viewType")
        provider.context = parent.context
        // BRVAH 3 then calls the provider's onViewHolderCreated on the new holder; this stub only
        // creates the holder and never calls that hook.
        return provider.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        getItemProvider(holder.itemViewType)!!.convert(holder, item)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        getItemProvider(holder.itemViewType)?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        getItemProvider(holder.itemViewType)?.onViewDetachedFromWindow(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        for (i in 0 until providers.size()) providers.valueAt(i).context = recyclerView.context
    }
}
