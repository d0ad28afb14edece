package com.yy.mobile.plugin.dreamerhome.pendant

import activebar.ActiveBarRequest
import android.os.Looper
import androidx.fragment.app.Fragment
import channel.ChannelActiveListener
import channel.ChannelActiveService
import channel.ChannelInfoStandIn
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.channel.ChannelInfo
import com.yy.core.pendant.PendantActStatus
import com.yy.mobile.nano.PendantEntranceProto.PendantEntrance
import com.yy.core.yyp.impl.SvcTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pendantrequest.HomePendantRequest
import test.dreamer.mobile.pendantview.PendantView

/**
 * The pendant loaders the start registers (PluginEntryPoint: PendantView.instance.addDataSource(DreamerPendantCreator())):
 * the pendant view asks the creator for the loader of a type, the loader asks the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PendantLoadersTest {

    private fun openSlot(type: Int, request: test.dreamer.mobile.pendantview.DataRequest): PendantView.Slot =
        PendantView.instance.open(type, Fragment(), request)!!

    @Test
    fun homePendantsOfThePageKey() {
        SvcTestHost.load()
        val slot = openSlot(0, HomePendantRequest("0-8"))
        assertTrue(SvcTestHost.awaitMain { slot.lastSuccess != null })
        // pendants 31 ("2-7, 0-8") and 32 ("0-8") in server order; 33 is for other pages
        assertEquals(listOf("31", "32"), slot.pendants.map { it.id })
        assertEquals("https://h5.portal.example/activity/lucky", slot.pendants[0].link())
        assertEquals(0, slot.pendants[0].urlType) // urlType "1" = animated image

        val other = openSlot(0, HomePendantRequest("9-9"))
        assertTrue(SvcTestHost.awaitMain { other.lastSuccess != null })
        assertTrue(other.lastSuccess!!)
        assertTrue(other.pendants.isEmpty())
    }

    @Test
    fun channelActivePendantsOfTheRoom() {
        SvcTestHost.load()
        ChannelInfoStandIn.INSTANCE.enter(ChannelInfo(1001, 1001, 1001), "Morning music", 20001, ChannelInfoStandIn.Kind.Normal, 0)
        try {
            val slot = openSlot(11, ActiveBarRequest(1001, 1001, "android", 0, 0, 0, false, true, false, false))
            assertTrue(SvcTestHost.awaitMain { slot.pendants.isNotEmpty() })
            // the room's activity pendants (type 2), lower sort first; the top-bar pendant (type 5) is not here
            assertEquals(listOf("502", "501"), slot.pendants.map { it.id })
            assertEquals("Lantern", slot.pendants[0].horizontalIcon)
        } finally {
            ChannelInfoStandIn.INSTANCE.leaveChannel()
        }
        // leaving the room drops its list: a listener added afterwards gets no replay of the old room
        shadowOf(Looper.getMainLooper()).idle()
        val replayed = mutableListOf<PendantEntrance>()
        DartsApi.getDartsNullable(ChannelActiveService::class.java)!!.addChannelActiveDataListener(object : ChannelActiveListener {
            override fun handleGetPendantEntranceResp(list: List<PendantEntrance>) { replayed.addAll(list) }
            override fun addOrUpdatePendant(item: PendantEntrance, status: PendantActStatus) {}
            override fun removePendantIfExistence(item: PendantEntrance, id: String) {}
            override fun handlePendantPayload(pendantId: String, payload: String, uid: Long?) {}
        }, 2)
        assertTrue(replayed.isEmpty())
    }
}
