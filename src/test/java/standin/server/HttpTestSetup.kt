package standin.server

import com.yy.mobile.bizmodel.login.LoginInfo
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.model.store.StoreManager
import com.yy.mobile.plugin.dreamerhome.PluginEntryPoint

/**
 * What the host and the plug-in's start do before an HTTP job runs: a fresh store, the HTTP server
 * stand-in up (the setting pointed at it), the test user signed in, and the plug-in's ticket
 * interceptor (PluginEntryPoint.TicketInterceptor) in the store's chain.
 */
object HttpTestSetup {
    val SECOND_USER = LoginInfo(10002L, 20002L, "second-user", "", "test-session-2")

    fun start(): HttpServerStandIn {
        ServerStore.getInstance().reset()
        LoginManager.login(LoginManager.TEST_USER)
        StoreManager.getState().interceptors.apply {
            clear()
            add(PluginEntryPoint.TicketInterceptor()) // the header the start adds to the store's chain
        }
        return HttpServerStandIn.start()
    }
}
