// Stand-in for the video-preview SDK's settings (com.yy.dreamer.videopreview.config.VideoPreviewConfig): the
// on/off switch (system property "videopreview.enable", on by default), the player limit, and which rows may
// preview (a living room with a stream; a row is "really visible" when its top lies within the screen height).
package com.yy.dreamer.videopreview.config

import android.content.res.Resources
import com.yy.core.home.bean.RecommendItem

object VideoPreviewConfig {
    private const val MAX_PLAYERS = 2
    var playingCount = 0

    @JvmStatic
    fun isEnable(): Boolean = System.getProperty("videopreview.enable", "true") == "true"

    @JvmStatic
    fun isPlayerCountFull(): Boolean = playingCount >= MAX_PLAYERS

    @JvmStatic
    fun isRealVisible(bottom: Int): Boolean = bottom <= Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun canPreview(item: RecommendItem, position: Int, tabId: String): Boolean = item.sid > 0 && item.ssid > 0
}
