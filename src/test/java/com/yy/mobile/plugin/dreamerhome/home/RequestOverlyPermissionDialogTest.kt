/*
 * Checks RequestOverlyPermissionDialog against the overlay flag of Robolectric's ShadowSettings.
 * The setup puts user 10001 in a cloud-game queue: it inserts a queuePlays row through
 * SvcTestHost.load, asks the queue core for its status, and waits until the core reports the Queue
 * state. show adds the dialog under the tag "overlay" and idles the looper so the transaction
 * commits, and each test checks that tag. One test taps the OK button and sees the dialog removed.
 * The other pauses the activity, grants the permission, resumes it and sees the dialog removed.
 * The teardown clears the flag again.
 */
package com.yy.mobile.plugin.dreamerhome.home

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.yy.core.cloudgamequeue.GameState
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.home.widget.RequestOverlyPermissionDialog
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import service.ServiceLocator
import standin.server.ServerStore
import zennorio.ZennoRioQueueCoreKey

/** The overlay-permission dialog: stays while the permission is missing, a button closes it, a granted permission closes it on resume. */
@RunWith(RobolectricTestRunner::class)
class RequestOverlyPermissionDialogTest {

    @Before
    fun setUp() {
        // the user waits in a cloud-game queue (not in a game): the server holds the play, the queue core asks for it
        SvcTestHost.load {
            ServerStore.getInstance().insert("queuePlays", JsonObject().apply {
                addProperty("playId", 601)
                addProperty("uid", 10001)
                addProperty("gameId", 42)
                addProperty("queueId", 42)
                addProperty("state", 1)
                addProperty("timestamp", System.currentTimeMillis())
            })
        }
        val queue = ServiceLocator.get(ZennoRioQueueCoreKey::class.java)
        queue.queryQueueStatus()
        // The status arrives asynchronously. awaitMain returns false on timeout, which makes
        // assertTrue fail rather than letting the test go on without a queue state.
        assertTrue(SvcTestHost.awaitMain { queue.currentGameStatusBean?.state == GameState.Queue.value() })
    }

    @After
    fun tearDown() {
        // The ShadowSettings flag is not tied to one activity, so it is cleared here to keep a
        // granted permission from leaking into the next test.
        ShadowSettings.setCanDrawOverlays(false)
    }

    private fun show(activity: FragmentActivity): RequestOverlyPermissionDialog {
        val dialog = RequestOverlyPermissionDialog()
        dialog.show(activity.supportFragmentManager, "overlay")
        // Without this idle the show transaction stays pending, and requireView or
        // findFragmentByTag would not yet see the dialog.
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun missingPermissionKeepsTheDialogUntilAButton() {
        // Set explicitly, so the test does not depend on which test ran before it.
        ShadowSettings.setCanDrawOverlays(false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = show(activity)
        val view = dialog.requireView()
        assertEquals(activity.getString(R.string.g2_request_overly_message),
            view.findViewById<TextView>(R.id.request_overly_message).text.toString())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("overlay"))

        view.findViewById<TextView>(R.id.request_overly_btn_ok).performClick()
        // Dismissal also goes through a fragment transaction, so the looper must run before the
        // tag lookup returns null.
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("overlay"))
    }

    @Test
    fun grantedPermissionClosesTheDialogOnResume() {
        ShadowSettings.setCanDrawOverlays(false)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        show(controller.get())
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("overlay"))

        // the user grants it in the settings page and comes back
        controller.pause()
        ShadowSettings.setCanDrawOverlays(true)
        controller.resume()
        // The removal is committed on the main looper, so it is idled before the tag lookup.
        ShadowLooper.idleMainLooper()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("overlay"))
    }
}
