// Stand-in for the base UI's loading view: a spinner with a message, laid over the host activity's
// content once setHostActivity is called (removed by detaching it).
package com.yy.peiwan.baseui.widget.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class LoadingView(context: Context) : FrameLayout(context) {
    private val message = TextView(context)

    init {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        box.addView(ProgressBar(context))
        box.addView(message)
        addView(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setHostActivity(activity: Activity) {
        if (parent != null) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setMessage(text: CharSequence?) {
        message.text = text
    }
}
