package standin.server

import com.yy.core.auth.IAuthCore
import com.yy.mobile.bizmodel.login.LoginInfo
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.model.store.StoreManager
import okhttp3.Interceptor
import service.ServiceLocator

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
            add(ticketInterceptor())
        }
        return HttpServerStandIn.start()
    }

    fun pluginTicketInterceptor(): Interceptor? = try {
        Class.forName("com.yy.mobile.plugin.dreamerhome.PluginEntryPoint\$TicketInterceptor")
            .getConstructor().newInstance() as Interceptor
    } catch (e: ClassNotFoundException) {
        null
    }

    // Until the start (PluginEntryPoint) is in the build: the same header from the same source
    // (the auth core's current web token).
    private fun ticketInterceptor(): Interceptor = pluginTicketInterceptor() ?: Interceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("YYHeader-Ticket", ServiceLocator.get(IAuthCore::class.java).webToken).build())
    }
}
