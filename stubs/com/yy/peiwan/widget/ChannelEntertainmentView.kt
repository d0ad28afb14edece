// Stand-in for the base UI's live-room card (com.yy.peiwan.widget.ChannelEntertainmentView): a frame that
// shows a recommended room: cover (Glide), title, anchor name and viewer count; the layout's own children
// (e.g. the video container) stay under the texts.
package com.yy.peiwan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yy.core.home.bean.RecommendItem

class ChannelEntertainmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val cover = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    val titleView = TextView(context)
    val anchorView = TextView(context)
    val onlineView = TextView(context)

    var data: RecommendItem? = null
        private set

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(anchorView)
            addView(onlineView)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun setData(item: RecommendItem?) {
        data = item
        titleView.text = item?.title.orEmpty()
        anchorView.text = item?.name.orEmpty()
        onlineView.text = item?.onlineCount?.toString().orEmpty()
        if (item?.cover.isNullOrEmpty()) cover.setImageDrawable(null) else Glide.with(cover).load(item?.cover).into(cover)
    }
}
