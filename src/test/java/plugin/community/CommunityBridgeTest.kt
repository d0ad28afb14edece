package plugin.community

import android.app.Activity
import communityapi.CommunityPluginApi
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import service.ServiceLocator
import java.lang.reflect.Proxy

/** A community screen asked for before the community plug-in is loaded opens once it is loaded. */
@RunWith(RobolectricTestRunner::class)
class CommunityBridgeTest {

    @After
    fun reset() {
        CustomPluginManager.setPluginActive(DreamerPlugin.Community.id, false)
        ServiceLocator.register(CommunityPluginApi::class.java, null)
    }

    @Test
    fun loadsPluginThenForwards() {
        val calls = mutableListOf<String>()
        val plugin = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommunityPluginApi::class.java)) { _, m, args ->
            calls.add(m.name + (args?.drop(1)?.toList() ?: emptyList<Any>()))
            null
        } as CommunityPluginApi
        ServiceLocator.register(CommunityPluginApi::class.java, plugin)
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()

        PluginCommunityCoreDelegateImpl().toMomentDetailActivity(activity, 11L, 22L)
        assertEquals(emptyList<String>(), calls)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("toMomentDetailActivity[11, 22]"), calls)
    }
}
