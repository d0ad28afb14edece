// Stand-in for the base UI library's simple title bar: a horizontal bar with a left icon button (its click
// listener as given) and a centred title text.
package com.yy.mobile.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class SimpleTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** the left icon button; null until setLeftIcon */
    var leftView: ImageView? = null
        private set

    val titleView: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        titleView.gravity = Gravity.CENTER
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitlte(title: CharSequence?) {
        titleView.text = title
    }

    fun setLeftIcon(resId: Int, listener: View.OnClickListener?) {
        val icon = leftView ?: ImageView(context).also {
            leftView = it
            addView(it, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        icon.setImageResource(resId)
        icon.setOnClickListener(listener)
    }
}
