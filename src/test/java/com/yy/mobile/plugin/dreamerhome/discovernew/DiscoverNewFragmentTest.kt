package com.yy.mobile.plugin.dreamerhome.discovernew

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.plugin.dreamerhome.discovernew.view.TabsRankView
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.widget.recyclebanner.RecyclerBanner
import navigation.ChannelNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import reddot.RedDotStandIn
import standin.server.ServerStore

/**
 * The discover tab as the host's tab framework shows it: the tab hands over its fragment, which
 * lists the server's banners (a tap opens the banner's page), quick entries and, with the config center's
 * rank switch on, the rank entrance; a quick entry opens its link and its red dot is reported clicked;
 * the activity centre shows the store's activities with their status badges and a card opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverNewFragmentTest {

    @Before
    fun start() {
        RedDotStandIn.reset()
        SvcTestHost.load {
            // the config center turns both ranks on
            ServerStore.getInstance().rows("configs").add(JsonParser.parseString(
                """{"bssCode":"dreamer","name":"DiscoverRankConf","values":{"discover_rank_config":"{\"week\":true,\"shenhao\":true}"}}"""))
        }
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

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun <T : View> View.viewsOf(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).viewsOf(type) }
        else -> emptyList()
    }

    private fun <T : View> RecyclerView.rowsOf(type: Class<T>): List<T> = (0 until childCount).flatMap { getChildAt(it).viewsOf(type) }

    private fun openTab(): Pair<FragmentActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000002 }
        activity.setContentView(container)
        val tab: ChannelNavigator = DiscoverNewFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val list = tab.getFragment().requireView().findViewById<RecyclerView>(R.id.rcv_discover)
        await("the tab's rows") {
            list.layOut()
            list.rowsOf(TabsRankView::class.java).isNotEmpty()
        }
        return activity to list
    }

    @Test
    fun showsBannersQuickEntriesAndRanksFromTheStore() {
        val (activity, list) = openTab()
        val banner = list.rowsOf(RecyclerBanner::class.java).single()
        assertEquals(listOf("b11"), banner.items.map { it.id })
        // a tap on the banner opens its page in the web view
        banner.getViewByPosition(0)!!.performClick()
        await("the banner's page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://h5.portal.example/rank/weekstar", shadowOf(activity).nextStartedActivity.dataString)
        val entries = list.rowsOf(RecyclerView::class.java).first { it.id == R.id.rv_top_func }
        entries.layOut()
        assertEquals(listOf("Team up", "Cloud games"),
            (0 until entries.childCount).map { entries.getChildAt(it).findViewById<TextView>(R.id.tv_function_name).text.toString() })
        // both ranks on: week star and big spenders
        val ranks = list.rowsOf(TabsRankView::class.java)
        assertEquals(listOf(R.id.view_week_star_rank, R.id.view_shenhao_rank), ranks.map { it.id })
        assertTrue(ranks.all { (it.parent as View).visibility == View.VISIBLE })
    }

    @Test
    fun quickEntryTapOpensItsLinkAndReportsItsDot() {
        val (activity, list) = openTab()
        val entries = list.rowsOf(RecyclerView::class.java).first { it.id == R.id.rv_top_func }
        entries.layOut()
        entries.getChildAt(0).performClick()
        await("the entry's link") { shadowOf(activity).peekNextStartedActivity() != null }
        // the plug-in's navigation hands the home link to the tabs plug-in's screen
        assertEquals("standin-tabs://dorvoTor", shadowOf(activity).nextStartedActivity.dataString)
        // the dot of entry 1 is reported clicked: the server leaves it out of the next red-dot read
        await("the click report") { ServerStore.getInstance().findUser(10001L)!!.has("clickedEntries") }
        assertEquals(1, ServerStore.getInstance().findUser(10001L)!!.getAsJsonArray("clickedEntries")[0].asJsonObject.get("id").asInt)
    }

    @Test
    fun activityCentreShowsStatusBadgesAndOpensTheActivityPage() {
        val (activity, list) = openTab()
        var cards = emptyList<View>()
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        // the rows may first come from the cache; the server's answer replaces them
        await("both activity cards") {
            list.layOut()
            cards = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_activity_title) != null }
            cards.size == 2
        }
        // newest first; status 1 is running, status 2 has ended
        assertEquals(listOf("Spring festival", "Old event"), cards.map { it.text(R.id.tv_activity_title) })
        assertEquals(listOf("活动进行中", "已结束"), cards.map { it.text(R.id.tv_activity_status) })
        assertTrue(cards.all { it.findViewById<View>(R.id.status_container).visibility == View.VISIBLE })
        WebViewLauncher.launched.clear()
        cards[1].performClick()
        val opened = WebViewLauncher.launched.single()
        assertEquals("launchPath", opened.getStringExtra(WebViewLauncher.EXTRA_ENTRY))
        assertEquals("demoapp://web/act/302", shadowOf(activity).nextStartedActivity.dataString)
    }
}
