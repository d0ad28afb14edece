package com.yy.mobile.plugin.dreamerhome.inapppush

import android.app.Activity
import android.os.Looper
import com.yy.mobile.plugin.dreamerhome.inapppush.roomcheck.PushRoomBroadcastCheckerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pushroom.PushRoomBroadcastChecker
import standin.server.HttpServerStandIn
import standin.server.HttpTestSetup

/**
 * The in-app push banner's room check: before following a channel link it asks the server (the
 * stand-in's rooms table) whether the room is live, as InAppTopFloatPushViewController does through
 * the checker registered under pushroom.PushRoomBroadcastChecker.
 */
@RunWith(RobolectricTestRunner::class)
class PushRoomBroadcastCheckerTest {
    private lateinit var server: HttpServerStandIn
    private lateinit var activity: Activity
    private val checker: PushRoomBroadcastChecker = PushRoomBroadcastCheckerImpl()

    @Before
    fun start() {
        server = HttpTestSetup.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun check(action: String, waitMs: Long = 5000): String? {
        var proceeded: String? = null
        checker.check(activity, action) { proceeded = it }
        val end = System.currentTimeMillis() + waitMs
        while (proceeded == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return proceeded
    }

    @Test
    fun liveRoomFollowsTheOriginalLink() {
        val link = "zhuiya://channel/live/0/1001/1001?templateId=5"
        assertEquals(link, check(link))
        val request = server.received().last()
        assertEquals("/api/recommend/push/get_push_room_recommend", request.path)
        assertEquals("1001", request.query["sid"])
        assertEquals("1001", request.query["ssid"])
    }

    @Test
    fun stoppedRoomHoldsTheLinkForTheRecommendDialog() {
        // room 1002 is not live: the most watched live room (1003/1004) is recommended in a dialog;
        // the link is held until the user taps "go", then the recommended room's link follows
        assertNull(check("zhuiya://channel/live/0/1002/1002?templateId=5", 1500))
        // (the dialog's cover image is fetched from the stand-in too: pick the room check itself)
        val roomCheck = server.received().last { it.path == "/api/recommend/push/get_push_room_recommend" }
        assertEquals("1002", roomCheck.query["sid"])
        assertEquals("1002", roomCheck.query["ssid"])
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        org.junit.Assert.assertNotNull(dialog)
        var proceeded: String? = null
        checker.check(activity, "zhuiya://channel/live/0/1002/1002?templateId=5") { proceeded = it }
        val end = System.currentTimeMillis() + 5000
        while (org.robolectric.shadows.ShadowDialog.getLatestDialog() === dialog && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val second = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        second.findViewById<android.view.View>(com.yy.mobile.plugin.dreamerhomex.R.id.btn_go_recommend).performClick()
        assertEquals("zhuiya://channel/live/0/1003/1004?templateId=7", proceeded)
    }

    @Test
    fun unknownRoomAndNonChannelLinksProceedUnchanged() {
        // the server answers status 404: the checker falls back to the link
        assertEquals("zhuiya://channel/live/0/9/9", check("zhuiya://channel/live/0/9/9"))
        // not a channel link: no request at all
        val before = server.received().size
        assertEquals("zhuiya://web/page", check("zhuiya://web/page"))
        assertEquals(before, server.received().size)
    }
}
