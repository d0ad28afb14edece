/*
 * Drives video previews in a RecyclerView feed. Visible-range reports from the list go into a
 * PublishSubject, are debounced by 50 ms and handled on the main thread. There, holders outside
 * the range are stopped and eligible holders inside it start playing. visibleHolders records which
 * PreviewHolders are playing: each start adds to it and each stop here removes from it.
 * initWithRecycleView must run first, because scans use the stored list and offset. Lifecycle,
 * foreground, network and channel events either rescan through checkVisiblePlay or stop all
 * playback, and onDestroy completes the subject, disposes subscriptions and unbinds events.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.videopreview

import livingevent.ChannelStateEvent
import channel.ChannelInfo2 as ChannelInfo
import appstate.BackToForegroundArgs
import appstate.ForegroundToBackgroundArgs
import service.ServiceLocator
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.core.channel.ChannelState
import com.yy.dreamer.videopreview.PreviewHolder
import com.yy.dreamer.videopreview.VideoPreviewCallback
import com.yy.dreamer.videopreview.addVisibleListener
import com.yy.dreamer.videopreview.checkVisibleRange
import com.yy.dreamer.videopreview.config.VideoPreviewConfig
import com.yy.mobile.util.DisposableUtil
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import tv.athena.live.streambase.utils.NetworkUtils

/**
 * 视频预览播放控制器
 */
class VideoPlayPresenter(private val tabId: String, private val mContext: Context) :
    VideoPreviewCallback,
    EventCompat {

    //可见的视频列表
    private val visibleHolders = mutableListOf<PreviewHolder>()
    /**
     * Set in initWithRecycleView. While it is null, scans, delayed stops and pause handling do
     * nothing.
     */
    private var recyclerView: RecyclerView? = null

    //是否为用户可见
    private var userVisible: Boolean = false
    /**
     * Added to each holder's window y position before VideoPreviewConfig.isRealVisible decides
     * whether that item counts as fully shown.
     */
    private var visibleOffset: Int = 0

    private var eventBinder: EventBinder? = null

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Lazily built by createSubject and rebuilt once it has completed, so visibility reports
     * always reach a live debounced pipeline.
     */
    private var subject: PublishSubject<List<Int>>? = null

    private val logTag: String = "VideoPlayPresenter"

    /**
     * Kept as one instance so onResume can cancel the delayed stop that onPause posted.
     */
    private val pauseStopRunnable = Runnable { stopAllVideo() }

    /**
     * Passed to both addVisibleListener and checkVisibleRange, so scroll-driven and explicit
     * checks share the same debounce.
     */
    private val visibleCallback: (List<Int>) -> Unit = {
            createSubject().onNext(it)
    }

    private fun createSubject(): PublishSubject<List<Int>> {
        if (subject == null || subject!!.hasComplete()) {
            subject = PublishSubject.create()
            disposables.add(subject!!
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { indexes ->
                            Logger.i(logTag, "[block] find range indexes=${indexes.joinToString()}")
                            // The first two entries are used as an inclusive adapter-position
                            // range, so an empty report is dropped here.
                            if (indexes.isEmpty()) return@subscribe
                            if (!userVisible) {
                                Logger.d(logTag, "[block] isVisibleToUser==false")
                                return@subscribe
                            }
                            var from = indexes[0]
                            var to = indexes[1]
                            // Holders that scrolled out of range are stopped before the in-channel
                            // check, so they stop even when no new preview may start.
                            stopInvisible(from, to)
                            //如果已经在频道里，暂停视频预览
                            val channelInfo = ServiceLocator.get(ChannelInfo::class.java)
                            if (channelInfo?.channelState == ChannelState.In_Channel) {
                                Logger.d(logTag, "[block] in channel,stop video preview")
                                return@subscribe
                            }

                            val play: (PreviewHolder) -> Unit = play@ {
                                // A holder already in visibleHolders keeps playing, and it is not
                                // started twice or added twice.
                                if (visibleHolders.contains(it)) return@play
                                if (VideoPreviewConfig.isPlayerCountFull()) {
                                    Logger.d(
                                        logTag,
                                        "[block] player count is to reach max,not preview"
                                    )
                                    return@play
                                }
                                Logger.d(
                                    logTag,
                                    "[block] find viewHolder start play video ${it.itemData?.title}"
                                )
                                it.playVideo()
                                // The holder is recorded only after playVideo, so the stop paths
                                // later stop exactly the holders started here.
                                visibleHolders.add(it)
                            }
                            // The loop walks positions from..to inclusive. A locked item advances
                            // from and continues without reaching the break, which is how the loop
                            // ends when the last item is locked.
                            while (from <= to) {
                                val holder =
                                    recyclerView?.findViewHolderForAdapterPosition(from)
                                // Positions with no bound holder, or whose holder is not a
                                // PreviewHolder, are skipped.
                                if (holder != null && holder is PreviewHolder) {
                                    val rect =IntArray(2)
                                    holder.itemView.getLocationInWindow(rect)
                                    Logger.i(logTag,"[block] index=$from,rect=${rect[1]}")
                                    //底部在屏幕可见范围内
                                   val realVisible =
                                       VideoPreviewConfig.isRealVisible(rect[1] + visibleOffset)
                                    Logger.d(logTag,"[block] index=$from realVisible=$realVisible")
                                    val layoutManager = recyclerView?.layoutManager as? GridLayoutManager
                                    val spanCount = layoutManager?.spanCount ?: 1
                                    if (holder.itemData != null) {
                                        if (holder.itemData!!.lock) {
                                            Logger.d(logTag, "[block] index=$from is lock")
                                            from++
                                            continue
                                        } else if (VideoPreviewConfig.canPreview(holder.itemData!!, from, tabId)) {
                                            // Items in the last row may be cut off. With a 2-span
                                            // grid and range 4..9, positions 8 and 9 both count as
                                            // last and are stopped rather than played when not
                                            // realVisible. With one span, only position 9 counts.
                                            if ((from == to || (spanCount == 2 && from == to -1 )) && !realVisible) {
                                                //最后一个item可能没完全显示
                                                stopHolderVideo(holder)
                                                Logger.d(logTag, "[block] find itemView#$from not completed visible")
                                            } else {
                                                play(holder)
                                            }
                                        }
                                    }
                                }
                                // The loop breaks at to, so from is never incremented past the
                                // range by this path.
                                if (from == to ) break
                                from++
                            }

                        }, DisposableUtil.errorConsumer(logTag)))
        }
        return subject!!
    }

    init {
        // Event binding happens at construction and is released only in onDestroy.
        onEventBind()
    }

    /**
     * 开关是否开启。如果关闭，不播放
     */
    private fun isVideoPreviewEnable(): Boolean {
        if (!VideoPreviewConfig.isEnable()) {
            Logger.d(logTag, "video preview is not enable")
            return false
        }
        return true
    }
    /**
     * 当前可见的视频设置播放，不可见设置停止
     */
    override fun checkVisiblePlay() {
        if (!isVideoPreviewEnable()) return
        // This only triggers a range check. The actual play or stop happens later in the debounced
        // subscriber.
        recyclerView?.checkVisibleRange(visibleCallback)
    }

    override fun initWithRecycleView(recyclerView: RecyclerView, visibleOffset : Int) {
        Logger.d(logTag, "initWithRecycleView")
        this.recyclerView = recyclerView
        this.visibleOffset = visibleOffset
        if (!isVideoPreviewEnable()) return
        // Returns before registering the scroll listener when previews are disabled, but the list
        // and offset are still stored for later checks.
        recyclerView.addVisibleListener(visibleCallback)
    }
    private fun stopInvisible(start: Int, end: Int) {
        val iterator = visibleHolders.iterator()
        Logger.d(logTag,"stopInvisible ${visibleHolders.joinToString {
            it.itemData?.title ?: ""
        }}")
        while (iterator.hasNext()) {
            val holder = iterator.next()
            // Uses the holder's current adapter position. For example, with range 3..8, a holder
            // at position 10 is stopped and removed from the list.
            if ((holder as BaseViewHolder).adapterPosition !in IntRange(
                    start,
                    end
                )
            ) {
                holder.stopVideo()
                iterator.remove()
            }
        }
    }

    private fun stopHolderVideo(holder: PreviewHolder) {
        Logger.d(logTag,"stopVideo ${holder.itemData?.title}")
        holder.stopVideo()
        visibleHolders.remove(holder)
    }

    /**
     * 返回前台
     */
    fun back2Forground(args: BackToForegroundArgs) {
        checkVisiblePlay()
    }

    /**
     * 返回后台
     */
    fun fore2Background(args: ForegroundToBackgroundArgs) {
        stopAllVideo()
    }

    /**
     * 用户游戏开播状态变化
     */
    fun onLivingStateChange(args: ChannelStateEvent) {
        if (args.isLiving && args.channelState == ChannelState.In_Channel) {
            // When the user is live in a channel, the stop waits 2000 ms so previews started in
            // the meantime are also stopped. Any other channel state triggers a rescan.
            recyclerView?.postDelayed({
                //有可能有残留的视频在播放。全部停止
                stopAllVideo()
            }, 2000)
        } else {
            checkVisiblePlay()
        }
    }

    /**
     * 网络切换
     */
    override fun onConnectivityChange(
        previousState: NetworkUtils.ConnectivityState,
        currentState: NetworkUtils.ConnectivityState
    ) {
        // Everything is stopped first so the rescan restarts previews under the new connection.
        stopAllVideo()
        checkVisiblePlay()
    }

    override fun onDestroy() {
        stopAllVideo()
        // The subject is completed only if it is still open, and a failure is logged so that
        // disposal and unbinding still run.
        if (subject != null && !subject!!.hasComplete()) {
            try {
                subject!!.onComplete()
            } catch (e: Exception) {
                Logger.e(logTag, "subject onComplete fail", e)
            }
        }
        disposables.dispose()
        onEventUnBind()
    }


    override fun onEventBind() {
        // The proxy is created once and reused if binding happens again.
        if (eventBinder == null) {
            eventBinder = VideoPlayEventProxy()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    override fun onPause() {
        Logger.i(logTag, "onPause")
        // The stop runs 1000 ms later, and onResume within that window cancels it, so a short
        // pause keeps previews running.
        recyclerView?.postDelayed(pauseStopRunnable, 1000)
    }

    override fun onResume() {
        Logger.i(logTag, "onResume")
        recyclerView?.removeCallbacks(pauseStopRunnable)
        checkVisiblePlay()
    }

    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        // The subscriber reads this flag on every report, so while it is false no holder is
        // stopped or started by scrolling.
        userVisible = isVisibleToUser
        Logger.i(logTag, "onUserVisibleHint $isVisibleToUser")
        if (isVisibleToUser) {
            checkVisiblePlay()
        } else {
            stopAllVideo()
        }
    }

    override fun stopAllVideo() {
        Logger.d(logTag,"stopAllVideo")
        // When previews are disabled, this returns without stopping, and visibleHolders stays as
        // it was.
        if (!VideoPreviewConfig.isEnable()) {
            Logger.d(logTag, "[stopAllVideo] is not enable")
            return
        }
        val iterator = visibleHolders.iterator()
        while (iterator.hasNext()) {
            iterator.next().stopVideo()
            iterator.remove()
        }
    }



}
