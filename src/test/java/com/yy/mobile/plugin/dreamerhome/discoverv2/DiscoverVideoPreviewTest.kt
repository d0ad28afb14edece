/*
 * Opens the entertainment page through the flavor API, as a user who last chose sub tab 2800. The
 * test waits for the followed sub-tab fragment, then waits for its list to show a view tagged for
 * room 1002's preview. It then posts ForegroundToBackgroundArgs on the EventBus and waits for that
 * tag to disappear. The setup marks room 1002 live in the server store and saves the last sub tab
 * before the page is built, and the teardown saves 0 again. await advances the main looper's clock
 * in 20 ms steps along with real sleeps, failing after 15 s.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.flavor.FlavorFuncApi
import appstate.ForegroundToBackgroundArgs
import com.yy.mobile.EventBus
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.dreamerhome.discoverentertainment.DiscoverEntertainmentActivity
import com.yy.mobile.plugin.dreamerhome.HostResources
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverCachePreLoad
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live.DiscoverLiveSubscriptionFragment
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live.DiscoverLiveTabConfig
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.HttpTestSetup
import standin.server.ServerStore
import java.time.Duration

/**
 * A user who last looked at the live tab's followed sub tab (2800) opens the entertainment page on it; the
 * row of the followed anchor who is live (room 1002) starts its video preview; it stops when the app goes to the background.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostResources::class], qualifiers = "w360dp-h800dp")
class DiscoverVideoPreviewTest {

    @Before
    fun start() {
        HttpTestSetup.start()
        with(DiscoverCachePreLoad) { listOf(cacheTopBeanMap, cacheTabConfigMap).forEach { it.clear() } }
        // the followed anchor (second-user) goes live in room 1002
        ServerStore.getInstance().find("rooms", "sid", 1002).addProperty("live", true)
        // This must be saved before the activity is built, since the page picks its opening sub
        // tab from it.
        DiscoverLiveTabConfig.INSTANCE.saveLastSubTabId(2800)
    }

    /**
     * Resetting to 0 keeps the saved sub tab from carrying into other tests through
     * DiscoverLiveTabConfig.INSTANCE.
     */
    @After
    fun end() = DiscoverLiveTabConfig.INSTANCE.saveLastSubTabId(0)

    /** Lets the main looper's clock run, so layout frames and posted work happen as on a device. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            // idleFor moves the looper clock forward, so delayed posts such as layout frames
            // become due. A plain idle would run only the tasks due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun followedLiveRoomStartsItsPreview() {
        val from: Activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The call only records a started activity on from. The next two lines take that intent
        // and build the page from it.
        DartsApi.getDartsNullable(FlavorFuncApi::class.java)!!.toEntertainmentActivity(from)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(DiscoverEntertainmentActivity::class.java, intent).setup().visible().get()
        // Collects a fragment and all its nested child fragments, because the sub-tab fragment
        // sits inside the child fragment managers of the page's fragments.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        var followed: DiscoverLiveSubscriptionFragment? = null
        await("followed tab") {
            followed = page.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<DiscoverLiveSubscriptionFragment>().firstOrNull()
            followed != null
        }
        val living = followed!!.requireView().findViewById<RecyclerView>(R.id.recyclerView1)
        // The row carries this tag while its preview runs, so the tag's presence marks the start
        // and its absence the stop.
        await("the live room previewing") { living.findViewWithTag<android.view.View>("preview:1002-1002") != null }
        // Exactly one row is shown: the followed anchor whose room was set live.
        assertEquals(1, living.adapter!!.itemCount)

        EventBus.getDefault().post(ForegroundToBackgroundArgs())
        await("stopped in the background") { living.findViewWithTag<android.view.View>("preview:1002-1002") == null }
    }
}
