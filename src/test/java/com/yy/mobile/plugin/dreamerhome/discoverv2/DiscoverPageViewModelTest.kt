package com.yy.mobile.plugin.dreamerhome.discoverv2

import app.discover.DiscoverPageType
import com.yy.core.discover.bean.TabItemData
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverCachePreLoad
import com.yy.mobile.plugin.dreamerhome.discoverv2.viewmodel.DiscoverPageViewModel
import home.item.BannerData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.server.HttpTestSetup
import standin.server.ServerStore

/**
 * The entertainment page's top (DiscoverFragmentV2's view model): the banners and the sub-tab bar
 * from the server, cache first; a pull refresh shows what the server has now.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverPageViewModelTest {

    @Before
    fun start() {
        HttpTestSetup.start()
        // These maps belong to DiscoverCachePreLoad, not to the test instance, so a value left by
        // an earlier test could otherwise be served in place of the server's answer.
        with(DiscoverCachePreLoad) { listOf(cacheTopBeanMap, cacheTabConfigMap).forEach { it.clear() } }
    }

    private fun awaitTop(vm: DiscoverPageViewModel, after: Any?): android.util.Pair<List<Any>, List<Any>> {
        val end = System.currentTimeMillis() + 15_000
        // The check is by identity, so the loop waits for a newly published pair. With after =
        // null it waits for any value; with after = first it waits until refresh has set another
        // object.
        while (vm.getTopItemWithTabs().value == null || vm.getTopItemWithTabs().value === after) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Idling runs the work posted to the main thread, and the sleep gives background
            // loading time to finish. The whole wait is bounded at 15 s.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return vm.getTopItemWithTabs().value!!
    }

    @Test
    fun bannersAndSubTabsFromTheServer() {
        val vm = DiscoverPageViewModel(RuntimeEnvironment.getApplication())
        vm.init(DiscoverPageType.Discover)
        vm.load()
        val first = awaitTop(vm, null)
        val banner = first.first.single() as BannerData
        assertEquals(listOf("b21", "b22"), banner.items.map { it.id })
        assertEquals(listOf("https://h5.portal.example/activity/summer", "https://h5.portal.example/anchors/new"), banner.items.map { it.bannerLink })
        assertEquals(listOf("Live", "Friends"), first.second.map { (it as TabItemData).value })

        // the server drops its banners: the cached page stays, a refresh shows no banner row
        ServerStore.getInstance().rows("homeBanners").apply { while (size() > 0) remove(0) }
        vm.refresh()
        // Passing the first pair makes the wait skip the value already shown and return only the
        // refreshed one.
        val refreshed = awaitTop(vm, first)
        assertTrue(refreshed.first.isEmpty())
        // The sub-tab list keeps its two entries, because only the banner rows were removed from
        // the server.
        assertEquals(2, refreshed.second.size)
    }
}
