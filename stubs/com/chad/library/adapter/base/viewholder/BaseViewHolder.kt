// Stand-in for the unserved BaseRecyclerViewAdapterHelper (BRVAH 3): a RecyclerView.ViewHolder that finds
// and caches its child views by id and sets their text, visibility and images.
package com.chad.library.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

/**
 * Unlike BRVAH's holder, this stub has only these text, visibility and image setters; setGone,
 * setTextColor and the other BRVAH setters are absent.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    fun <T : View> getViewOrNull(@IdRes viewId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        (views.get(viewId) as T?)?.let { return it }
        val view = itemView.findViewById<T>(viewId)
        if (view != null) views.put(viewId, view)
        return view
    }

    fun <T : View> getView(@IdRes viewId: Int): T =
        getViewOrNull(viewId) ?: throw IllegalStateException("No view found with id $viewId")

    open fun setText(@IdRes viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }

    open fun setText(@IdRes viewId: Int, @StringRes strId: Int): BaseViewHolder {
        getView<TextView>(viewId).setText(strId)
        return this
    }

    /** true: VISIBLE, false: INVISIBLE */
    open fun setVisible(@IdRes viewId: Int, isVisible: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }

    open fun setImageResource(@IdRes viewId: Int, @DrawableRes imageResId: Int): BaseViewHolder {
        getView<ImageView>(viewId).setImageResource(imageResId)
        return this
    }
}
