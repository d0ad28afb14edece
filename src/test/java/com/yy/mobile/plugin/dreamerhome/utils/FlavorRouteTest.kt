package com.yy.mobile.plugin.dreamerhome.utils

import android.app.Activity
import android.app.AlertDialog
import com.yy.mobile.plugin.dreamerhome.me.MyPacketActivity
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftTestHost
import com.yy.mobile.ui.deeplink.DeepLinkBackManager
import navigation.ChannelNavigationStandIn
import navigation.PluginImStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import service.PluginTabsStandIn
import standin.server.HttpTestSetup
import java.util.concurrent.TimeUnit

/**
 * The URI dispatcher as the program joins it: NavRestHandler takes its route lists from the registered
 * HomeFunApi (the Darts proxy's entry: app.flavor.ZwFunImpl, the active flavor). A flavor route opens its
 * plug-in screen; a uri no list of the flavor names opens nothing. A server link is resolved by the server
 * (jump_action/parse) and the answer routed the same way; a link the server doesn't know shows its message.
 * From the start, the flavor's links to other plug-ins' screens reach them.
 */
@RunWith(RobolectricTestRunner::class)
class FlavorRouteTest {

    @Test
    fun myPacketUriOfTheFlavorOpensTheMyPacketScreen() {
        HttpTestSetup.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        NavRestHandler.getInstance().handleNavString(activity, " yymobile://me/mypacket ")
        ShadowLooper.idleMainLooper()
        assertEquals(MyPacketActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        NavRestHandler.getInstance().handleNavString(activity, "yymobile://me/nosuchpage")
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun serverLinkIsResolvedByTheServerThenRouted() {
        val server = HttpTestSetup.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        NavRestHandler.getInstance().handleNavString(activity, "zhuiwan://server/jump/mypacket")
        settle()
        assertEquals("/zhuiya_recommend/jump_action/parse", server.received().last().path)
        assertEquals(MyPacketActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        NavRestHandler.getInstance().handleNavString(activity, "zhuiwan://server/jump/gone")
        settle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("链接已失效", ShadowToast.getTextOfLatestToast())
    }

    /** The flavor's links from the start reach the plug-in or host part they name. */
    @Test
    fun flavorLinksFromTheStartReachTheirScreens() {
        val activity = GiftTestHost.startOnAScreen()
        fun follow(link: String) {
            NavRestHandler.getInstance().handleNavString(activity, link)
            repeat(40) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        }
        val tabs = PluginTabsStandIn.INSTANCE.opened.size
        follow("yymobile://home/myFocus")
        val focus = PluginTabsStandIn.INSTANCE.opened.drop(tabs).single()
        assertEquals(listOf("standin-tabs://myFocusList", 0), listOf(focus.dataString, focus.getIntExtra("tab", -1)))
        follow("yymobile://game/allgamelist")
        assertEquals("standin-tabs://allGameList", PluginTabsStandIn.INSTANCE.opened.drop(tabs + 1).single().dataString)

        val im = PluginImStandIn.INSTANCE.opened.size
        follow("yymobile://im/sysnotification/7/notice")
        follow("yymobile://im/familyMessage")
        val screens = PluginImStandIn.INSTANCE.opened.drop(im)
        assertEquals(listOf("standin-im://sysNotification", "standin-im://familyMessage"), screens.map { it.dataString })
        assertEquals(listOf("7", "notice"), listOf(screens[0].getStringExtra("uid"), screens[0].getStringExtra("name")))

        follow("yymobile://main/allies?brandName=Partner&packageName=com.partner&scheme=partner%3A%2F%2Fback")
        val back = DeepLinkBackManager.sInstance.backHelper.backInfo
        assertEquals(listOf("Partner", "com.partner", "partner://back"), listOf(back.brandName, back.packageName, back.scheme))

        val rooms = ChannelNavigationStandIn.INSTANCE.requests.size
        follow("yymobile://channel/myugcroom")
        assertEquals("channel.toChannel", ChannelNavigationStandIn.INSTANCE.requests.drop(rooms).single().action)
    }

    /**
     * Game together: the tabs plug-in's game page, handed to the host; with the real-name switch on, a user who is
     * not real-named is asked to verify first, and 立即认证 opens the host's real-name page.
     */
    @Test
    fun gameTogetherAsksANotRealNamedUserToVerifyFirst() {
        val activity = GiftTestHost.startOnAScreen()
        NavRestHandler.getInstance().handleNavString(activity, "yymobile://game/gametogether")
        settle()
        assertEquals("standin-host://tabs/game", shadowOf(activity).nextStartedActivity.dataString)

        System.setProperty("zennorio.open", "true")
        try {
            NavRestHandler.getInstance().handleNavString(activity, "yymobile://game/gametogether")
            settle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals("standin-host://realName", shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            System.clearProperty("zennorio.open")
        }
    }

    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
}
