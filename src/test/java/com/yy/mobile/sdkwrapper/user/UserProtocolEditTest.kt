/*
 * Checks a user edit end to end. SvcTestHost.load brings up the service host before each test.
 * edit() subscribes to EditUserResult, sends requestEditUser with the nick and a new intro, waits
 * on the main thread for the first result and returns it. The tests then compare that result with
 * user 10001 as ServerStore holds it.
 */
package com.yy.mobile.sdkwrapper.user

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import core.user.IUserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore
import app.user.portrait.EditUserResult

/**
 * U3 through SmartFlyper: requestEditUser -> IUserService (smart API) -> ent core -> service channel
 * -> server stand-in -> typed reply -> EditUserResult; the store shows the edit.
 */
@RunWith(RobolectricTestRunner::class)
class UserProtocolEditTest {

    @Before
    fun host() {
        SvcTestHost.load()
    }

    private fun edit(nick: String): EditUserResult {
        val events = EventBus.getDefault().observe(EditUserResult::class.java).test()
        UserProtocol.Factory.getProtocol().requestEditUser(nick, "", "new intro", -1, -1, -1, 0, -1, null)
        // awaitMain returns whether the condition came true, so a missing reply fails here with
        // the message instead of at the index read below.
        assertTrue("no EditUserResult", SvcTestHost.awaitMain { events.valueCount() > 0 })
        return events.values()[0]
    }

    @Test
    fun editGoesThroughSmartFlyperAndTheStoreShowsIt() {
        val result = edit("NewNick")
        assertEquals(0, result.result)
        val user = ServerStore.getInstance().findUser(10001)
        assertEquals("NewNick", user.get("nick").asString)
        assertEquals("new intro", user.get("description").asString)
        // Gender was passed as 0 in edit(), and the store now holds that value.
        assertEquals(0, user.get("gender").asInt)
    }

    @Test
    fun tooLongNickIsRefusedAndNothingChanges() {
        val result = edit("x".repeat(21))
        // Result 2 marks the refusal where 0 marked success above, and the stored nick keeps its
        // loaded value.
        assertEquals(2, result.result)
        assertEquals("test-user", ServerStore.getInstance().findUser(10001).get("nick").asString)
    }
}
