package com.yy.mobile.plugin.dreamerhome.pendant

import activebar.ActiveBarRequest
import androidx.fragment.app.Fragment
import channel.ChannelInfoStandIn
import com.yy.core.channel.ChannelInfo
import com.yy.core.yyp.impl.SvcTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        assertEquals("zhuiya://web/lucky", slot.pendants[0].link())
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
    }
}
