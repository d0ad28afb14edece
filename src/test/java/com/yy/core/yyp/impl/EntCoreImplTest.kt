/*
 * Sends log-collect status requests through the core from EntCoreManager.getEntCore() and reads
 * the typed responses as Flowables. It checks the server's error result for a bad payload and
 * drives a retry timeout on the main looper's clock. It also registers a server again to see its
 * core replaced. SvcTestHost.load runs before every test, so each test starts from a fresh store.
 */
package com.yy.core.yyp.impl

import android.os.Looper
import com.yy.core.yyp.error.EntTimeoutError
import com.yy.core.yyp.retry.RetryPolicy
import com.yy.mobile.logupload.LogUploadProtocol
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import protocol.BroMessage
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EntCoreImplTest {

    @Before
    fun host() {
        SvcTestHost.load()
    }

    /**
     * Wraps a JSON payload in the status request; the server reads the hdid from it.
     */
    private fun statusRequest(payload: String) = LogUploadProtocol.PMobLogCollectStatusReq().apply { this.payload = payload }

    @Test
    fun requestThroughEntCoreComesBackTypedFromTheServer() {
        val rsp = EntCoreManager.getEntCore()
            .sendAsFlowable(LogUploadProtocol.PMobLogCollectStatusRsp::class.java, statusRequest("""{"hdid":"hdid-10001"}"""))
            .timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertEquals(0, rsp.entity.result)
        assertEquals(1, rsp.entity.datas.size)
        // The hdid hdid-10001 matches exactly one stored session, 501.
        assertEquals(501L, rsp.entity.datas[0].sessionid)
        assertEquals("2026-12-15 08:00:00", rsp.entity.datas[0].start)
    }

    @Test
    fun badArgumentGetsTheServersError() {
        val rsp = EntCoreManager.getEntCore()
            .sendAsFlowable(LogUploadProtocol.PMobLogCollectStatusRsp::class.java, statusRequest("{}"))
            .timeout(5, TimeUnit.SECONDS).blockingFirst()
        // An empty JSON object has no hdid, so the server answers with result -1 and no data.
        assertEquals(-1, rsp.entity.result)
        assertTrue(rsp.entity.datas.isEmpty())
    }

    /** A request the server has no handler for. */
    class Unknown : BroMessage {
        override fun getMaxType() = Uint32(0x183c)
        override fun getMinType() = Uint32(2598)
        /**
         * Writes an empty JSON string through Pack, so the request can be sent; unString is empty
         * because no answer is expected.
         */
        override fun toString(sink: ByteString) = sink.setBytes(Pack().push("{}").toBytes())
        override fun unString(source: ByteString) {}
    }

    @Test
    fun unansweredRequestTimesOutAfterItsRetries() {
        val sub = EntCoreManager.getEntCore()
            .sendAsFlowable(LogUploadProtocol.PMobLogCollectStatusRsp::class.java, Unknown(), RetryPolicy(200, 1, 1f))
            .test()
        // Moving the looper clock 200 ms is not enough for the timeout, so no error may have
        // arrived yet.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        sub.assertNoErrors()
        // One more second of looper time runs out the retry too, and the Flowable must then fail
        // with EntTimeoutError.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        sub.assertError(EntTimeoutError::class.java)
    }

    @Test
    fun registerRecreatesTheCoreUnderTheNewEnvironmentAndUnregisterDropsIt() {
        val manager = EntCoreManager.getInstance() as EntCoreManager
        val server = com.yy.core.yyp.ActivityServers.sActivitySrv
        val first = manager.getEntCoreV2ByApp(server)
        // Registering with environment 2 must build a new core for the same server, set its
        // environment and subscribe its app id in ServiceSpi.
        manager.register(server, 2)
        assertTrue(first !== manager.getEntCoreV2ByApp(server))
        assertEquals(2, server.currentEnvironment)
        assertTrue(com.yy.mobile.sdkwrapper.servicespi.ServiceSpi.INSTANCE.isSubscribed(server.appId))
        manager.unregister(server)
        assertTrue(!com.yy.mobile.sdkwrapper.servicespi.ServiceSpi.INSTANCE.isSubscribed(server.appId))
    }
}
