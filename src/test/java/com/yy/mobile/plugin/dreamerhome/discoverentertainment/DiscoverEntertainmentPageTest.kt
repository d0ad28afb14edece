/*
 * Robolectric test of the entertainment page reached through FlavorFuncApi. openPage checks that
 * the launch intent targets DiscoverEntertainmentActivity, builds that activity from the intent
 * and returns its DiscoverFragmentV2. The tests then poll the main looper until the asynchronously
 * loaded sub tabs, banners and followed-anchor rows appear.
 */
package com.yy.mobile.plugin.dreamerhome.discoverentertainment

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.flavor.FlavorFuncApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.dreamerhome.HostResources
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftTestHost
import com.yy.core.home.bean.SubscribeOfflineItem
import com.yy.mobile.plugin.dreamerhome.discoverv2.DiscoverFragmentV2
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live.DiscoverLiveSubscriptionFragment
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverCachePreLoad
import com.yy.mobile.plugin.dreamerhomex.R
import home.item.BannerData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * FlavorFuncApi.toEntertainmentActivity opens the entertainment page, whose DiscoverFragmentV2
 * shows the server stand-in's banners and sub tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostResources::class])
class DiscoverEntertainmentPageTest {

    @Before
    fun start() {
        // The preload caches are shared static state, so they are emptied before each test and a
        // page cached by an earlier test cannot be shown.
        with(DiscoverCachePreLoad) { listOf(cacheTopBeanMap, cacheTabConfigMap).forEach { it.clear() } }
    }

    private fun openPage(): DiscoverFragmentV2 {
        val from: Activity = GiftTestHost.startOnAScreen() // the plug-in loaded as the host does
        // This only records a start request; Robolectric does not create the activity, so the
        // intent is taken back and built by hand below.
        DartsApi.getDartsNullable(FlavorFuncApi::class.java)!!.toEntertainmentActivity(from)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DiscoverEntertainmentActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(DiscoverEntertainmentActivity::class.java, intent).setup().get()
        // The cast fails the test if no fragment carries this tag.
        return page.supportFragmentManager.findFragmentByTag("DiscoverFragmentV2") as DiscoverFragmentV2
    }

    private fun await(what: String, done: () -> Boolean) {
        // A 15 s deadline; each miss idles the main looper and sleeps 20 ms, so background replies
        // can post their results.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun entertainmentPageShowsBannersAndSubTabs() {
        val fragment = openPage()
        val root = fragment.requireView()
        val pager = root.findViewById<ViewPager>(R.id.viewpager_main_tab)
        val top = root.findViewById<RecyclerView>(R.id.discover_top_recyclerview)
        val end = System.currentTimeMillis() + 15_000
        // Null adapters count as 0, so the loop runs until both the pager has pages and the top
        // list has rows.
        while ((pager.adapter?.count ?: 0) == 0 || (top.adapter?.itemCount ?: 0) == 0) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val tabs = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        assertEquals(listOf("Live", "Friends"), tabs)
        // single() also asserts that exactly one banner row is present.
        val banner = (top.adapter as BaseQuickAdapter<*, *>).data.filterIsInstance<BannerData>().single()
        assertEquals(listOf("b21", "b22"), banner.items.map { it.id })
    }

    /** The live tab's first sub tab (Following, 2800) lists the followed anchor who is not live (test-user follows second-user). */
    @Test
    fun followedTabListsFollowedAnchors() {
        val page = openPage()
        // Collects the fragment and every nested child depth-first, because the subscription
        // fragment sits inside the tab fragments, not directly under the page.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        var followed: DiscoverLiveSubscriptionFragment? = null
        // The child fragments are created later, so the search is repeated until one appears.
        await("followed tab") { followed = all(page).filterIsInstance<DiscoverLiveSubscriptionFragment>().firstOrNull(); followed != null }
        val list = followed!!.requireView().findViewById<RecyclerView>(R.id.recyclerView2)
        await("not-living list") { (list.adapter?.itemCount ?: 0) > 0 }
        // Only not-live rows are kept, so other row types in the list do not affect the names
        // checked.
        val rows = (list.adapter as BaseQuickAdapter<*, *>).data.filterIsInstance<SubscribeOfflineItem>()
        assertEquals(listOf("second-user"), rows.map { it.nick })
    }
}
