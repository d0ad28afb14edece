package inject.delegate

import com.yy.core.subscription.bean.OpenLiveNotifyResult
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import service.ServiceLocator
import subscription.SubscriptionStandIn
import upload.UploadService
import java.io.File

/** The live-notify bridge loads the Tabs plug-in when needed and reaches its service; the upload bridge reaches the plug-in's uploader. */
@RunWith(RobolectricTestRunner::class)
class PluginBridgesTest {

    @After
    fun reset() {
        CustomPluginManager.setPluginActive(DreamerPlugin.Tabs.id, false)
    }

    @Test
    fun liveNotifyLoadsTabsThenReachesItsService() {
        val results = mutableListOf<OpenLiveNotifyResult>()
        SubscriptionCoreDelegateImpl().openLiveNotify(5L, "x").subscribe { results.add(it) }
        ShadowLooper.idleMainLooper()
        assertTrue(CustomPluginManager.checkPluginIsActive(DreamerPlugin.Tabs.id))
        assertEquals(listOf(0), results.map { it.code })
        assertTrue(5L in SubscriptionStandIn.liveNotify)
    }

    @Test
    fun uploadGoesToThePluginsUploader() {
        SvcTestHost.load()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "a.png").apply { writeBytes(ByteArray(16)) }
        val result = ServiceLocator.get(UploadService::class.java).uploadToBs2Observable(file.path, 0, 4).blockingFirst()
        assertEquals(0, result.status)
        assertEquals("bs2://files/a.png", result.url)
    }
}
