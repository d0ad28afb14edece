// Stand-in for the unserved BaseRecyclerViewAdapterHelper (BRVAH 3): a RecyclerView.Adapter over a data
// list that inflates layoutResId per row and lets the subclass bind each item in convert().
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int,
    data: List<T>? = null
) : RecyclerView.Adapter<VH>() {

    /** the rows; a MutableList the caller passes is shared, any other list is copied */
    var data: MutableList<T> = (data as? MutableList<T>) ?: data?.toMutableList() ?: arrayListOf()
        internal set

    private var attachedRecyclerView: RecyclerView? = null
    private var onItemClickListener: OnItemClickListener? = null

    /** footer views, shown together as one last row after the data (added by V for the followed tab) */
    private var footerLayout: LinearLayout? = null

    /** the RecyclerView this adapter is attached to */
    val recyclerView: RecyclerView
        get() = attachedRecyclerView ?: throw IllegalStateException("adapter is not attached to a RecyclerView")

    val context: Context
        get() = recyclerView.context

    /** this adapter shows no header rows */
    val headerLayoutCount: Int
        get() = 0

    protected abstract fun convert(holder: VH, item: T)

    protected open fun getDefItemViewType(position: Int): Int = super.getItemViewType(position)

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createBaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    /** As BRVAH 3: the holder class the adapter names as its VH type argument (with a (View) constructor), else BaseViewHolder. */
    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        var type: Class<*>? = javaClass
        while (type != null && type != BaseQuickAdapter::class.java) {
            val sup = type.genericSuperclass
            if (sup is java.lang.reflect.ParameterizedType) {
                for (arg in sup.actualTypeArguments) {
                    val raw = arg as? Class<*> ?: (arg as? java.lang.reflect.ParameterizedType)?.rawType as? Class<*>
                    if (raw != null && raw != BaseViewHolder::class.java && BaseViewHolder::class.java.isAssignableFrom(raw)) {
                        try {
                            return raw.getDeclaredConstructor(View::class.java).apply { isAccessible = true }.newInstance(view) as VH
                        } catch (e: NoSuchMethodException) {
                        }
                    }
                }
            }
            type = type.superclass
        }
        return BaseViewHolder(view) as VH
    }

    override fun getItemCount(): Int = data.size + if (hasFooterLayout()) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (hasFooterLayout() && position == data.size) FOOTER_VIEW else getDefItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType == FOOTER_VIEW) {
            val footer = footerLayout!!
            (footer.parent as? ViewGroup)?.removeView(footer)
            return createBaseViewHolder(footer)
        }
        val holder = onCreateDefViewHolder(parent, viewType)
        holder.itemView.setOnClickListener { v ->
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, v, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (getItemViewType(position) == FOOTER_VIEW) return
        convert(holder, getItem(position))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    open fun getItem(position: Int): T = data[position]

    /** replaces the rows with a copy of list */
    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        } else {
            val copy = ArrayList(list)
            data.clear()
            data.addAll(copy)
        }
        notifyDataSetChanged()
    }

    /** the row's position in data, -1 when absent */
    open fun getItemPosition(item: T?): Int = if (item != null && data.isNotEmpty()) data.indexOf(item) else -1

    /** the given list becomes the rows itself (a read-only list is copied; null: an empty list) */
    open fun setNewInstance(list: List<T>?) {
        data = (list as? MutableList<T>) ?: list?.toMutableList() ?: arrayListOf()
        notifyDataSetChanged()
    }

    /** appends the rows of list */
    open fun addData(list: Collection<T>) {
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** appends one row */
    open fun addData(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    open fun setData(index: Int, item: T) {
        if (index >= data.size) return
        data[index] = item
        notifyItemChanged(index)
    }

    open fun remove(item: T) {
        val index = data.indexOf(item)
        if (index == -1) return
        data.removeAt(index)
        notifyItemRemoved(index)
    }

    fun hasFooterLayout(): Boolean = (footerLayout?.childCount ?: 0) > 0

    /** adds view to the footer row; its index there */
    fun addFooterView(view: View): Int {
        val footer = footerLayout ?: LinearLayout(view.context).also {
            it.orientation = LinearLayout.VERTICAL
            it.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            footerLayout = it
        }
        val had = hasFooterLayout()
        footer.addView(view)
        if (!had) notifyItemInserted(data.size)
        return footer.childCount - 1
    }

    fun removeAllFooterView() {
        if (!hasFooterLayout()) return
        footerLayout?.removeAllViews()
        notifyItemRemoved(data.size)
    }

    /** BRVAH 2's name of setNewInstance */
    open fun setNewData(list: MutableList<T>?) = setNewInstance(list)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    companion object {
        const val FOOTER_VIEW = 0x10000555
    }
}
