package com.yy.mobile.plugin.dreamerhome.discoverv2

import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.yy.core.home.bean.RecommendEntity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverCachePreLoad
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live.DiscoverLiveListFragment
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationStandin
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.widget.ChannelEntertainmentView
import com.yy.peiwan.widget.recyclebanner.RecyclerBanner
import matrix.MatrixStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import standin.server.HttpTestSetup

/**
 * A live tab's recommend list (job 4): the tab's rooms from the recommend service (MatrixService ->
 * HTTP server stand-in), the tab's banner at the head, not-live rooms left out; the first page is
 * cached for the next open; a card opens its room with the tab as source, or without network only says so.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverLiveListTest {

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        BasicConfig.getInstance().setAppContext(app)
        GlobleActivityManager.register(app)
        HttpTestSetup.start()
        MatrixStandIn.reset()
        DiscoverCachePreLoad.cacheChannelBeanMap.clear()
        ServiceLocator.register(DreamerNavigationUtilApi::class.java, DreamerNavigationStandin())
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
        val (activity, cards) = openTab()
        assertEquals(listOf(1001L, 1003L), cards.map { it.data!!.sid })
        assertEquals("Morning music", cards[0].titleView.text.toString())

        // the first page is cached for the tab (read back by the next open and the start's preload)
        await("the cached page") { DiscoverCachePreLoad.cacheChannelBeanMap[2801] != null }
        assertEquals(2, (DiscoverCachePreLoad.cacheChannelBeanMap[2801] as RecommendEntity).list!!.size)

        // a card opens its room, from "37-<tabId>", and the recommend service hears of the click
        cards[0].performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened.dataString, opened.dataString!!.contains("/1001/1001?from=37-2801"))
        assertEquals(listOf(1001L), MatrixStandIn.reported.map { it.sid })
    }

    @Test
    fun offlineTapShowsTheNetworkToastAndOpensNothing() {
        val (activity, cards) = openTab()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        cards[0].performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(MatrixStandIn.reported.isEmpty())
    }
}
