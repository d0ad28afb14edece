package standin.server

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginInfo

/** The tests' start (SvcTestHost.load) for an HTTP job: hands back the HTTP side of the server stand-in it started. */
object HttpTestSetup {
    val SECOND_USER = LoginInfo(10002L, 20002L, "second-user", "", "test-session-2")

    fun start(): HttpServerStandIn {
        SvcTestHost.load()
        return HttpServerStandIn.start()
    }
}
