package com.yy.mobile.plugin.dreamerhome.inapppush

import android.view.View
import android.widget.TextView
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.baseui.BaseCompatActivity
import inapppush.InAppPushManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.DiscoverSvcHandlers
import standin.server.ServerStore

/**
 * The in-app push manager (Darts InAppPushManager) as the host's main screen sets it up (setUp/start, onDestroy
 * with the screen): the server's broadcasts (2022 top banner, 5000 order to confirm) show on the top activity.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPushTest {
    private val manager get() = DartsApi.getDartsNullable(InAppPushManager::class.java)!!

    private fun startHost(): BaseCompatActivity {
        SvcTestHost.load()
        val activity = Robolectric.buildActivity(BaseCompatActivity::class.java).setup().get()
        manager.setUp(activity, RuntimeEnvironment.getApplication())
        manager.start()
        Thread.sleep(500) // the broadcast channels open on coroutine threads
        return activity
    }

    @After
    fun closeMainScreen() = manager.onDestroy()

    /** Runs the main looper, its clock moving with real time (the banner waits 1 s before it checks its queue). */
    private fun awaitMainClock(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    private fun <T : View> find(activity: BaseCompatActivity, id: Int): T? = activity.window.decorView.findViewById(id)

    @Test
    fun orderToConfirmIsAcceptedThenTheChatOpens() {
        val activity = startHost()
        assertTrue(DiscoverSvcHandlers.offerOrder(standin.server.ServerStandin.get(), "9001"))
        assertTrue(SvcTestHost.awaitMain { find<TextView>(activity, R.id.tv_accept) != null })
        assertEquals("Boss B", find<TextView>(activity, R.id.tv_name)!!.text.toString())
        assertEquals("Ranked duo x 2局", find<TextView>(activity, R.id.tv_data)!!.text.toString())

        find<TextView>(activity, R.id.tv_accept)!!.performClick()
        val order = { ServerStore.getInstance().rows("orders").map { it.asJsonObject }.first { it.get("orderId").asString == "9001" } }
        assertTrue(SvcTestHost.awaitMain { order().get("status").asInt == 3 })
        assertTrue(SvcTestHost.awaitMain { shadowOf(activity).peekNextStartedActivity() != null })
        // the order's link zhuiwan://im/chat/20002 opens the IM plug-in's chat with the boss
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals("standin-im://chat", chat.dataString)
        assertEquals("20002", chat.getStringExtra("uid"))
    }

    @Test
    fun topBannerOfThisAppShowsOnTheTopScreen() {
        val activity = startHost()
        val server = standin.server.ServerStandin.get()
        // a push for another app (yy) is ignored; this app's (zw) shows as the top banner
        assertTrue(DiscoverSvcHandlers.pushInAppBanner(server, 2))
        assertTrue(DiscoverSvcHandlers.pushInAppBanner(server, 1))
        assertTrue(awaitMainClock { find<TextView>(activity, R.id.order_msg) != null })
        assertEquals("Week star is live", find<TextView>(activity, R.id.order_msg)!!.text.toString())
        assertEquals("Come and cheer", find<TextView>(activity, R.id.order_msg_info)!!.text.toString())
    }
}
