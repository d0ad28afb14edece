// Stand-in for the base UI library's title bar: a horizontal bar with a back button that finishes its
// activity and a title text.
package com.yy.common.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class NavigatorBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    @JvmField
    val backView: ImageView = ImageView(context)

    @JvmField
    val titleTv: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        backView.setImageResource(android.R.drawable.ic_media_previous)
        backView.setOnClickListener { (context as? Activity)?.finish() }
        addView(backView)
        addView(titleTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
