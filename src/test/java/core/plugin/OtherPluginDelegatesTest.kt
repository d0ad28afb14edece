package core.plugin

import android.app.Activity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import navigation.ImDialogService
import navigation.PluginImStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import services.PluginGameEngineCoreDelegateKey
import vpn.PluginVPNCoreDelegateKey

/**
 * The small-game, IM and VPN delegates, looked up by their Darts keys, load their
 * plug-in when it is not active and then hand the call to the service that plug-in registers (the host's
 * plug-in loader stand-in registers the VPN and small-game ones).
 */
@RunWith(RobolectricTestRunner::class)
class OtherPluginDelegatesTest {
    @Before
    fun start() {
        SvcTestHost.load()
    }

    @After
    fun reset() {
        listOf(DreamerPlugin.Im, DreamerPlugin.VPN, DreamerPlugin.SmallGame).forEach { CustomPluginManager.setPluginActive(it.id, false) }
    }

    @Test
    fun chatAskedBeforeTheImPluginOpensOnceLoaded() {
        val chats = PluginImStandIn.INSTANCE.opened // the IM plug-in's screens (the host's service)
        chats.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        DartsApi.getDartsNullable(ImDialogService::class.java)!!.toPersonalChatActivity(activity, 10002L, 3)
        assertTrue(chats.isEmpty())
        ShadowLooper.idleMainLooper()
        assertTrue(CustomPluginManager.checkPluginIsActive(DreamerPlugin.Im.id))
        assertEquals(listOf("standin-im://chat 10002 3"), chats.map { "${it.dataString} ${it.getStringExtra("uid")} ${it.getStringExtra("fromType")}" })
    }

    @Test
    fun vpnStartIsReplayedOnceLoaded() {
        val vpn = DartsApi.getDartsNullable(PluginVPNCoreDelegateKey::class.java)!!
        vpn.performStartVpn(42L, "game", "acc", 7L)
        assertFalse(vpn.isVPNActive()) // the plug-in is loading: the start waits for it
        ShadowLooper.idleMainLooper()
        assertTrue(vpn.isVPNActive())
        vpn.performStopVPN()
        assertFalse(vpn.isVPNActive())
    }

    @Test
    fun smallGameContainerIsHandedOnOnceThePluginIsActive() {
        val engine = DartsApi.getDartsNullable(PluginGameEngineCoreDelegateKey::class.java)!!
        engine.initContainer(Activity::class.java) // not loaded yet: starts the load, the container follows
        assertEquals(null, engine.getContainer())
        ShadowLooper.idleMainLooper()
        assertEquals(Activity::class.java, engine.getContainer())
    }
}
