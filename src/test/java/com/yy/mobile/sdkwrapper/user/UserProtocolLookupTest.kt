/*
 * Tests UserProtocol lookups against the services that SvcTestHost.load starts. Each test
 * subscribes to the reply event type first, then sends the request through the shared protocol
 * instance. It waits on the main thread for the first event and checks its fields.
 */
package com.yy.mobile.sdkwrapper.user

import app.lanlevia.ResNotifyArgs
import app.lanlevia.UserLanleViaResult
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * U1/U2/U5: batch user lookups and the text-audit lookup go to the login service of the server
 * stand-in; UserHandler turns the replies into bus events.
 */
@RunWith(RobolectricTestRunner::class)
class UserProtocolLookupTest {
    private val protocol = UserProtocol.Factory.getProtocol()

    @Before
    fun host() {
        SvcTestHost.load()
    }

    @Test
    fun batchLookupReturnsTheStoredUsers() {
        val events = EventBus.getDefault().observe(ResNotifyArgs::class.java).test()
        // Three uids are asked for but only two names come back: 99999 is not in the store, so
        // only the known users appear, in request order. The ctx string is echoed back, which ties
        // the reply to its request.
        protocol.reqGetIMUInfoReq("ctx-1", listOf(10001L, 10002L, 99999L))
        assertTrue(SvcTestHost.awaitMain { events.valueCount() > 0 })
        val args = events.values()[0]
        assertEquals("ctx-1", args.ctx)
        assertEquals(listOf("test-user", "second-user"), args.uinfos!!.map { String(it!!.props["nick"]!!) })
    }

    @Test
    fun textAuditLookupPostsTheAuditState() {
        val events = EventBus.getDefault().observe(UserLanleViaResult::class.java).test()
        protocol.getUserTextInfoAudit(10001L, mutableListOf("nick"))
        assertTrue(SvcTestHost.awaitMain { events.valueCount() > 0 })
        assertEquals(false, events.values()[0].getNickIsAuditing())
        assertEquals(0, events.values()[0].getNickAuditingCount())
    }
}
