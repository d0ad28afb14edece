package com.yy.mobile.plugin.dreamerhome.utils

import android.app.Activity
import app.flavor.HomeFunApi
import app.flavor.ZwFunImpl
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.me.MyPacketActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.server.HttpTestSetup

/**
 * The URI dispatcher as the program joins it: NavRestHandler takes its route lists from the registered
 * HomeFunApi (the Darts proxy's entry: app.flavor.ZwFunImpl, the active flavor). A flavor route opens its
 * plug-in screen; a uri no list of the flavor names opens nothing. A server link is resolved by the server
 * (jump_action/parse) and the answer routed the same way; a link the server doesn't know shows its message.
 */
@RunWith(RobolectricTestRunner::class)
class FlavorRouteTest {

    @Test
    fun myPacketUriOfTheFlavorOpensTheMyPacketScreen() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        DartsApi.register(HomeFunApi::class.java, ZwFunImpl())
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
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        DartsApi.register(HomeFunApi::class.java, ZwFunImpl())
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

    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
}
