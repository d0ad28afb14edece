package com.yy.mobile.plugin.dreamerhome.home

import android.app.Activity
import com.yy.core.home.bean.HomePopupBean
import com.yy.mobile.EventBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.dreamer.util.FlowTaskQueue
import com.yy.mobile.dreamer.util.PopupState
import com.yy.mobile.plugin.dreamerhome.home.popup.ActivityPopupTask
import com.yy.peiwan.util.GlobleActivityManager
import navigation.WebViewNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import service.ServiceLocator
import standin.server.HttpTestSetup
import standin.server.ServerStore
import webevent.WebAnimDismissEvent
import java.lang.reflect.Proxy

/**
 * The operations popup (job 19) run by the popup queue: its web dialog opens with the popup's content,
 * the show is reported to the server, the task ends when its own dialog is dismissed, and a popup of
 * type 1 is not shown again for the same sequence.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityPopupTaskTest {
    private val dialogs = mutableListOf<List<Any?>>()

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        BasicConfig.getInstance().setAppContext(app)
        GlobleActivityManager.register(app)
        HttpTestSetup.start()
        // the web container (tabs plug-in) records the dialogs it is asked to open
        val web = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebViewNavigator::class.java)) { _, method, args ->
            if (method.name == "toDialogWebAnimActivity") dialogs.add(args.toList())
            null
        } as WebViewNavigator
        ServiceLocator.register(WebViewNavigator::class.java, web)
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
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
        val url = dialogs.single()[1] as String
        assertTrue(url, url.contains("?data=") && url.contains("&reportData="))
        assertEquals(true, dialogs.single()[8])
        idleUntil { ServerStore.getInstance().findUser(10001L)!!.has("popupReports") }
        assertEquals(1, ServerStore.getInstance().findUser(10001L)!!.getAsJsonArray("popupReports")[0].asJsonObject.get("type").asInt)

        // another dialog's dismissal leaves it open; its own ends it
        EventBus.getDefault().post(WebAnimDismissEvent("other"))
        ShadowLooper.idleMainLooper()
        assertEquals(PopupState.RUNNING, task.state)
        EventBus.getDefault().post(WebAnimDismissEvent(dialogs.single()[2] as String))
        idleUntil { task.state == PopupState.DONE }

        // the same popup and sequence again: skipped, nothing shown
        val again = ActivityPopupTask(bean)
        FlowTaskQueue.INSTANCE.execute(again)
        idleUntil { again.state == PopupState.DONE }
        assertEquals(1, dialogs.size)
    }
}
