// Stand-in for the bubble-view library's bubble layout: a LinearLayout that holds a bubble's content.
package com.yy.android.bubbleview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class BubbleLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
