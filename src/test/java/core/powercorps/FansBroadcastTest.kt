package core.powercorps

import com.google.gson.JsonObject
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.RxBus
import fans.FansUpdateEvent
import focus.FocusCountApi
import follow.BooleanEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The share/power core (built at the start) registers for the follow service's fans notices; the
 * server's push with uri 1 becomes a follow-count event only where the flavor shows follow counts (this flavor,
 * ZwFunImpl, does not); any other uri is handed on raw as FansUpdateEvent. The follow counts themselves come
 * from the server's store.
 */
@RunWith(RobolectricTestRunner::class)
class FansBroadcastTest {

    @Test
    fun fansNoticesBecomeEvents() {
        val server = SvcTestHost.load()
        val counts = RxBus.getDefault().observe(BooleanEvent::class.java).test()
        val raw = RxBus.getDefault().observe(FansUpdateEvent::class.java).test()

        server.pushSmart(MobileServers.APP_ID, 6188, 2562, JsonObject().apply { addProperty("uri", 1) })
        server.pushSmart(MobileServers.APP_ID, 6188, 2562, JsonObject().apply { addProperty("uri", 7) })

        assertTrue("no fans notice", SvcTestHost.awaitMain { raw.valueCount() > 0 })
        assertEquals(0, counts.valueCount())
        assertEquals("{\"uri\":7}", raw.values()[0].content)
    }

    @Test
    fun followCountsAreComputedByTheServer() {
        SvcTestHost.load()
        val reply = SmartFlyper.get().create(FocusCountApi::class.java).getFocusCount(10001).blockingFirst()
        assertEquals(0, reply.result)
        assertEquals(2, reply.data.fansCount)
        assertEquals(1, reply.data.attentionCount)
        assertEquals(5, reply.data.likeCount)
    }
}
