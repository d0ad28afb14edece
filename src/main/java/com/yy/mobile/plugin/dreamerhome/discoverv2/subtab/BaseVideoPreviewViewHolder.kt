/*
 * Holds one recommended item in a list and drives its video preview: binding fixes the size of the
 * video area, and play, stop and release go to a preview helper that is created on the first play
 * and then reused. Through AnnounceBroMgrKey it gives other code the item view, its data and the
 * video area. In debug builds an index badge shows the adapter position and is highlighted only
 * while the video plays.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.yy.common.util.AppContext
import com.yy.core.home.bean.RecommendItem
import com.yy.dreamer.videopreview.AnnounceBroMgrKey
import com.yy.dreamer.videopreview.ItemViewPreviewHelper
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ScreenHelper
import com.yy.peiwan.util.KtExtentionsUtil.dp

class BaseVideoPreviewViewHolder(private val container: View) : BaseViewHolder(container),
    AnnounceBroMgrKey {
    companion object {
        /**
         * Worked once, on first access, then cached for the whole process: with a screen width of
         * 1080 and 30.dp equal to 90, the height is (1080 - 90) * 0.5 = 495.
         */
        private val imageHeightLazy by lazy {
            ((ScreenHelper.instance().screenWidth - 30.dp) * 0.5).toInt()
        }

        fun getImageHeight(): Int {
            return imageHeightLazy
        }
    }

    private var helper: ItemViewPreviewHelper? = null
    private var itemData: RecommendItem? = null

    fun bindView(item: RecommendItem?) {
        itemData = item
        getVideoContainer()?.let {
            // Each bind adds a one-shot listener that runs after the next layout pass, fixes the
            // width at the measured width and the height at the shared image height, and then
            // removes itself.
            it.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    it.layoutParams.width = it.measuredWidth
                    it.layoutParams.height = getImageHeight()
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        if (AppContext.instance().isDebugMode) {
            val textView = getView<TextView>(R.id.tv_index)
            textView.setText("${adapterPosition}")
        }
    }

    override fun getContainer(): View = container;

    override fun getItemData(): RecommendItem? = itemData

    override fun getVideoContainer(): ViewGroup? = getViewOrNull(R.id.fl_video_container)

    /**
     * Does nothing until playVideo has created the helper.
     */
    override fun onViewAttachedToWindow() {
        helper?.onAttached()
    }

    /**
     * 播放视频
     */
    override fun playVideo() {
        // The helper is built once and kept; every call binds the current item again before
        // playing, so a recycled holder plays its new data.
        if (helper == null) {
            // Throws if fl_video_container is missing or is not a FrameLayout.
            helper = ItemViewPreviewHelper(container, getVideoContainer() as FrameLayout)
        }
        if (AppContext.instance().isDebugMode) {
            val textView = getView<TextView>(R.id.tv_index)
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            textView.background = DrawableCreator.Builder()
                .setShape(DrawableCreator.Shape.Oval)
                .setSolidColor(0x66FFAA00).build()
            textView.layoutParams.width = 30.dp.toInt()
            textView.layoutParams.height = textView.layoutParams.width
        }

        helper?.bind(getItemData())
        helper?.play()
    }

    /**
     * 释放 视频播放器
     */
    override fun release() {
        helper?.release()
    }

    /**
     * 停止播放
     */
    override fun stopVideo() {
        helper?.stop()
        // Undoes the debug badge styling that playVideo applies.
        if (AppContext.instance().isDebugMode) {
            val textView = getView<TextView>(R.id.tv_index)
            textView.setTypeface(null)
            textView.setBackgroundColor(Color.TRANSPARENT)
            textView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            textView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}
