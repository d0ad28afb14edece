package com.yy.mobile.plugin.dreamerhome.home

import android.widget.Button
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.EventBus
import com.yy.mobile.plugin.dreamerhome.home.popup.BlueCloudsDialog
import com.yy.mobile.plugin.dreamerhome.home.popup.HsapPopupManager
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import signevent.SignedDismissEvent
import standin.server.ServerStore
import java.util.concurrent.TimeUnit

/**
 * The home popups as the host asks for them: the popup manager (Darts) fetches the
 * user's popups and queues them; the sign-in page opens first (not signed today), and when it closes
 * the blue-clouds guide shows; its button follows the popup's link with the user type, and both the
 * show and the tap are reported to the server.
 */
@RunWith(RobolectricTestRunner::class)
class HomePopupsTest {
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) // the popups' own delays run on the main clock
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun reports(): List<Pair<Int, Int>> =
        ServerStore.getInstance().findUser(10001L)!!.getAsJsonArray("popupReports")?.map {
            it.asJsonObject.get("type").asInt to it.asJsonObject.get("action").asInt
        } ?: emptyList()

    @Test
    fun signThenBlueCloudsPopupsQueuedAndShown() {
        val activity = GiftTestHost.startOnAScreen() // the plug-in loaded as the host does
        DartsApi.getDartsNullable(HsapPopupManager::class.java).requestHomePopups()

        // not signed today: the sign page (the plug-in's SignNewActivity) opens with the popup's page
        await("the sign page") { shadowOf(activity).peekNextStartedActivity() != null }
        val sign = shadowOf(activity).nextStartedActivity
        assertEquals(SignNewActivity::class.java.name, sign.component!!.className)
        assertEquals("demoapp://web/sign", sign.getStringExtra("yyweburl"))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("BlueCloudsFlowTask") == null)

        // the sign page opens on that page; closed, it posts SignedDismissEvent: the blue-clouds guide shows
        val page = Robolectric.buildActivity(SignNewActivity::class.java, sign).setup().get()
        assertEquals("demoapp://web/sign", shadowOf(page.webView).lastLoadedUrl)
        val dismissed = EventBus.getDefault().observe(SignedDismissEvent::class.java).test()
        page.finish()
        assertEquals(1, dismissed.valueCount())
        await("the blue-clouds guide") { activity.supportFragmentManager.findFragmentByTag("BlueCloudsFlowTask") is BlueCloudsDialog }
        val dialog = activity.supportFragmentManager.findFragmentByTag("BlueCloudsFlowTask") as BlueCloudsDialog
        await("its show report") { (4 to 0) in reports() }

        dialog.requireView().findViewById<Button>(R.id.btn_action).performClick()
        await("its tap report") { (4 to 1) in reports() }
        assertEquals(listOf(2 to 0, 4 to 0, 4 to 1), reports())
    }
}
