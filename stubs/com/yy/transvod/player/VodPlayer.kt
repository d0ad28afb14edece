// Stand-in for the transvod VOD player SDK: a player of one data source on a SurfaceView (no decoding in
// this JVM host). start() reports LOADING (5), then on the main looper the first frame and PLAYING (6);
// pause() PAUSED (7), resume() PLAYING, stop() IDLE (1); loops and positions are kept as set.
package com.yy.transvod.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView

/**
 * In this stub the listener setters with empty bodies drop their listener, so only the state,
 * position and first-frame listeners are ever called. The first frame is reported once per player,
 * even across later starts. The step that start() posts checks that the state is still 5, so a
 * pause or stop made before it runs keeps that state. seekTo reports the new position at once.
 * release() cancels a pending step and clears the listeners, setting the state to 1 without
 * telling anyone.
 */
class DataSource(val url: String, val sourceFormat: Int)

fun interface OnPlayerPlayPositionUpdateListener { fun onPlayerPlayPositionUpdate(player: VodPlayer, position: Long) }
fun interface OnPlayerLoadingUpdateListener { fun onLoadingUpdate(player: VodPlayer, percent: Int) }
interface OnPlayerInfoListener {
    fun onPlayerInfo(vodPlayer: VodPlayer, what: Int, extra: Long)
    fun onPlayerVideoSizeUpdate(vodPlayer: VodPlayer, width: Int, height: Int)
}
interface OnPlayerCachePositionUpdateListener {
    fun onPlayerCachePositionUpdate(vodPlayer: VodPlayer, position: Long)
    fun onPlayerCacheWriteToDiskCompleted(vodPlayer: VodPlayer, link: String)
}
fun interface OnPlayerErrorListener { fun onPlayerError(player: VodPlayer, link: String, error: Int, extra: Int) }
interface OnPlayerPlayCompletionListener {
    fun onPlayerPlayCompletion(vodPlayer: VodPlayer)
    fun onPlayerPlayCompletionOneLoop(vodPlayer: VodPlayer)
}
fun interface OnPlayerStateUpdateListener { fun onPlayerStateUpdate(player: VodPlayer, state: Int, reason: Int) }
fun interface OnPlayerFirstVideoFrameShowListener {
    fun onPlayerFirstVideoFrameShow(player: VodPlayer, width: Int, height: Int, rotate: Int)
}
fun interface OnPlayerStatisticsListener { fun onPlayerStatistics(player: VodPlayer, type: Int, text: String) }

class VodPlayer(context: Context) {
    private val main = Handler(Looper.getMainLooper())
    val playerView: Any = SurfaceView(context)
    var dataSource: DataSource? = null
        private set
    var numberOfLoops = 0
        private set
    var state = 1
        private set
    var currentPosition: Long = 0
        private set
    var duration: Long = 0
        private set
    private var positionListener: OnPlayerPlayPositionUpdateListener? = null
    private var stateListener: OnPlayerStateUpdateListener? = null
    private var firstFrameListener: OnPlayerFirstVideoFrameShowListener? = null
    private var firstFrameShown = false

    fun setNumberOfLoops(loops: Int) { numberOfLoops = loops }
    fun setDataSource(source: DataSource) { dataSource = source }
    fun setOnPlayerPlayPositionUpdateListener(l: OnPlayerPlayPositionUpdateListener?) { positionListener = l }
    fun setOnPlayerInfoListener(l: OnPlayerInfoListener?) {}
    fun setOnPlayerLoadingUpdateListener(l: OnPlayerLoadingUpdateListener?) {}
    fun setOnPlayerCachePositionUpdateListener(l: OnPlayerCachePositionUpdateListener?) {}
    fun setOnPlayerErrorListener(l: OnPlayerErrorListener?) {}
    fun setOnPlayerPlayCompletionListener(l: OnPlayerPlayCompletionListener?) {}
    fun setOnPlayerStateUpdateListener(l: OnPlayerStateUpdateListener?) { stateListener = l }
    fun setOnPlayerFirstVideoFrameShowListener(l: OnPlayerFirstVideoFrameShowListener?) { firstFrameListener = l }
    fun setOnPlayerStatisticsListener(l: OnPlayerStatisticsListener?) {}

    private fun moveTo(newState: Int) {
        state = newState
        stateListener?.onPlayerStateUpdate(this, newState, 0)
    }

    fun start() {
        if (dataSource == null) return
        moveTo(5)
        main.post {
            if (state != 5) return@post
            if (!firstFrameShown) {
                firstFrameShown = true
                firstFrameListener?.onPlayerFirstVideoFrameShow(this, 0, 0, 0)
            }
            moveTo(6)
        }
    }

    fun pause() { if (state == 6 || state == 5) moveTo(7) }
    fun resume() { if (state == 7) moveTo(6) }
    fun stop() { currentPosition = 0; if (state != 1) moveTo(1) }
    fun seekTo(position: Int) {
        currentPosition = position.toLong()
        positionListener?.onPlayerPlayPositionUpdate(this, currentPosition)
    }
    fun release() {
        main.removeCallbacksAndMessages(null)
        stateListener = null
        positionListener = null
        firstFrameListener = null
        state = 1
    }
}
