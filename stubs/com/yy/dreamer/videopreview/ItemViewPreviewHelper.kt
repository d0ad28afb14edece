// Stand-in for the video-preview SDK's row player (com.yy.dreamer.videopreview.ItemViewPreviewHelper). The
// player is a device/renderer the JVM host lacks, so "playing" is shown plainly: while a room plays, its
// video container holds one view tagged "preview:<sid>-<ssid>"; stop and release take it away.
package com.yy.dreamer.videopreview

import android.view.View
import android.widget.FrameLayout
import com.yy.core.home.bean.RecommendItem
import com.yy.dreamer.videopreview.config.VideoPreviewConfig

class ItemViewPreviewHelper(private val container: View, private val videoContainer: FrameLayout) {
    private var item: RecommendItem? = null
    private var surface: View? = null

    val isPlaying: Boolean get() = surface != null

    fun bind(item: RecommendItem?) {
        if (item != this.item) stop()
        this.item = item
    }

    fun play() {
        val room = item ?: return
        if (surface != null) return
        surface = View(videoContainer.context).also {
            it.tag = "preview:${room.sid}-${room.ssid}"
            videoContainer.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        VideoPreviewConfig.playingCount++
    }

    /** Re-attached to the window: a room that was playing goes on playing. */
    fun onAttached() {
        if (surface != null && surface?.parent == null) videoContainer.addView(surface)
    }

    fun stop() {
        surface?.let { videoContainer.removeView(it); VideoPreviewConfig.playingCount-- }
        surface = null
    }

    fun release() {
        stop()
        item = null
    }
}
