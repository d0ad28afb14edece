package com.yy.mobile.plugin.dreamerhome

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.protobuf.nano.MessageNano
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi
import event.ChannelExitEvent
import event.FansCountEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import tv.athena.live.streambase.protocol.nano.StreamProtos
import watcher.HostDebugDarts

/** The start as the host's plug-in manager runs it: the jobs it wires up reach the plug-in's handlers. */
@RunWith(RobolectricTestRunner::class)
class PluginStartTest {

    @Test
    fun fansCountPushWithUriOneBecomesFansCountEvent() {
        val server = SvcTestHost.load()
        val events = EventBus.getDefault().observe(FansCountEvent::class.java).test()
        server.pushSmart(MobileServers.APP_ID, 6188, 2562, JsonObject().apply { addProperty("uri", 2) })
        SvcTestHost.awaitMain(500) { false }
        assertEquals(0, events.valueCount())
        server.pushSmart(MobileServers.APP_ID, 6188, 2562, JsonObject().apply { addProperty("uri", 1) })
        assertTrue("no fans-count event", SvcTestHost.awaitMain { events.valueCount() > 0 })
    }

    @Test
    fun kickOffShowsItsReasonOverTheCurrentScreen() {
        SvcTestHost.load()
        Robolectric.buildActivity(Activity::class.java).setup()
        EventBus.getDefault().post(ChannelExitEvent("账号已在其他设备登录".toByteArray(), 99))
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains("账号已在其他设备登录"))

        // a freeze (reason 0) shows the server's own text too
        EventBus.getDefault().post(ChannelExitEvent("账号已被冻结".toByteArray(), 0))
        ShadowLooper.idleMainLooper()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("账号已被冻结"))
    }

    private fun texts(view: View): List<String> =
        listOfNotNull((view as? TextView)?.text?.toString()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun debugRepliesReachTheHostsRequestWatcherThroughTheirParser() {
        SvcTestHost.load() // a debug host: its request watcher (HostDebugDarts) is registered by the start
        ServiceSpi.INSTANCE.subscribe(intArrayOf(62981, 30001))
        val watcher = HostDebugDarts.watcher()
        val before = watcher.responses().size
        fun stream(result: Int) = MessageNano.toByteArray(StreamProtos.UriResponse().apply { this.result = result; uri = "u" })

        ServiceSpi.INSTANCE.deliver(62981, stream(0), null)
        ServiceSpi.INSTANCE.deliver(62981, stream(1), null) // a failed stream reply is not reported
        // a protobuf reply after its 12-byte header: field 1 version 1, field 2 uri 7
        ServiceSpi.INSTANCE.deliver(30001, ByteArray(12) + byteArrayOf(0x08, 0x01, 0x10, 0x07), null)
        ServiceSpi.INSTANCE.unsubscribe(intArrayOf(62981, 30001))

        // each start in this JVM adds one more listener (CoreModuleManager.init), so lines may repeat; the start's own
        // replies on the mobile server's app id may still come in meanwhile
        assertEquals(listOf("62981 code=9701-4 size=${stream(0).size}", "30001 code=7 size=16"),
            watcher.responses().drop(before).distinct().filter { it.startsWith("62981 ") || it.startsWith("30001 ") })
    }
}
