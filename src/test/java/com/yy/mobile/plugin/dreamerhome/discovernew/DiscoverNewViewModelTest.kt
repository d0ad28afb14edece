package com.yy.mobile.plugin.dreamerhome.discovernew

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.mobile.plugin.dreamerhome.discovernew.viewmodel.DiscoverNewViewModel
import discover.items.AwesomeActivityItemEntity
import discover.items.RankEntranceItemEntity
import home.item.BannerData
import home.item.TopFuncData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import reddot.RedDotStandIn
import standin.server.HttpTestSetup
import standin.server.ServerStore

/**
 * The discover tab's rows (DiscoverNewViewModel): the server's banners, quick entries with their
 * red dots and activity centre; the page is kept (VersionMMKV "discover") and shown first on the next
 * open, then replaced by what the server has now.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverNewViewModelTest {

    @Before
    fun start() {
        HttpTestSetup.start()
        RedDotStandIn.reset()
    }

    private fun load(): List<List<MultiItemEntity>?> {
        val vm = DiscoverNewViewModel(RuntimeEnvironment.getApplication())
        val pages = mutableListOf<List<MultiItemEntity>?>()
        vm.getMldEntityList().observeForever { pages.add(it?.toList()) }
        vm.loadData2(null, true)
        val end = System.currentTimeMillis() + 15_000
        while (pages.none { page -> page?.any { it is TopFuncData } == true } || pages.size < 1) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // the network page follows a cached one
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        return pages
    }

    @Test
    fun rowsFromTheServerThenFromTheCache() {
        val rows = load().last()!!
        val banner = rows.filterIsInstance<BannerData>().single()
        assertEquals(listOf("b11"), banner.items.map { it.id })
        val entries = rows.filterIsInstance<TopFuncData>().single().getEntityList()
        assertEquals(listOf(1, 2), entries.map { it.id })
        // signed in: the server's dot for entry 1 is merged in
        assertEquals(listOf(1, 0), entries.map { it.red })
        assertEquals(listOf(301L, 302L), rows.filterIsInstance<AwesomeActivityItemEntity>().map { it.bean.id })
        // the config center has no rank switch on: no rank rows
        assertTrue(rows.none { it is RankEntranceItemEntity })

        // next open: the kept page comes first, then the server's page without the banner it dropped
        ServerStore.getInstance().rows("homeBanners").apply { while (size() > 0) remove(0) }
        val pages = load()
        assertEquals(listOf("b11"), pages.first()!!.filterIsInstance<BannerData>().single().items.map { it.id })
        assertTrue(pages.last()!!.none { it is BannerData })
    }
}
