/*
 * Checks both teenager-mode hooks end to end. A JS call to forgetTeenagerPassWord must launch
 * exactly one web page, whose URL carries the test user's yyuid and the host's app id. Switching
 * the mode on must delete a queued play row on the server and clear the channel entered
 * beforehand. State is observed through WebViewLauncher.launched, ServerStore rows, the event bus
 * and ChannelInfoStandIn.
 */
package app.teenager2

import android.app.Activity
import android.net.Uri
import channel.ChannelInfoStandIn
import com.google.gson.JsonObject
import com.yy.core.channel.ChannelInfo
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.javascript.BindPhone
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.BaseApiCommon
import com.yy.mobile.EventBus
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import queueevent.QueueStatusEvent
import standin.server.ServerStore
import teenager.ITeenageManagerKey
import zennorio.ZennoRioQueueCoreKey

/**
 * The teenager-mode manager: a signed-in user who forgot the teenager password is sent by the
 * host's teenager core to the plug-in's hook (ITeenageManagerKey.toPasswordValidPage), which opens the
 * account's password-check page for closing teenager mode. When the mode is switched on, the hook
 * (onOpenTeenagerModeSuccess) cancels the user's queued cloud game and leaves the voice room.
 */
@RunWith(RobolectricTestRunner::class)
class TeenagerPasswordCheckPageTest {

    @Test
    fun forgottenPasswordOpensTheCheckPageOfTheUser() {
        SvcTestHost.load() // the start registers the teenager JS methods (FlavorFuncApi.initJsMethod)
        Robolectric.buildActivity(Activity::class.java).setup()
        // Counts the launches before the call, so the check holds even if starting the host
        // already launched pages.
        val before = WebViewLauncher.launched.size

        BindPhone.invoke("teenager", "forgetTeenagerPassWord", null, object : IApiModule.Callback {
            override fun invokeCallback(result: String) {}
        })
        // Idles the main looper so that work the call posted there runs before the launches are
        // counted.
        ShadowLooper.idleMainLooper()

        assertEquals(before + 1, WebViewLauncher.launched.size)
        val page = Uri.parse(WebViewLauncher.launched.last().dataString)
        assertEquals("/v2/twicechk/s/authentication.do", page.path)
        assertEquals("teenagermodclose", page.getQueryParameter("purpose"))
        assertEquals(LoginManager.TEST_USER.yyuid.toString(), page.getQueryParameter("yyuid"))
        assertEquals(BaseApiCommon.getAppInfo().appId(), page.getQueryParameter("appid")) // the host's app id
    }

    @Test
    fun switchingTheModeOnCancelsTheQueuedGameAndLeavesTheRoom() {
        // The prepare block runs after the store reset and before the host starts, so the queued
        // play (state 1, owned by the test user) already exists when the plug-in first asks.
        SvcTestHost.load {
            ServerStore.getInstance().insert("queuePlays", JsonObject().apply {
                addProperty("playId", 501)
                addProperty("uid", LoginManager.TEST_USER.uid)
                addProperty("gameId", 42)
                addProperty("queueId", 42)
                addProperty("state", 1)
                addProperty("timestamp", System.currentTimeMillis())
            })
        }
        // Marks the game plug-in active before the queue core is queried.
        CustomPluginManager.setPluginActive(DreamerPlugin.Game.id, true)
        val states = EventBus.getDefault().observe(QueueStatusEvent::class.java).test()
        DartsApi.getDartsNullable(ZennoRioQueueCoreKey::class.java)!!.queryQueueStatus()
        // Confirms that the client sees queued state 1 before the switch, so the later
        // cancellation is a real change.
        assertTrue("not queued", SvcTestHost.awaitMain { states.values().any { it.state == 1 } })
        ChannelInfoStandIn.INSTANCE.enter(ChannelInfo(1001, 1001, 1001), "Room", 20001, ChannelInfoStandIn.Kind.Normal, 0)

        // Calls the hook directly through the registry, testing it apart from the teenager core
        // that would normally call it.
        DartsApi.getDartsNullable(ITeenageManagerKey::class.java)!!.onOpenTeenagerModeSuccess()

        // Cancelling removes the play's row; the wait covers the server round trip.
        assertTrue("play not cancelled", SvcTestHost.awaitMain { ServerStore.getInstance().rows("queuePlays").size() == 0 })
        // Leaving the room clears the current channel info.
        assertNull(ChannelInfoStandIn.INSTANCE.currentChannelInfo)
    }
}
