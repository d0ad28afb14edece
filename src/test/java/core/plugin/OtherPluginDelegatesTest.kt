package core.plugin

import android.app.Activity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import gameapi.GameEngineService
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
import service.ServiceLocator
import services.PluginGameEngineCoreDelegateKey
import vpn.PluginVPNCoreDelegateKey
import vpnapi.CoreServiceLocator
import java.lang.reflect.Proxy

/**
 * Jobs 13, 14 and 16: the small-game, IM and VPN delegates, looked up by their Darts keys, load their
 * plug-in when it is not active and then hand the call to the service that plug-in registers.
 */
@RunWith(RobolectricTestRunner::class)
class OtherPluginDelegatesTest {
    private val calls = mutableListOf<String>()

    private fun <T> recorder(api: Class<T>, answer: (String) -> Any? = { null }): T =
        api.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(api)) { self, m, args ->
            if (m.declaringClass == Any::class.java) return@newProxyInstance if (m.name == "equals") self === args!![0] else m.name
            calls.add(m.name + (args?.toList() ?: emptyList<Any>()).filter { it !is Activity })
            answer(m.name)
        })

    @Before
    fun start() {
        SvcTestHost.load()
    }

    @After
    fun reset() {
        listOf(DreamerPlugin.Im, DreamerPlugin.VPN, DreamerPlugin.SmallGame).forEach { CustomPluginManager.setPluginActive(it.id, false) }
        ServiceLocator.register(CoreServiceLocator::class.java, null)
        ServiceLocator.register(GameEngineService::class.java, null)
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
    fun vpnStartIsReplayedWithItsArguments() {
        ServiceLocator.register(CoreServiceLocator::class.java, recorder(CoreServiceLocator::class.java))
        DartsApi.getDartsNullable(PluginVPNCoreDelegateKey::class.java)!!.performStartVpn(42L, "game", "acc", 7L)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("performStartVpn[42, game, acc, 7]"), calls)
    }

    @Test
    fun smallGameStateIsAskedOnlyOnceThePluginIsActive() {
        ServiceLocator.register(GameEngineService::class.java, recorder(GameEngineService::class.java) { true })
        val engine = DartsApi.getDartsNullable(PluginGameEngineCoreDelegateKey::class.java)!!
        assertFalse(engine.isPlaying()) // not loaded yet: starts the load and answers "not playing"
        ShadowLooper.idleMainLooper()
        assertTrue(engine.isPlaying())
        assertEquals(listOf("isPlaying[]"), calls)
    }
}
