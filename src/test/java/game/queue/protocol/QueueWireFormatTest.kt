/*
 * Checks the byte layout of two queue messages with the protocol library's Pack and Unpack: a
 * JoinQueueReq is written into a ByteString and popped back field by field, and a
 * QueryGameStatusRes is read from bytes pushed by hand. The layout carries no field names, so each
 * push or pop must follow the message's field order exactly; one skipped or reordered field shifts
 * every later read and the asserted values stop lining up.
 */
package game.queue.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Int64
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.Unpack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cloud-game queue messages write and read the wire layout their comments give. */
@RunWith(RobolectricTestRunner::class)
class QueueWireFormatTest {

    @Test
    fun joinQueueReqWritesFieldsInOrder() {
        val req = JoinQueueReq().apply {
            gameId = Int64(42); ispType = 3; topSid = Int64(7); subSid = Int64(8); deviceId = "dev"
            extendInfo = hashMapOf("from" to "home")
        }
        val sink = ByteString()
        // Serialises the request into the sink; Unpack then reads the raw bytes from the start.
        req.toString(sink)
        val u = Unpack(sink.bytes)
        assertEquals(42L, u.popInt64().toLong())
        assertEquals(3, u.popInt())
        assertEquals(7L, u.popInt64().toLong())
        assertEquals(8L, u.popInt64().toLong())
        assertEquals("dev", u.popString())
        // A map goes out as a uint32 entry count, then each key and value as strings; this one has
        // a single entry.
        assertEquals(1L, u.popUint32().toLong())
        assertEquals("from", u.popString())
        assertEquals("home", u.popString())
        // These two ids are never set in the apply block, so the message supplies them itself.
        assertEquals(Uint32(6188), req.maxType)
        assertEquals(Uint32(3), req.minType)
    }

    @Test
    fun queryGameStatusResReadsQueueingBlockAndJumpQueue() {
        val p = Pack()
        // Result code, message, then the state byte that res.state reads back as 1.
        p.pushUint32(Uint32(0)); p.pushString("ok"); p.pushUint8(Uint8(1))
        // queueing block: playId, queueId, game(id, name, images), rank, timestamp
        p.pushInt64(Int64(900)); p.pushUint32(Uint32(5)); p.pushUint32(Uint32(42)); p.pushString("Chess")
        // One image entry keyed "squareIcon", then rank 12 and the timestamp, closing the queueing
        // block.
        p.pushUint32(Uint32(1)); p.pushString("squareIcon"); p.pushString("icon.png"); p.pushInt(12); p.pushInt64(Int64(1234))
        // confirming, gaming, pre-gaming, confirming-ext blocks left empty
        p.pushInt64(Int64(0)); p.pushUint32(Uint32(0)); p.pushUint32(Uint32(0)); p.pushString(""); p.pushUint32(Uint32(0)); p.pushInt64(Int64(0))
        p.pushInt64(Int64(0)); p.pushUint32(Uint32(0)); p.pushString(""); p.pushUint32(Uint32(0)); p.pushString(""); p.pushUint32(Uint32(0)); p.pushInt64(Int64(0))
        p.pushInt64(Int64(0)); p.pushUint32(Uint32(0)); p.pushString(""); p.pushUint32(Uint32(0)); p.pushInt64(Int64(0)); p.pushInt64(Int64(0))
        // Read back below as the confirming-ext block's timeout of 30.
        p.pushInt64(Int64(30))
        // Trailing one-entry map; its string value "2" comes out as the Int 2 in res.jumpQueue.
        p.pushUint32(Uint32(1)); p.pushString("jumpQueue"); p.pushString("2")

        val res = QueryGameStatusRes()
        // Parses the whole buffer in one pass, in the same order the pushes above wrote it.
        res.unString(ByteString(p.toBytes()))
        assertEquals(1, res.state.toInt())
        assertEquals(900L, res.queueingMessageBean.playId.toLong())
        assertEquals(12, res.queueingMessageBean.rank)
        assertEquals("icon.png", res.queueingMessageBean.gameProp.gameImage["squareIcon"])
        assertEquals(30L, res.mConfirmingExtMessage.timeoutDuration.toLong())
        assertEquals(2, res.jumpQueue)
    }
}
