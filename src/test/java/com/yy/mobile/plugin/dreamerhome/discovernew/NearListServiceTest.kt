package com.yy.mobile.plugin.dreamerhome.discovernew

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.NearListService
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.NearListServiceImpl
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.NearLiveBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The nearby live list (protocol 6188 592/593) through the service the Darts registry serves
 * (NearListServiceImpl): the server stand-in answers from its rooms table, nearest live room first.
 */
@RunWith(RobolectricTestRunner::class)
class NearListServiceTest {
    private val service: NearListService = NearListServiceImpl()

    @Before
    fun host() {
        SvcTestHost.load()
    }

    private fun page(lat: Double?, lng: Double?, limit: Int?): NearLiveBean? {
        var bean: NearLiveBean? = null
        var failed: Throwable? = null
        service.getNearListPage(lat, lng, limit).subscribe({ bean = it }, { failed = it })
        SvcTestHost.awaitMain { bean != null || failed != null }
        return bean
    }

    @Test
    fun nearestLiveRoomsFirst() {
        // near Shenzhen: room 1002 is closest but not live; Guangzhou (1001) comes before Beijing (1003)
        val bean = page(22.5, 114.0, 10)!!
        assertEquals(0, bean.result)
        assertEquals(listOf(1001L, 1003L), bean.data.map { it.sid })
        assertTrue(bean.data[0].distance!! < bean.data[1].distance!!)
        // the limit cuts the list
        assertEquals(listOf(1001L), page(22.5, 114.0, 1)!!.data.map { it.sid })
    }

    @Test
    fun badPositionIsRefused() {
        val bean = page(200.0, 114.0, 10)
        assertEquals(400, bean?.result)
    }
}
