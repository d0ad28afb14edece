/*
 * Calls VelneDexApi through HttpClient on a named host and checks what the server HttpTestSetup
 * starts answers and receives: the status follows the signed-in user, and the ticket header
 * follows the current login. @Before starts the host and server afresh for each test.
 */
package velnedex

import com.yy.common.http.HttpClient
import com.yy.mobile.bizmodel.login.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.HttpServerStandIn
import standin.server.HttpTestSetup

/** The About page's violation status: the call AboutViewModel makes, on the host it names. */
@RunWith(RobolectricTestRunner::class)
class VelneDexStatusTest {
    private lateinit var server: HttpServerStandIn

    @Before
    fun start() {
        server = HttpTestSetup.start()
    }

    /**
     * blockingFirst waits for the response, so each call is complete before the server's received
     * list is read.
     */
    private fun status() = HttpClient.getInstance().getService("https://hd.example", VelneDexApi::class.java)
        .getVelneDexStatus().blockingFirst()

    @Test
    fun statusIsTrueOnlyForAUserWithPenalties() {
        // The user signed in after start has penalties; SECOND_USER has none.
        assertEquals(true, status().status)
        LoginManager.login(HttpTestSetup.SECOND_USER)
        assertEquals(false, status().status)
        // the named host never sees the call: it went to the local stand-in
        assertTrue(server.received().last().path == "/api/room/associatedPenalties/status")
    }

    @Test
    fun ticketHeaderCarriesTheCurrentWebToken() {
        status()
        // The header carries the session of whoever is signed in at call time, so logging in
        // another user changes it on the next call.
        assertEquals("test-session-1", server.received().last().header("YYHeader-Ticket"))
        LoginManager.login(HttpTestSetup.SECOND_USER)
        status()
        assertEquals("test-session-2", server.received().last().header("YYHeader-Ticket"))
    }
}
