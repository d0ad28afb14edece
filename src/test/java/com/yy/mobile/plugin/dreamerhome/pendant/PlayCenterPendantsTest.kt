package com.yy.mobile.plugin.dreamerhome.pendant

import android.os.Looper
import androidx.fragment.app.Fragment
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.pendant.datasource.DreamerPendantCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import request.FtsRequest
import test.dreamer.mobile.pendantview.PendantView
import java.time.Duration

/**
 * The play-centre pendants (types 1 and 6 of DreamerPendantCreator, FtsBaseDataLoader): the loader sends
 * request 9980 for the room on the request's app id and shows the entries of the 9981 reply
 * (server stand-in table playCenterEntries).
 */
@RunWith(RobolectricTestRunner::class)
class PlayCenterPendantsTest {

    private fun openSlot(type: Int, request: FtsRequest): PendantView.Slot {
        PendantView.instance.addDataSource(DreamerPendantCreator())
        return PendantView.instance.open(type, Fragment(), request)!!
    }

    /**
     * Runs the main looper until the slot has an answer. The loader takes replies only once it has noted the
     * request's app id, which it does after sending; a reply that comes back sooner is dropped and the loader
     * asks again after its 30 s timeout.
     */
    private fun awaitAnswer(slot: PendantView.Slot): Boolean {
        if (SvcTestHost.awaitMain(3000) { slot.lastSuccess != null }) return true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        return SvcTestHost.awaitMain { slot.lastSuccess != null }
    }

    private fun roomRequest(sid: Long, gameType: Int) = FtsRequest(sid, gameType, 0, 1, 0, 15907, false, false)

    @Test
    fun channelPlayEntriesOfTheRoom() {
        SvcTestHost.load()
        val slot = openSlot(1, roomRequest(1001, 7))
        assertTrue(awaitAnswer(slot))
        // entry type 3 only (33 is type 1), by sort index; 20 is the game's play centre (room 0 = every room)
        assertEquals(listOf("32", "31", "20"), slot.pendants.map { it.id })
        assertEquals(1, slot.pendants[0].type) // extraJson iswebview=1: a web pendant on its url
        assertEquals("http://play.standin/32", slot.pendants[0].url)
        assertEquals("http://play.standin/31", slot.pendants[1].clickUrl)
        assertEquals(99, slot.pendants[2].type) // entry id 20: the play-centre entrance

        // another game in the same room: the game's entry is left out
        val other = openSlot(1, roomRequest(1001, 3))
        assertTrue(awaitAnswer(other))
        assertEquals(listOf("32", "31"), other.pendants.map { it.id })
    }

    @Test
    fun sideCarouselShowsTheFirstEntryOnly() {
        SvcTestHost.load()
        val slot = openSlot(6, roomRequest(1001, 0))
        assertTrue(awaitAnswer(slot))
        // 41 (sort order 5) and 42 (sort order 2): the lower sort order wins
        assertEquals(listOf("42"), slot.pendants.map { it.id })

        val empty = openSlot(6, roomRequest(1002, 5))
        assertTrue(awaitAnswer(empty))
        assertEquals(false, empty.lastSuccess) // a room without entries is reported as no data
    }
}
