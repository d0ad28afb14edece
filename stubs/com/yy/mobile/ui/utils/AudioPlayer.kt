// Stand-in for the base SDK's shared audio player: plays one clip at a time (android MediaPlayer) and
// posts MediaPlayChangeArgs(url, 1) when a clip starts and (url, 0) when it stops or ends.
package com.yy.mobile.ui.utils

import android.media.MediaPlayer
import com.yy.mobile.EventBus
import com.yy.mobile.util.log.Logger
import media.MediaPlayChangeArgs

class AudioPlayer private constructor() {
    private var player: MediaPlayer? = null
    private var currentUrl: String? = null

    @Synchronized
    fun play(url: String?) {
        if (url.isNullOrEmpty()) return
        stop()
        currentUrl = url
        try {
            player = MediaPlayer().apply {
                setDataSource(url)
                setOnCompletionListener { stop() }
                prepareAsync()
                setOnPreparedListener { it.start() }
            }
        } catch (e: Exception) {
            Logger.error("AudioPlayer", "play $url", e)
        }
        EventBus.getDefault().post(MediaPlayChangeArgs(url, 1))
    }

    @Synchronized
    fun stop() {
        val url = currentUrl ?: return
        currentUrl = null
        player?.release()
        player = null
        EventBus.getDefault().post(MediaPlayChangeArgs(url, 0))
    }

    @Synchronized
    fun isPlaying(url: String?): Boolean = url != null && url == currentUrl

    companion object {
        private val INSTANCE = AudioPlayer()

        @JvmStatic
        fun get(): AudioPlayer = INSTANCE

        @JvmStatic
        fun getInstance(): AudioPlayer = INSTANCE
    }
}
