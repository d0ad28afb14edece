package com.yy.mobile.plugin.dreamerhome.discoverv2

import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.yy.core.home.HomeTabChannelConstant
import com.yy.core.home.bean.RecommendEntity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverCachePreLoad
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live.DiscoverLiveListFragment
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.widget.ChannelEntertainmentView
import com.yy.peiwan.widget.recyclebanner.RecyclerBanner
import matrix.MatrixStandIn
import navigation.ChannelNavigationStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A live tab's recommend list: the tab's rooms from the recommend service (MatrixService ->
 * HTTP server stand-in), the tab's banner at the head, not-live rooms left out; the first page is
 * cached for the next open; a card opens its room with the tab as source, or without network only says so.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverLiveListTest {

    @Before
    fun start() {
        SvcTestHost.load()
        MatrixStandIn.reset()
        DiscoverCachePreLoad.cacheChannelBeanMap.clear()
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun openTab(): Pair<FragmentActivity, List<ChannelEntertainmentView>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DiscoverLiveListFragment.newInstance(0, 2801, "Music", 1, 0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.live_list_recycler)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        await("the tab's rows") { (list.adapter?.itemCount ?: 0) >= 3 }
        list.layout(0, 0, 1080, 1920)
        // banner group of the tab first, then the live rooms 1001 and 1003 (1002 is not live)
        assertTrue(list.getChildAt(0) is RecyclerBanner)
        return activity to (1 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ChannelEntertainmentView>()
    }

    @Test
    fun tabShowsItsLiveRoomsAndOpensOne() {
        val (_, cards) = openTab()
        assertEquals(listOf(1001L, 1003L), cards.map { it.data!!.sid })
        assertEquals("Morning music", cards[0].titleView.text.toString())

        // the first page is cached for the tab (read back by the next open and the start's preload)
        await("the cached page") { DiscoverCachePreLoad.cacheChannelBeanMap[2801] != null }
        assertEquals(2, (DiscoverCachePreLoad.cacheChannelBeanMap[2801] as RecommendEntity).list!!.size)

        // a card opens its room (the live plug-in's channel page) with the tab as source, and the recommend service hears of the click
        val rooms = ChannelNavigationStandIn.INSTANCE.requests.size
        cards[0].performClick()
        ShadowLooper.idleMainLooper()
        val opened = ChannelNavigationStandIn.INSTANCE.requests.drop(rooms).single()
        assertEquals("channel.toChannel", opened.action)
        assertEquals(1001L, opened.getLongExtra("sid", 0))
        assertEquals(2801, opened.getIntExtra(HomeTabChannelConstant.KEY_SUB_TAB_ID, 0))
        assertEquals(listOf(1001L), MatrixStandIn.reported.map { it.sid })
    }

    @Test
    fun offlineTapShowsTheNetworkToastAndOpensNothing() {
        val (activity, cards) = openTab()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val rooms = ChannelNavigationStandIn.INSTANCE.requests.size

        cards[0].performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast())
        assertEquals(rooms, ChannelNavigationStandIn.INSTANCE.requests.size)
        assertTrue(MatrixStandIn.reported.isEmpty())
    }
}
