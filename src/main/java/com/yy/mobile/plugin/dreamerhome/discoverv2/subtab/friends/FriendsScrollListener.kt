/*
 * Keeps the friends list fresh while scrolling. Every scroll callback posts a call to the
 * fragment's refreshList on the mask container. When scrolling comes to rest, the adapter is told
 * to rebind the visible rows. The listener remembers the last visible range it rebound. Positions
 * come from the LinearLayoutManager passed in, which must be the one attached to the observed list
 * for them to match its rows.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * 列表停止滚动后刷新可见项，滚动时刷新列表
 */
class FriendsScrollListener internal constructor(private val manager: LinearLayoutManager, private val fragment: DiscoverFriendsTabFragment) : RecyclerView.OnScrollListener() {
    /**
     * -1 equals RecyclerView.NO_POSITION. On an empty list, both finders return -1, which matches
     * these values, so no rebind is triggered.
     */
    private var firstVisiblePosition = -1
    private var lastVisiblePosition = -1

    companion object {
        private fun refreshAfterScroll(fragment: DiscoverFriendsTabFragment) {
            LogInjectManager.info(
                "Inject_DiscoverFriendsTabFragment${'$'}initView${'$'}2",
                arrayOf<Any?>("onScrolled${'$'}lambda-0", fragment)
            )
            fragment.refreshList()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        LogInjectManager.info(
            "Inject_DiscoverFriendsTabFragment${'$'}initView${'$'}2",
            arrayOf<Any?>("onScrollStateChanged", recyclerView, newState)
        )
        super.onScrollStateChanged(recyclerView, newState)
        // Only the idle state rebinds; the dragging and settling states do nothing here.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            // Both ends must differ from the stored ones. If only one end moved, the stored range
            // is kept and nothing is rebound.
            if( firstVisiblePosition != first && lastVisiblePosition != last) {
                firstVisiblePosition = first
                lastVisiblePosition = last
                // Position 0 is skipped. Example: first=4, last=9 gives start 4, count 6; first=0,
                // last=6 gives start 1, count 6.
                fragment.adapter?.notifyItemRangeChanged(if (first !=0) first else 1,if (first !=0) last-first+1 else last-first)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        LogInjectManager.info(
            "Inject_DiscoverFriendsTabFragment${'$'}initView${'$'}2",
            arrayOf<Any?>("onScrolled", recyclerView, dx, dy)
        )
        super.onScrolled(recyclerView, dx, dy)
        // Posting runs refreshList in a later main-thread message rather than inside the scroll
        // callback. Nothing is posted if maskContainer is null.
        fragment.maskContainer?.post { refreshAfterScroll(fragment) }
    }
}
