/*
 * Opens CustomServiceActivity with the url, title and feature extras. It checks the loaded URL,
 * the title bar's right button that starts DreamerSuggestActivity, and the page's channel JS
 * module. Channel calls are logged in ChannelStandIn.INSTANCE.calls. What the page receives is
 * read as the web view's last evaluated JavaScript.
 */
package com.yy.dreamer.feedback.suggest

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import channelcore.ChannelStandIn
import channelevent.ChannelRoleEvent
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.dreamer.webview.JsSupportWebAcitivity
import com.yy.dreamer.webview.SafeWebView
import com.yy.mobile.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The customer-service web page as the tabs bridge opens it (toCustomServiceAndFeedBack's extras),
 * its "give feedback" button and the page's "channel" JS module (join/leave, mic).
 */
@RunWith(RobolectricTestRunner::class)
class CustomServiceActivityTest {
    private val url = "https://service.invalid/help?appId=test&uid=10001"

    @Before
    fun start() {
        SvcTestHost.load()
        // Clears the call log and leaves any current channel, so each test's list of calls starts
        // empty and no earlier join carries over.
        ChannelStandIn.INSTANCE.calls.clear()
        channel.ChannelInfoStandIn.INSTANCE.leaveChannel()
    }

    /**
     * Builds the activity through its full setup with the extras the page reads.
     */
    private fun open(): ActivityController<CustomServiceActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomServiceActivity::class.java)
            .putExtra("yyweburl", url).putExtra("yywebtitle", "帮助与反馈").putExtra("webviewFeature", 17)
        return Robolectric.buildActivity(CustomServiceActivity::class.java, intent).setup()
    }

    /**
     * Casts the activity's webView to SafeWebView, the type that gives originUrl and getApiModule
     * here.
     */
    private fun CustomServiceActivity.safeWebView() = webView as SafeWebView

    /**
     * Idles the main looper first, so scripts posted to the web view have run before the last one
     * is read.
     */
    private fun lastJs(activity: CustomServiceActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity.safeWebView()).lastEvaluatedJavascript
    }

    @Test
    fun pageLoadsTheServiceUrlAndItsButtonOpensTheFeedbackPage() {
        val activity = open().get()
        assertEquals(url, activity.safeWebView().originUrl)
        val title = activity.window.decorView.findViewById<android.view.View>(android.R.id.content)
        assertTrue(title != null)
        val button = (activity as JsSupportWebAcitivity).let {
            // The title bar sits in a private field of the superclass and is read by reflection,
            // so the field name here must match that class.
            val bar = it.javaClass.superclass.getDeclaredField("titleFragment").apply { isAccessible = true }
                .get(it) as JsSupportWebAcitivity.TitleBar
            assertEquals("帮助与反馈", bar.titleView.text.toString())
            bar.rightView as TextView
        }
        assertEquals("我要反馈", button.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        button.performClick()
        // The click must start DreamerSuggestActivity, checked through the component of the next
        // started intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DreamerSuggestActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun channelModuleJoinsLeavesAndReportsToThePage() {
        val controller = open()
        val activity = controller.get()
        val module = activity.safeWebView().getApiModule("channel")!!
        val answers = mutableListOf<String>()
        val callback = IApiModule.Callback { answers.add(it) }

        val reply = module.invoke("joinChannel", """{"sid":"10","subsid":"0"}""", callback, activity.webView)
        // The synchronous reply is the result JSON in single quotes, and the callback receives the
        // identical string exactly once.
        assertEquals("'{\"code\":0,\"message\":\"\"}'", reply)
        assertEquals(listOf(reply), answers)
        // The module turns sid and subsid into a single join call.
        assertEquals(listOf("joinChannel 10 0"), ChannelStandIn.INSTANCE.calls)
        // the join reached the page
        assertTrue(lastJs(activity)!!.contains("subChannelChanged"))
        assertTrue(lastJs(activity)!!.contains("\"sid\":\"10\""))

        // the queue of the channel goes to the page as uid strings
        EventBus.getDefault().post(ChannelRoleEvent(listOf(7L, 8L)))
        assertTrue(lastJs(activity)!!.contains("maiXuChanged"))
        assertTrue(lastJs(activity)!!.contains("\"uid\":\"8\""))

        // leaving the page leaves the service's channel 10 it is in
        controller.pause().stop().destroy()
        assertTrue(ChannelStandIn.INSTANCE.calls.contains("leaveChannel"))
    }

    @Test
    fun openMicNeedsTheMicrophonePermission() {
        val activity = open().get()
        val module = activity.safeWebView().getApiModule("channel")!!
        module.invoke("openMic", "", null, activity.webView)
        assertTrue(lastJs(activity)!!.contains("errorInfo"))
        // Without RECORD_AUDIO, the page gets errorInfo with code 3 and no mic call reaches the
        // channel.
        assertTrue(lastJs(activity)!!.contains("\"code\":3"))
        assertTrue(!ChannelStandIn.INSTANCE.calls.contains("openMic"))

        // With the permission granted, openMic and closeMic both reach the channel, in that order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        module.invoke("openMic", "", null, activity.webView)
        module.invoke("closeMic", "", null, activity.webView)
        assertEquals(listOf("openMic", "closeMic"), ChannelStandIn.INSTANCE.calls)
    }
}
