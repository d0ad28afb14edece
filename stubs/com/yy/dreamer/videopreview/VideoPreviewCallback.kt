// Stand-in for the video-preview SDK's list-controller contract (com.yy.dreamer.videopreview.VideoPreviewCallback):
// what a list page tells the controller (its RecyclerView, visibility, pause/resume, network change, destroy).
package com.yy.dreamer.videopreview

import androidx.recyclerview.widget.RecyclerView
import tv.athena.live.streambase.utils.NetworkUtils

interface VideoPreviewCallback {
    fun checkVisiblePlay()
    fun initWithRecycleView(recyclerView: RecyclerView, visibleOffset: Int)
    fun onConnectivityChange(previousState: NetworkUtils.ConnectivityState, currentState: NetworkUtils.ConnectivityState)
    fun onDestroy()
    fun onPause()
    fun onResume()
    fun onUserVisibleHint(isVisibleToUser: Boolean)
    fun stopAllVideo()
}
