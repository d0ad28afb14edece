/*
 * Registers a broadcast ProtocolRequest through ProtocolClient and has the server push on service
 * 6188, uri 2027. The ChangeNotice must get the push's JSON text until SmartFlyper removes the
 * registration by the returned tag.
 */
package com.yy.core.yyp.smart

import com.google.gson.JsonObject
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.SvcTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** Y6: a smart broadcast observer gets each server push of its (max, min) until it is removed. */
@RunWith(RobolectricTestRunner::class)
class SmartBroadcastTest {

    @Test
    fun observerGetsServerPushesUntilRemoved() {
        val server = SvcTestHost.load()
        val got = CopyOnWriteArrayList<String>()
        val request = ProtocolRequest().apply {
            serviceId = 6188
            responseUri = 2027
            broadcast = true
            args = arrayOf(object : ChangeNotice<String>() {
                override fun onNext(t: String) {
                    got.add(t)
                }
            })
        }
        // For a broadcast request, the call returns a tag string, which is the handle for removing
        // the observer later.
        val tag = ProtocolClient.call(request) as String
        server.pushSmart(MobileServers.APP_ID, 6188, 2027, JsonObject().apply { addProperty("task", 1) })
        assertTrue("push not delivered", SvcTestHost.awaitMain { got.isNotEmpty() })
        assertEquals("{\"task\":1}", got[0])

        assertTrue(SmartFlyper.get().removeBroadCast(tag))
        server.pushSmart(MobileServers.APP_ID, 6188, 2027, JsonObject().apply { addProperty("task", 2) })
        // Waits only 500 ms for a second value that must not come; the count of 1 then shows that
        // the removed observer got nothing.
        SvcTestHost.awaitMain(500) { got.size > 1 }
        assertEquals(1, got.size)
    }
}
