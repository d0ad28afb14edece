// Stand-in for the video-preview SDK's RecyclerView helpers (com.yy.dreamer.videopreview.addVisibleListener /
// checkVisibleRange): hand the callback the list's visible adapter range [first, last] (both inclusive), now
// or each time scrolling stops; while a layout is pending, once it has run.
package com.yy.dreamer.videopreview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.checkVisibleRange(callback: (List<Int>) -> Unit) {
    // new rows (data just set) are measured once the pending layout has run
    if (isLayoutRequested) {
        viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                checkVisibleRange(callback)
            }
        })
        return
    }
    val manager = layoutManager as? LinearLayoutManager ?: return
    val first = manager.findFirstVisibleItemPosition()
    val last = manager.findLastVisibleItemPosition()
    callback(if (first == RecyclerView.NO_POSITION || last < first) emptyList() else listOf(first, last))
}

fun RecyclerView.addVisibleListener(callback: (List<Int>) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) recyclerView.checkVisibleRange(callback)
        }
    })
}
