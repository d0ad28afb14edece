package com.yy.mobile.plugin.dreamerhome.home

import android.app.Activity
import android.content.Intent
import com.yy.core.home.bean.HomePopupBean
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.EventBus
import com.yy.mobile.dreamer.util.FlowTaskQueue
import com.yy.mobile.dreamer.util.PopupState
import com.yy.mobile.plugin.dreamerhome.home.popup.ActivityPopupTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.ServerStore
import webevent.WebAnimDismissEvent

/**
 * The operations popup run by the popup queue: its web dialog opens with the popup's content,
 * the show is reported to the server, the task ends when its own dialog is dismissed, and a popup of
 * type 1 is not shown again for the same sequence.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityPopupTaskTest {
    private val dialogs = mutableListOf<Intent>()

    @Before
    fun start() {
        SvcTestHost.load()
    }

    /** The web dialogs started so far (the web container opens each as an activity). */
    private fun pollDialogs() {
        while (true) {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return
            if (next.getStringExtra(WebViewLauncher.EXTRA_ENTRY) == "openDialogWebAnim") dialogs.add(next)
        }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            pollDialogs()
            Thread.sleep(20)
        }
    }

    @Test
    fun showsOncePerSequenceAndEndsOnItsDismiss() {
        Robolectric.buildActivity(Activity::class.java).setup()
        val bean = HomePopupBean(type = 1, popupId = "p7", seq = "s1", style = 1, delaySeconds = 0, content = """{"closeButton":1}""")
        val task = ActivityPopupTask(bean)
        FlowTaskQueue.INSTANCE.execute(task)
        idleUntil { dialogs.isNotEmpty() }
        val url = dialogs.single().dataString!!
        assertTrue(url, url.contains("?data=") && url.contains("&reportData="))
        assertEquals("true", dialogs.single().getStringExtra("option6")) // close button shown
        idleUntil { ServerStore.getInstance().findUser(10001L)!!.has("popupReports") }
        assertEquals(1, ServerStore.getInstance().findUser(10001L)!!.getAsJsonArray("popupReports")[0].asJsonObject.get("type").asInt)

        // another dialog's dismissal leaves it open; its own ends it
        EventBus.getDefault().post(WebAnimDismissEvent("other"))
        ShadowLooper.idleMainLooper()
        assertEquals(PopupState.RUNNING, task.state)
        EventBus.getDefault().post(WebAnimDismissEvent(dialogs.single().getStringExtra("option0")!!))
        idleUntil { task.state == PopupState.DONE }

        // the same popup and sequence again: skipped, nothing shown
        val again = ActivityPopupTask(bean)
        FlowTaskQueue.INSTANCE.execute(again)
        idleUntil { again.state == PopupState.DONE }
        pollDialogs()
        assertEquals(1, dialogs.size)
    }
}
