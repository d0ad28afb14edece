package inject.delegate

import bs2.Bs2Uploader
import bs2.UploadResult
import com.yy.core.subscription.bean.OpenLiveNotifyResult
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import service.ServiceLocator
import subscription.SubscriptionStandIn

/** The live-notify bridge loads the Tabs plug-in when needed and reaches its service; the upload bridge falls back to the default result. */
@RunWith(RobolectricTestRunner::class)
class PluginBridgesTest {

    @After
    fun reset() {
        CustomPluginManager.setPluginActive(DreamerPlugin.Tabs.id, false)
        ServiceLocator.register(Bs2Uploader::class.java, null)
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
    fun uploadGoesToUploaderOrDefaults() {
        val bridge = UploadBs2CoreDelegateImpl()
        assertEquals(0, bridge.uploadToBs2Observable("/a.png", 0, 4).blockingFirst().status)
        ServiceLocator.register(Bs2Uploader::class.java, object : Bs2Uploader {
            override fun uploadToBs2(fileName: String, contentTypeName: Int, businessTypeName: Int) {}
            override fun uploadToBs2Observable(fileName: String, contentTypeName: Int, businessTypeName: Int) =
                Observable.just(UploadResult(0, "http://files/$businessTypeName/$fileName"))
        })
        assertEquals("http://files/4//a.png", bridge.uploadToBs2Observable("/a.png", 0, 4).blockingFirst().url)
    }
}
