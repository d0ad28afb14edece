package core.popupwindow

import com.google.gson.JsonObject
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.SvcTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import statistic.StatisticRecorder

/** Global popup core (the host registers it after the load): a danmaku-toast broadcast from the server is shown as a toast and reported (60137736/n2212). */
@RunWith(RobolectricTestRunner::class)
class GlobalPopupWindowCoreTest {

    @Test
    fun danmakuToastIsShownAndReported() {
        val server = SvcTestHost.load()

        server.pushSmart(MobileServers.APP_ID, 6188, 2905, JsonObject().apply {
            addProperty("userType", 2)
            addProperty("appId", "game-7")
            addProperty("rewardType", 1)
            addProperty("toastText", "reward arrived")
        })
        assertTrue("no toast", SvcTestHost.awaitMain { ShadowToast.getTextOfLatestToast() == "reward arrived" })
        val stat = StatisticRecorder.INSTANCE.events.last { it.eventId == "60137736" }
        assertEquals("game-7", stat.properties["game_id"])
        assertEquals("2", stat.properties["user_type"])
    }
}
