// Stand-in for the base UI library's top strip of image entries (com.yy.peiwan.widget.topview.TopView):
// setData shows one image per entry (tag = its index), reports the shown ids and hands taps to the listener.
package com.yy.peiwan.widget.topview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.yy.peiwan.widget.topview.entity.DataItem

class TopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: TopViewListener? = null

    fun setTopViewListener(listener: TopViewListener?) {
        this.listener = listener
    }

    fun setData(items: List<DataItem>) {
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            removeViewAt(i)
            listener?.onChildRemoved(child, i, null)
        }
        items.forEachIndexed { index, item ->
            val view = ImageView(context).apply { tag = index }
            view.setOnClickListener { listener?.onImageItemClick(it, index, item) }
            addView(view)
            listener?.onChildAdded(view, index, item)
        }
        if (items.isNotEmpty()) listener?.onUpdateViewReport(items.joinToString(",") { it.id.toString() })
    }
}
