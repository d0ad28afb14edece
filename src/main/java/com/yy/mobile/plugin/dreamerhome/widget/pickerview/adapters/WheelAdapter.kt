package com.yy.mobile.plugin.dreamerhome.widget.pickerview.adapters

import android.content.Context
import android.database.DataSetObserver
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Items of a picker wheel: the count and each item's text; getItem makes (or reuses) the row view showing
 * that text. The wheel registers an observer and is told by notifyDataChanged when the items change.
 */
abstract class WheelAdapter(protected val context: Context) {
    private val observers = ArrayList<DataSetObserver>()

    abstract fun getItemsCount(): Int

    abstract fun getItemText(position: Int): CharSequence

    open fun getItem(index: Int, convertView: View?, parent: ViewGroup?): View? {
        if (index < 0 || index >= getItemsCount()) return null
        val view = convertView as? TextView ?: TextView(context).apply { gravity = Gravity.CENTER }
        view.text = getItemText(index)
        return view
    }

    fun registerDataSetObserver(observer: DataSetObserver) {
        observers.add(observer)
    }

    fun unregisterDataSetObserver(observer: DataSetObserver) {
        observers.remove(observer)
    }

    fun notifyDataChanged() {
        observers.toList().forEach { it.onChanged() }
    }
}
