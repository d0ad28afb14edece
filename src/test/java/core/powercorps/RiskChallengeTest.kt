package core.powercorps

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import com.yy.mobile.dreamer.util.FlowTaskQueue
import com.yy.mobile.dreamer.util.PopupState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webevent.WebAnimDismissEvent

/**
 * A risk challenge pushed by the server (6188/2880) opens the verification web dialog through the popup
 * queue (on the main screen); the task ends when its own dialog is dismissed, and a code-0 push shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
class RiskChallengeTest {

    @Test
    fun pushedChallengeOpensVerificationUntilItsDialogCloses() {
        val server = SvcTestHost.load()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(Activity::class.java).setup()

        server.pushSmart(MobileServers.APP_ID, 6188, 2880, JsonObject().apply { addProperty("code", 0) })
        server.pushSmart(MobileServers.APP_ID, 6188, 2880, JsonObject().apply {
            addProperty("code", 3)
            addProperty("recordId", 77)
        })

        val dialogs = mutableListOf<Intent>() // the web dialogs the program opened (the url, its key first of the options)
        assertTrue("no verification dialog", SvcTestHost.awaitMain {
            generateSequence { shadowOf(app).nextStartedActivity }.filterTo(dialogs) { "verification.html" in "${it.data}" }.isNotEmpty()
        })
        assertEquals(1, dialogs.size)
        val url = dialogs[0].dataString!!
        assertTrue(url, url.contains("/ge_yo_share_group_web/verification.html?params=") && url.endsWith("&source=1"))
        val task = FlowTaskQueue.INSTANCE.current()!!
        assertEquals(PopupState.RUNNING, task.state)

        EventBus.getDefault().post(WebAnimDismissEvent("another dialog"))
        SvcTestHost.awaitMain(200) { false }
        assertEquals(PopupState.RUNNING, task.state)
        EventBus.getDefault().post(WebAnimDismissEvent(dialogs[0].getStringExtra("option0")))
        assertTrue("task not done", SvcTestHost.awaitMain { task.state == PopupState.DONE })
    }
}
