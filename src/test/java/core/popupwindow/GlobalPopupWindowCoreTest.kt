package core.popupwindow

import com.google.gson.JsonObject
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.ChangeNotice
import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolRequest
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartFlyperFactory
import com.yy.core.yyp.smart.anotation.AlleLia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import statistic.StatisticRecorder
import java.lang.reflect.Proxy

/** Global popup core: a danmaku-toast broadcast from the server is shown as a toast and reported (60137736/n2212). */
@RunWith(RobolectricTestRunner::class)
class GlobalPopupWindowCoreTest {

    /** What the generated broadcast API does: registers the ChangeNotice for its (max, min). */
    private class BroadcastApis : SmartFlyperFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> getApi(cls: Class<T>): T? = if (cls != PopupWindowCmdReceiver::class.java) null else
            Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { _, method, args ->
                val alleLia = method.getAnnotation(AlleLia::class.java)
                val request = ProtocolRequest().apply {
                    serviceId = alleLia.max
                    responseUri = alleLia.min
                    broadcast = true
                    entityClass = if (alleLia.min == 2905) DanmakuToast::class.java else GlobalPopupWindowInfoResult::class.java
                    this.args = arrayOf(args!![0] as ChangeNotice<*>)
                }
                ProtocolClient.call(request)
            } as T

        override fun removeApi(cls: Class<*>): Boolean = false
    }

    @Test
    fun danmakuToastIsShownAndReported() {
        val server = SvcTestHost.start()
        SmartFlyper.get().registerFactory(BroadcastApis())
        GlobalPopupWindowCoreImpl().registerGlobalUniCast()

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
