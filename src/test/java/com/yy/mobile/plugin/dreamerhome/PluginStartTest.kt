package com.yy.mobile.plugin.dreamerhome

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.yy.android.small.pluginbase.PluginManager
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.peiwan.util.GlobleActivityManager
import darts.MeDartsConfig
import event.ChannelExitEvent
import event.FansCountEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import service.ServiceLocator
import standin.server.HttpServerStandIn
import standin.server.ServerStandin

/** The start as the host's plug-in manager runs it: the jobs it wires up reach the plug-in's handlers. */
@RunWith(RobolectricTestRunner::class)
class PluginStartTest {

    private fun start(): ServerStandin {
        val app = RuntimeEnvironment.getApplication()
        GlobleActivityManager.register(app)
        val server = SvcTestHost.start()
        HttpServerStandIn.start()
        LoginManager.login(LoginManager.TEST_USER)
        ServiceLocator.register(MeDartsConfig::class.java, object : MeDartsConfig {
            override fun showFollowCount() = true
        })
        PluginManager().load("com.yy.mobile.plugin.dreamerhome.PluginEntryPoint")
        return server
    }

    @Test
    fun fansCountPushWithUriOneBecomesFansCountEvent() {
        val server = start()
        val events = EventBus.getDefault().observe(FansCountEvent::class.java).test()
        server.pushSmart(MobileServers.APP_ID, 6188, 2562, JsonObject().apply { addProperty("uri", 2) })
        SvcTestHost.awaitMain(500) { false }
        assertEquals(0, events.valueCount())
        server.pushSmart(MobileServers.APP_ID, 6188, 2562, JsonObject().apply { addProperty("uri", 1) })
        assertTrue("no fans-count event", SvcTestHost.awaitMain { events.valueCount() > 0 })
    }

    @Test
    fun kickOffShowsItsReasonOverTheCurrentScreen() {
        start()
        Robolectric.buildActivity(Activity::class.java).setup()
        EventBus.getDefault().post(ChannelExitEvent("账号已在其他设备登录".toByteArray(), 99))
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains("账号已在其他设备登录"))
    }

    private fun texts(view: View): List<String> =
        listOfNotNull((view as? TextView)?.text?.toString()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
}
