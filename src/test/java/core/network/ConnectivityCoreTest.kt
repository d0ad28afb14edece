/*
 * Tests ConnectivityCore against Robolectric's ConnectivityManager. The active network is set to
 * connected Wi-Fi before the core is created, so the core's first state is Wi-Fi. The network is
 * then cleared and the connectivity broadcast is sent twice, with the main looper drained after
 * each. Only the first broadcast changes the state, so exactly one event is expected.
 */
package core.network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.yy.mobile.EventBus
import com.yy.mobile.config.BasicConfig
import network.ConnectivityChangeEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import tv.athena.live.streambase.utils.NetworkUtils.ConnectivityState

/** Connectivity core: a change of the device's connectivity is posted once as ConnectivityChangeEvent. */
@RunWith(RobolectricTestRunner::class)
class ConnectivityCoreTest {

    @Test
    fun postsEachChange() {
        val app = RuntimeEnvironment.getApplication()
        BasicConfig.getInstance().setAppContext(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(cm).setActiveNetworkInfo(wifi)
        val core = ConnectivityCore()
        assertEquals(ConnectivityState.ConnectedViaWifi, core.getConnectivityState())

        val events = mutableListOf<ConnectivityChangeEvent>()
        // The subscription starts after the initial state read, so creating the core adds no
        // events; it is disposed before the asserts so later posts do not reach this list.
        val d = EventBus.getDefault().observe(ConnectivityChangeEvent::class.java).subscribe { events.add(it) }
        shadowOf(cm).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ShadowLooper.idleMainLooper()
        // The second broadcast sees the same unavailable state and must post nothing.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ShadowLooper.idleMainLooper()
        d.dispose()

        assertEquals(1, events.size)
        assertEquals(ConnectivityState.ConnectedViaWifi, events[0].previousState)
        assertEquals(ConnectivityState.NetworkUnavailable, events[0].state)
        assertEquals(ConnectivityState.NetworkUnavailable, core.getConnectivityState())
    }
}
