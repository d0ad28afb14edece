/*
 * Plays a single video, given as a URL or a local path, with a VodPlayer whose SurfaceView sits
 * inside this fragment's layout, and draws a seek bar, a pause overlay, a loading spinner and an
 * error view with a retry button around it. onCreate reads the url, loop count, autoplay and
 * seek-bar flags, and onCreateView inflates the layout, binds the views and builds the player in
 * initPlayerView. Player callbacks then update playStatus, duration, the seek bar and the stopped
 * and playbackEnded flags. Taps, seeks and lifecycle pauses go through resumePlayer and
 * pausePlayer, and every event is reported to the optional PlayerCenterVideoCallback.
 * onDestroyView detaches all listeners and releases the player.
 */
package com.yy.mobile.plugin.dreamerhome.playerpreview

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.yy.core.ui.choosevideo.VodPlayerFactory
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.LogUtil
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.MediaUtil
import com.yy.transvod.player.DataSource
import com.yy.transvod.player.OnPlayerCachePositionUpdateListener
import com.yy.transvod.player.OnPlayerErrorListener
import com.yy.transvod.player.OnPlayerInfoListener
import com.yy.transvod.player.OnPlayerLoadingUpdateListener
import com.yy.transvod.player.OnPlayerPlayCompletionListener
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener
import com.yy.transvod.player.OnPlayerStateUpdateListener
import com.yy.transvod.player.VodPlayer

/**
 * The fragment is its own seek-bar listener and click listener, so onProgressChanged, the tracking
 * callbacks and onClick below receive the UI events directly.
 */
class PlayerCenterVideoPlayFragment : BaseMainFragment(), SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private var videoCallback: PlayerCenterVideoCallback? = null
    private var rootView: View? = null
    private var contentContainer: ViewGroup? = null
    private var playViewContainer: RelativeLayout? = null
    private var pauseButton: ImageView? = null
    private var fakeSeekBar: SeekBar? = null
    private var seekBar: SeekBar? = null
    private var seekContainer: View? = null
    private var errorContainer: ViewGroup? = null
    private var playAgainButton: TextView? = null
    private var seekTimeText: TextView? = null
    private var loadingBar: ProgressBar? = null
    private var surfaceView: SurfaceView? = null
    private var vodPlayer: VodPlayer? = null
    private var videoUrl: String? = null
    /**
     * Wall-clock time at which the player last reported a loading position of 0;
     * showOrHideLoadingStatus measures the loading delay from it.
     */
    private var loadingStartTime = 0L
    /**
     * Video length in milliseconds, taken from the player info callback or read from the player on
     * the first PLAYING state; 0 means not yet known.
     */
    private var duration = 0
    /**
     * Set only when onPause paused a playing video, so onResume resumes just the playback that the
     * lifecycle interrupted and not one the user paused.
     */
    private var pausedInBackground = false
    /**
     * True after IDLE, COMPLETED or an error; it makes resumePlayer restart the player with stop
     * and start instead of calling resume.
     */
    private var stopped = false
    /**
     * While true, adjustVideoOrientation leaves the surface layout untouched.
     */
    private var playbackEnded = false
    private var progressPercent = 0
    /**
     * Passed to setNumberOfLoops; it defaults to -1 when the arguments give no value.
     */
    private var loopCount = 0
    private var autoPlay = true
    private var hideSeekBar = false
    /**
     * Last state reported by the player, compared against the VideoPlayStatus constants to choose
     * between pausing and resuming.
     */
    private var playStatus = VideoPlayStatus.IDLE
    private var videoOrientation = 0
    private var screenOrientation = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private val positionListener = OnPlayerPlayPositionUpdateListener { _, position -> handleTimeChange(position) }
    /**
     * Loading positions from the player drive the delayed spinner logic in
     * showOrHideLoadingStatus.
     */
    private val loadingListener = OnPlayerLoadingUpdateListener { _, loadPos ->
        LogUtil.info(TAG, "onLoadingUpdate\u52a0\u8f7d\u4e2d..$loadPos")
        showOrHideLoadingStatus(loadPos)
    }
    private val infoListener =
        object : OnPlayerInfoListener {
            override fun onPlayerInfo(vodPlayer: VodPlayer, what: Int, extra: Long) {
                // Only info code 3 is handled, and its extra value is stored as the duration and
                // reported to the callback as progress 0 of that length.
                if (what == 3) {
                    LogUtil.info(TAG, "onPlayerInfo extra= $extra what:$what")
                    duration = extra.toInt()
                    videoCallback?.onVideoProgress(0, extra)
                }
            }

            override fun onPlayerVideoSizeUpdate(vodPlayer: VodPlayer, width: Int, height: Int) {
                LogUtil.infoFormat(TAG, "onPlayerVideoSizeUpdate width=%d height=%d ", width, height)
            }
        }
    private val cachePositionListener =
        object : OnPlayerCachePositionUpdateListener {
            override fun onPlayerCachePositionUpdate(
                vodPlayer: VodPlayer,
                position: Long
            ) {
                // Cache progress is reported against the duration known at that moment, which is
                // still 0 until the info or PLAYING path has set it.
                videoCallback?.onCacheProgress(position, duration.toLong())
            }

            override fun onPlayerCacheWriteToDiskCompleted(
                vodPlayer: VodPlayer,
                link: String
            ) {
            }
        }
    private val errorListener =
        OnPlayerErrorListener { _, link, error, extra ->
            LogUtil.info(TAG, "onPlayerError what=$error extra=$extra")
            // The player is stopped and the error view shown before the callback hears of the
            // error, so a retry from the host finds stopped already set.
            handleError()
            videoCallback?.onVideoError(error, link)
        }
    private val completionListener = PlaybackCompletionListener()
    /**
     * playStatus is stored before handlePlayStatus runs, so taps handled afterwards see the new
     * state.
     */
    private val stateListener = OnPlayerStateUpdateListener { _, newState, _ ->
        LogUtil.info(TAG, "onPlayerStateUpdate..$newState")
        playStatus = newState
        handlePlayStatus(newState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state takes precedence over the fragment arguments, which is why
        // onSaveInstanceState writes the same four keys.
        val args = savedInstanceState ?: arguments
        videoUrl = args?.getString(BUNDLE_URI)
        loopCount = args?.getInt(BUNDLE_LOOP, -1) ?: -1
        autoPlay = args?.getBoolean(BUNDLE_AUTO_PLAY, true) ?: true
        hideSeekBar = args?.getBoolean(BUNDLE_HIDE_SEEK_BAR, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views are bound before showPlayerLoading and initPlayerView run, because both need
        // loadingBar and playViewContainer to be non-null.
        rootView = inflater.inflate(R.layout.fragment_player_center_video_play, container, false)
        initView()
        showPlayerLoading()
        // The orientation and screen size are cached here before initPlayerView, because
        // initPlayerView calls adjustVideoOrientation, which reads them.
        screenOrientation = resources.configuration.orientation
        screenWidth = ScreenUtil.getInstance().width
        screenHeight = ScreenUtil.getInstance().height
        initPlayerView()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        if (pausedInBackground) {
            resumePlayer()
            pausedInBackground = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a playing video is paused and flagged; a video that is already paused or has
        // completed stays as it is when the fragment returns.
        if (playStatus == VideoPlayStatus.PLAYING) {
            pausePlayer()
            pausedInBackground = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BUNDLE_URI, videoUrl)
        outState.putInt(BUNDLE_LOOP, loopCount)
        outState.putBoolean(BUNDLE_AUTO_PLAY, autoPlay)
        outState.putBoolean(BUNDLE_HIDE_SEEK_BAR, hideSeekBar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hidePlayerLoading()
        playViewContainer?.removeAllViews()
        // Listeners are set to null before stop and release, so any callback fired during teardown
        // no longer reaches this fragment's views.
        vodPlayer?.let { player ->
            player.setOnPlayerErrorListener(null)
            player.setOnPlayerLoadingUpdateListener(null)
            player.setOnPlayerCachePositionUpdateListener(null)
            player.setOnPlayerInfoListener(null)
            player.setOnPlayerPlayPositionUpdateListener(null)
            player.setOnPlayerStateUpdateListener(null)
            player.setOnPlayerFirstVideoFrameShowListener(null)
            player.setOnPlayerPlayCompletionListener(null)
            player.setOnPlayerStatisticsListener(null)
            player.stop()
            player.release()
        }
        // Both references are cleared, so a later initPlayerView or resumePlayer does not touch
        // the released player.
        surfaceView = null
        vodPlayer = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The cached orientation is updated before adjustVideoOrientation runs, because that
        // method sizes the surface from the cached values.
        screenOrientation = newConfig.orientation
        LogUtil.infoFormat(TAG, "onConfigurationChanged newOrient = %s", screenOrientation)
        adjustVideoOrientation()
    }

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // Every progress change is forwarded, including programmatic updates from
        // handleTimeChange; the time label and the fake bar follow only user drags.
        videoCallback?.onProgressChanged(progress, fromUser)
        if (fromUser) {
            // Progress and duration are milliseconds divided down to seconds; dragging to 75000 of
            // 180000 formats 75 and 180 seconds.
            seekTimeText?.text = "${MediaUtil.formatDuration(progress / 1000)}/${MediaUtil.formatDuration(duration / 1000)}"
            fakeSeekBar?.progress = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        LogUtil.info(TAG, "onStartTrackingTouch")
        videoCallback?.onStartTrackingTouch()
        // While dragging, the real bar is hidden and the fake bar with the time label is shown in
        // its place, so playback position updates do not fight the user's thumb.
        this.seekBar?.visibility = View.INVISIBLE
        fakeSeekBar?.visibility = View.VISIBLE
        seekTimeText?.visibility = View.VISIBLE
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        var progress = seekBar.progress
        // A drag that ends exactly at max seeks 2 ms earlier; with max 60000 the seek goes to
        // 59998.
        if (progress == seekBar.max) {
            progress -= 2
        }
        vodPlayer?.seekTo(progress)
        // Seeking from a paused state also resumes playback, while a seek during play needs no
        // extra call.
        if (playStatus == VideoPlayStatus.PAUSED) {
            resumePlayer()
        }
        videoCallback?.onStopTrackingTouch()
        this.seekBar?.visibility = View.VISIBLE
        fakeSeekBar?.visibility = View.INVISIBLE
        seekTimeText?.visibility = View.INVISIBLE
    }

    override fun onClick(v: View) {
        val target = v
        // Taps on the video area toggle play and pause, the pause overlay resumes, and the retry
        // button restarts playback.
        if (target === surfaceView || target === contentContainer || target === playViewContainer) {
            onPlayAreaClick()
        } else if (target === pauseButton) {
            resumePlayer()
        } else if (target === playAgainButton) {
            playAgain()
        }
    }

    fun resumePlayer() {
        LogUtil.info(TAG, "resumePlayer")
        pauseButton?.visibility = View.INVISIBLE
        // After a stop, completion or error the player is stopped and started again from the
        // start; otherwise it continues from the current position.
        if (stopped) {
            playbackEnded = false
            vodPlayer?.stop()
            vodPlayer?.start()
        } else {
            vodPlayer?.resume()
        }
    }

    fun pausePlayer() {
        LogUtil.info(TAG, "pausePlayer")
        // The pause overlay is shown at once, before the player reports PAUSED.
        pauseButton?.visibility = View.VISIBLE
        vodPlayer?.pause()
    }

    fun getVideoCallback(): PlayerCenterVideoCallback? = videoCallback

    fun setVideoCallback(callback: PlayerCenterVideoCallback?) {
        videoCallback = callback
    }

    private fun onPlayAreaClick() {
        // Any state other than PLAYING counts as not playing, so a tap during loading or after
        // completion calls resumePlayer.
        if (playStatus == VideoPlayStatus.PLAYING) {
            pausePlayer()
        } else {
            resumePlayer()
        }
    }

    private fun initView() {
        playViewContainer = rootView?.findViewById(R.id.rl_player_center_video_play_view)
        pauseButton = rootView?.findViewById(R.id.iv_player_center_video_play_pause)
        fakeSeekBar = rootView?.findViewById(R.id.sb_player_center_video_seek_fake)
        seekTimeText = rootView?.findViewById(R.id.tv_player_center_video_seek_time)
        seekBar = rootView?.findViewById(R.id.sb_player_center_video_seek)
        seekBar?.setOnSeekBarChangeListener(this)
        seekContainer = rootView?.findViewById(R.id.fl_player_center_video_seek_container)
        errorContainer = rootView?.findViewById(R.id.fl_player_center_video_error)
        playAgainButton = rootView?.findViewById(R.id.tv_player_center_video_play_again)
        contentContainer = rootView as? ViewGroup
        loadingBar = rootView?.findViewById(R.id.pb_player_center_video_loading)
        // Touches anywhere in the seek container are passed to the seek bar, so the bar reacts to
        // the whole container area.
        seekContainer?.setOnTouchListener { _, event ->
            seekBar?.onTouchEvent(event) == true
        }
        // Single taps on the video toggle playback and are also reported with their coordinates;
        // double taps are only reported, and swipes do nothing.
        playViewContainer?.setOnTouchListener(
            PlayerCenterVideoGestureListener(
                ViewConfiguration.get(
                    context
                ).scaledPagingTouchSlop,
                object : PlayerCenterVideoGestureListener.GestureCallback {
                    override fun onClick(x: Double, y: Double) {
                        onPlayAreaClick()
                        getVideoCallback()?.onClick(x, y)
                    }

                    override fun onSwipeLeft(x: Double, y: Double) {
                    }

                    override fun onSwipeRight(x: Double, y: Double) {
                    }

                    override fun onDoubleClick(x: Double, y: Double) {
                        getVideoCallback()?.onDoubleClick(x, y)
                    }
                }
            )
        )
        pauseButton?.setOnClickListener(this)
        playAgainButton?.setOnClickListener(this)
        // The seek container is removed from the layout with GONE rather than hidden, so it takes
        // no space when the flag is set.
        seekContainer?.visibility = if (hideSeekBar) View.GONE else View.VISIBLE
    }

    fun initPlayerView() {
        // With no url or no container the player is never created, and every later vodPlayer call
        // becomes a no-op through the safe calls.
        if (videoUrl.isNullOrEmpty() || playViewContainer == null) {
            LogUtil.warn(TAG, "->initPlayerView urlPath is null or playView is null")
            return
        }
        // Any earlier player is released first, so calling this method again replaces the player
        // rather than leaking it.
        vodPlayer?.release()
        vodPlayer = VodPlayerFactory.createPlayer(true)
        vodPlayer?.setNumberOfLoops(loopCount)
        LogUtil.infoFormat(TAG, "->initPlayerView path=%s", videoUrl)
        val sourceUrl = videoUrl.orEmpty()
        // The source type depends only on the "http" prefix, which also matches https urls; any
        // other string, such as a file path, takes the second form.
        vodPlayer?.setDataSource(
            if (sourceUrl.startsWith("http")) {
                DataSource(sourceUrl, 0)
            } else {
                DataSource(sourceUrl, 2)
            }
        )
        playbackEnded = false
        surfaceView = vodPlayer?.playerView as? SurfaceView
        surfaceView?.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        playViewContainer?.removeAllViews()
        // Old children are removed first, so the container only ever holds the current player's
        // surface.
        surfaceView?.let { playViewContainer?.addView(it) }
        adjustVideoOrientation()
        // Listeners are attached before start, so no early state or position callback is missed.
        setVideoPlayListener()
        // Without autoplay the player stays idle until the user taps or the host calls
        // resumePlayer.
        if (autoPlay) {
            vodPlayer?.start()
        }
    }

    private fun setVideoPlayListener() {
        vodPlayer?.setOnPlayerPlayPositionUpdateListener(positionListener)
        vodPlayer?.setOnPlayerInfoListener(infoListener)
        vodPlayer?.setOnPlayerLoadingUpdateListener(loadingListener)
        vodPlayer?.setOnPlayerCachePositionUpdateListener(cachePositionListener)
        vodPlayer?.setOnPlayerErrorListener(errorListener)
        vodPlayer?.setOnPlayerPlayCompletionListener(completionListener)
        vodPlayer?.setOnPlayerStateUpdateListener(stateListener)
        vodPlayer?.setOnPlayerFirstVideoFrameShowListener { _, mWidth, mHeight, rotate ->
            videoCallback?.onVideoFirstFrame()
            // The normalized url is recorded in the shared map, so any later instance showing the
            // same video skips the loading spinner.
            videoUrl?.let { shownFirstFrameUrls[normalizeUrl(it)] = true }
        }
    }

    fun handlePlayStatus(videoPlayStatus: Int) {
        LogUtil.info(TAG, "handleMsg , videoPlayStatus = $videoPlayStatus")
        // stopped is cleared on every state change and set again only for IDLE and COMPLETED, so
        // states such as LOADING or PLAYING leave it false.
        stopped = false
        when (videoPlayStatus) {
            VideoPlayStatus.IDLE -> {
                playbackEnded = true
                stopped = true
            }

            VideoPlayStatus.PAUSED -> {
                videoCallback?.onVideoPaused()
            }

            VideoPlayStatus.PLAYING -> {
                hidePlayerLoading()
                // The duration is read from the player only when the info callback has not yet
                // supplied it.
                if (duration == 0) {
                    duration = vodPlayer?.duration?.toInt() ?: 0
                }
                val duration = duration
                val currentPosition = vodPlayer?.currentPosition
                if (0 != duration && currentPosition != null) {
                    // The percentage is computed in Long arithmetic before the conversion; a
                    // position of 15000 in 60000 ms gives 25.
                    progressPercent = (100 * currentPosition / duration).toInt()
                }
                // Both bars take the duration as max, so progress values throughout this fragment
                // are positions in milliseconds.
                seekBar?.max = duration
                fakeSeekBar?.max = duration
                showPlayingView()
                videoCallback?.onVideoPlaying()
            }

            VideoPlayStatus.COMPLETED -> {
                playbackEnded = true
                stopped = true
                videoCallback?.onVideoStop()
            }

            VideoPlayStatus.LOADING -> {
                showPlayerLoading()
                videoCallback?.onVideoLoading()
            }
        }
    }

    private fun handleError() {
        // stopped is set before the player is stopped, so a later retry through resumePlayer
        // restarts the player instead of resuming it.
        stopped = true
        vodPlayer?.stop()
        hidePlayerLoading()
        showErrView()
    }

    private fun showErrView() {
        hidePlayerLoading()
        errorContainer?.visibility = View.VISIBLE
    }

    private fun showPlayerLoading() {
        // The spinner is suppressed for any url whose first frame has already been shown, by this
        // fragment or by another instance.
        if (!shownFirstFrameUrls.containsKey(normalizeUrl(videoUrl))) {
            loadingBar?.visibility = View.VISIBLE
        }
    }

    private fun hidePlayerLoading() {
        loadingBar?.visibility = View.GONE
    }

    private fun handleTimeChange(currentPos: Long) {
        hidePlayerLoading()
        seekBar?.progress = currentPos.toInt()
        val duration = duration
        if (0 != duration) {
            // With a duration of 0 the previous percentage is kept, which avoids dividing by zero.
            progressPercent = (100 * currentPos / duration).toInt()
        }
        seekBar?.secondaryProgress = duration
        // A position update before the end clears the error view through showPlayingView.
        if (currentPos < this.duration) {
            showPlayingView()
        }
        videoCallback?.onVideoProgress(currentPos, duration.toLong())
    }

    private fun showOrHideLoadingStatus(currentLoadPos: Int) {
        // A loading position of 0 starts the timer; values from 1 to 99 show the spinner only once
        // loading has run for at least 1000 ms; anything higher hides it. For example, 40 after
        // 600 ms changes nothing, but 60 after 1200 ms shows the spinner.
        if (currentLoadPos == 0) {
            loadingStartTime = System.currentTimeMillis()
        } else if (currentLoadPos <= 99) {
            if (System.currentTimeMillis() - loadingStartTime >= 1000L) {
                showPlayerLoading()
            }
        } else {
            hidePlayerLoading()
        }
    }

    private fun playAgain() {
        LogUtil.info(TAG, "playAgain")
        // The percentage is reset so that showPlayingView raises it back to 1 when playback
        // restarts.
        progressPercent = 0
        showPlayerLoading()
        errorContainer?.visibility = View.GONE
        resumePlayer()
    }

    fun showPlayingView() {
        errorContainer?.visibility = View.GONE
        // The percentage never stays at 0 once the video is shown; a value of 0 or less becomes 1.
        if (progressPercent <= 0) {
            progressPercent = 1
        }
    }

    private fun adjustVideoOrientation() {
        // Layout is only adjusted while a surface exists and playback has not ended.
        if (playbackEnded) {
            return
        }
        if (surfaceView == null) {
            return
        }
        videoOrientation = 1
        val layoutParams = surfaceView?.layoutParams ?: return
        var width: Int
        var height: Int
        if (videoOrientation == 2 && screenOrientation == 1) {
            width = screenWidth
            height = (MediaUtil.scaleByRatio(width, 300L) * 300).toInt()
            if (height > screenHeight) {
                height = screenHeight
            }
        } else {
            // -1 is the value of MATCH_PARENT in Android layout params, so the surface fills its
            // container.
            width = -1
            height = -1
        }
        layoutParams.width = width
        layoutParams.height = height
        surfaceView?.layoutParams = layoutParams
    }

    private fun normalizeUrl(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        return if (url.startsWith("https")) {
            url.replaceFirst("https", "http")
        } else {
            url
        }
    }

    companion object {
        private const val TAG = "PlayerCenterVideoPlayFragment"
        private const val BUNDLE_URI = "uri"
        private const val BUNDLE_LOOP = "loop"
        private const val BUNDLE_AUTO_PLAY = "autoPlay"
        private const val BUNDLE_HIDE_SEEK_BAR = "hideSeekBar"
        /**
         * Lives in the companion object, so it is shared by every instance of this fragment for
         * the whole process, and entries are never removed in this class.
         */
        private val shownFirstFrameUrls = mutableMapOf<String, Boolean>()
    }

    /**
     * It only logs both the final completion and the end of each loop; the state changes that
     * follow completion are handled through the COMPLETED state in handlePlayStatus.
     */
    private class PlaybackCompletionListener : OnPlayerPlayCompletionListener {
        override fun onPlayerPlayCompletion(vodPlayer: VodPlayer) {
            LogUtil.info(TAG, "onPlayerPlayCompletion")
        }

        override fun onPlayerPlayCompletionOneLoop(vodPlayer: VodPlayer) {
            LogUtil.info(TAG, "onPlayerPlayCompletionOneLoop")
        }
    }

    /**
     * Integer state codes compared against the newState values that the player's state listener
     * delivers.
     */
    private object VideoPlayStatus {
        const val IDLE = 1
        const val COMPLETED = 8
        const val PLAYING = 6
        const val PAUSED = 7
        const val LOADING = 5
    }
}
