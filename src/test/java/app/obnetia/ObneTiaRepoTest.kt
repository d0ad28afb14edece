/*
 * Drives ObneTiaRepo against the HTTP server started before each test and also checks the per-user
 * switch directly in ServerStore. Both report 1 for on and 0 for off.
 */
package app.obnetia

import com.yy.mobile.bizmodel.login.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.HttpTestSetup
import standin.server.ServerStore

/** The marketing-SMS switch (Settings > privacy) read and written through the plug-in's repository. */
@RunWith(RobolectricTestRunner::class)
class ObneTiaRepoTest {

    @Before
    fun start() {
        // Runs before every test, so each one starts with the server up; the first test relies on
        // user 10001 being the signed-in user, whose switch first reads 1.
        HttpTestSetup.start()
    }

    @Test
    fun getThenSetRoundTrip() {
        val repo = ObneTiaRepo()
        assertEquals(1, repo.fetchObneTiaSettings().data)

        val set = repo.updateObneTiaSettings(false)
        assertEquals(0, set.result)
        assertEquals(0, set.data)
        assertEquals(0, repo.fetchObneTiaSettings().data)
        // The write must reach user 10001's row in the store, not only the repository's answer.
        assertEquals(0, ServerStore.getInstance().findUser(10001L)!!.get("privacySmsSwitch").asInt)

        assertEquals(1, repo.updateObneTiaSettings(true).data)
        assertEquals(1, repo.fetchObneTiaSettings().data)
    }

    @Test
    fun eachUserHasOwnSwitchAndSignedOutGetsNoAnswer() {
        LoginManager.login(HttpTestSetup.SECOND_USER)
        val repo = ObneTiaRepo()
        assertEquals(0, repo.fetchObneTiaSettings().data)
        repo.updateObneTiaSettings(true)
        assertEquals(1, ServerStore.getInstance().findUser(10002L)!!.get("privacySmsSwitch").asInt)
        // User 10001's row keeps its 1, showing that the write went only to the signed-in user
        // 10002.
        assertEquals(1, ServerStore.getInstance().findUser(10001L)!!.get("privacySmsSwitch").asInt)

        LoginManager.logout()
        // no ticket: the server refuses (HTTP 401), the repository hands back null (callers show "off")
        assertNull(repo.fetchObneTiaSettings())
    }
}
