package core.notify

import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.pushsvc.PushMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.HttpServerStandIn

/** Push binding: a login binds the push channel to the uid (with the web token) about a second later; a logout unbinds it. */
@RunWith(RobolectricTestRunner::class)
class NotifyCenterMainTest {

    @After
    fun tearDown() {
        NotifyCenterMain.getInstance().onEventUnBind()
        LoginManager.login(LoginManager.TEST_USER)
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun bindOnLoginUnbindOnLogout() {
        SvcTestHost.load()
        // the start's main-thread part ties the push centre to logins, then asks for the medal configs
        SvcTestHost.awaitMain { HttpServerStandIn.start().received().any { it.path == "/web/activity_medal_config_new" } }
        LoginManager.logout()
        LoginManager.login(LoginManager.TEST_USER)
        waitFor { PushMgr.getInstace().boundAccount == "10001" }
        assertEquals("10001", PushMgr.getInstace().boundAccount)

        LoginManager.logout()
        waitFor { PushMgr.getInstace().boundAccount == null }
        assertNull(PushMgr.getInstace().boundAccount)
    }
}
