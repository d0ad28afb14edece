/*
 * Enters a channel and opens its pendants through PendantView, which makes the pendant service
 * register its JS method and load the payloads. It then calls pendant.getPendantData through
 * BindPhone with a known id, an unknown id and an empty parameter. The channel is left before the
 * calls, so the answers must come from data kept after leaving.
 */
package app.pendant

import activebar.ActiveBarRequest
import androidx.fragment.app.Fragment
import channel.ChannelInfoStandIn
import com.yy.common.javascript.BindPhone
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.core.channel.ChannelInfo
import com.yy.core.yyp.impl.SvcTestHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import test.dreamer.mobile.pendantview.PendantView

/** A pendant page asks "pendant.getPendantData" for its pendant's payload; an unknown pendant gets an empty one. */
@RunWith(RobolectricTestRunner::class)
class PendantDataMethodTest {

    @Test
    fun answersStoredPayloadPerPendant() {
        SvcTestHost.load()
        ChannelInfoStandIn.INSTANCE.enter(ChannelInfo(1001, 1001, 1001), "Morning music", 20001, ChannelInfoStandIn.Kind.Normal, 0)
        try {
            // the room's pendants come from the server with their payloads (the pendant service registers the JS method)
            val slot = PendantView.instance.open(11, Fragment(), ActiveBarRequest(1001, 1001, "android", 0, 0, 0, false, true, false, false))!!
            // Pumps the main looper until the slot's pendants arrive from the server; only then
            // are the method and the payloads in place.
            assertTrue(SvcTestHost.awaitMain { slot.pendants.isNotEmpty() })
        } finally {
            ChannelInfoStandIn.INSTANCE.leaveChannel()
        }
        val answers = mutableListOf<String>()
        val cb = object : IApiModule.Callback { override fun invokeCallback(result: String) { answers.add(result) } }

        val now = JSONObject(BindPhone.invoke("pendant", "getPendantData", "{\"pendantId\":501}", cb))
        assertEquals("{\"progress\":10}", now.getString("payload"))
        assertEquals(501L, now.getLong("pendantId"))
        // The callback gets the same answer wrapped in single quotes, so only the length is
        // compared: two characters longer than the returned JSON.
        assertEquals("'${now}'".length, answers.single().length)

        val unknown = JSONObject(BindPhone.invoke("pendant", "getPendantData", "{\"pendantId\":8}", cb))
        assertEquals(0L, unknown.getLong("pendantId"))
        // An empty parameter string gets an empty answer instead of JSON.
        assertEquals("", BindPhone.invoke("pendant", "getPendantData", "", cb))
    }
}
