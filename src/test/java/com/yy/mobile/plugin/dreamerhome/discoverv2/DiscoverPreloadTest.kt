package com.yy.mobile.plugin.dreamerhome.discoverv2

import app.discover.LoadState
import com.yy.core.discover.bean.EntranceRedDotParams
import com.yy.core.home.bean.CategoryType
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverCachePreLoad
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverPageDataCache
import discover.recommend.impl.DiscoverContentRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reddot.RedDotStandIn
import standin.server.HttpTestSetup
import standin.server.ServerStore

/**
 * The discover data cache: the repository saves what the HTTP server stand-in answers, and the
 * start's preload (PluginEntryPoint: DiscoverCachePreLoad.INSTANCE.preLoadTopAndTabData()) decodes it
 * into memory for the next page open, which then reads the cache, not the server.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverPreloadTest {

    @Before
    fun start() {
        HttpTestSetup.start()
        RedDotStandIn.reset()
        clearMemory()
    }

    private fun clearMemory() = with(DiscoverCachePreLoad) {
        listOf(cacheTopBeanMap, cacheTopFastEntryMap, cacheTopFastEntryRedDotMap, cacheTabConfigMap, cacheTabBeanMap).forEach { it.clear() }
    }

    @Test
    fun preloadFillsTheCacheFromTheServer() {
        val repo = DiscoverContentRepositoryImpl()
        // first open: nothing cached -> the server's sub-tab config, saved to the store
        assertEquals(listOf("live", "friends"), repo.loadTabConfig(LoadState.Init).blockingFirst().map { it.key })
        val banners = repo.loadTopData(LoadState.Init).blockingFirst().banner!!
        assertEquals(listOf("b21", "b22"), banners.flatMap { it.list!! }.map { it.uniqueId })
        assertEquals(listOf(2800, 2801, 2802), repo.loadTabList(LoadState.Init).blockingFirst().map { it.id })
        assertEquals(listOf(2800, 2801, 2802), RedDotStandIn.tabs.map { it.id })

        // next process: memory empty, the server's config changes; the start's preload reads the store
        clearMemory()
        ServerStore.getInstance().rows("discoverTabConfig").remove(1)
        val key = "key_local_discover_tab_config_parcel" + CategoryType.Discover.value
        assertNull(DiscoverCachePreLoad.cacheTabConfigMap[key])
        DiscoverCachePreLoad.INSTANCE.preLoadTopAndTabData()
        assertEquals(2, (DiscoverCachePreLoad.cacheTabConfigMap[key] as List<*>).size)

        // the page's first load is served from the preloaded cache; a pull refresh asks the server again
        assertEquals(2, repo.loadTabConfig(LoadState.Init).blockingFirst().size)
        assertEquals(listOf("live"), repo.loadTabConfig(LoadState.Refresh).blockingFirst().map { it.key })
        assertEquals(listOf("live"), DiscoverPageDataCache.instance.loadTabConfig(CategoryType.Discover)!!.map { it.key })
    }

    @Test
    fun redDotsComeFromTheServerAndAClickClearsThem() {
        val repo = DiscoverContentRepositoryImpl()
        val ask = listOf(EntranceRedDotParams(1), EntranceRedDotParams(2), EntranceRedDotParams(99))
        // only entry 1 has a dot; 99 is unknown
        assertEquals(listOf(1), repo.queryFastEntryRedDot(LoadState.Refresh, ask).blockingFirst().map { it.id })
        assertEquals(0, repo.reportClickFunctionEntry(1).blockingFirst().code)
        assertEquals(emptyList<Int>(), repo.queryFastEntryRedDot(LoadState.Refresh, ask).blockingFirst().map { it.id })
        // an unknown entry's click is refused
        assertEquals(400, repo.reportClickFunctionEntry(99).blockingFirst().code)
    }
}
