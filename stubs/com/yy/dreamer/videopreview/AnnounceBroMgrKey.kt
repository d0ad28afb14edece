// Stand-in for the video-preview SDK's list-row contract (com.yy.dreamer.videopreview.AnnounceBroMgrKey,
// the garbled name the rows implement): a row that can play its room's preview in its video container.
package com.yy.dreamer.videopreview

import android.view.View
import android.view.ViewGroup
import com.yy.core.home.bean.RecommendItem

interface AnnounceBroMgrKey : PreviewHolder {
    fun getContainer(): View
    override fun getItemData(): RecommendItem?
    fun getVideoContainer(): ViewGroup?
    fun onViewAttachedToWindow()
    override fun playVideo()
    override fun stopVideo()
    fun release()
}
