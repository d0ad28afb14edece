/*
 * Calls SubscriptionCoreDelegateImpl and UploadService as other code would and checks where each
 * call lands: openLiveNotify marks the Tabs plug-in active and records the uid with
 * SubscriptionStandIn, queryMyFocusList pages the signed-in user's follow rows out of ServerStore,
 * and an upload returns the plug-in uploader's result. The Tabs flag is process-wide, so @After
 * clears it after each test.
 */
package inject.delegate

import com.google.gson.JsonObject
import com.yy.core.subscription.bean.OpenLiveNotifyResult
import com.yy.core.subscription.bean.QuerySubscriptionListResult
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
import standin.server.HttpTestSetup
import standin.server.ServerStore
import subscription.SubscriptionStandIn
import upload.UploadService
import java.io.File

/**
 * The live-notify bridge loads the Tabs plug-in when needed and reaches its service (the follow list comes from the server);
 * the upload bridge reaches the plug-in's uploader.
 */
@RunWith(RobolectricTestRunner::class)
class PluginBridgesTest {

    @After
    fun reset() {
        CustomPluginManager.setPluginActive(DreamerPlugin.Tabs.id, false)
    }

    @Test
    fun liveNotifyLoadsTabsThenReachesItsService() {
        val results = mutableListOf<OpenLiveNotifyResult>()
        // The result comes through the subscriber, not the return value, so it is only there after
        // the looper runs.
        SubscriptionCoreDelegateImpl().openLiveNotify(5L, "x").subscribe { results.add(it) }
        ShadowLooper.idleMainLooper()
        assertTrue(CustomPluginManager.checkPluginIsActive(DreamerPlugin.Tabs.id))
        // Exactly one answer, with code 0.
        assertEquals(listOf(0), results.map { it.code })
        assertTrue(5L in SubscriptionStandIn.liveNotify)
    }

    @Test
    fun focusListIsThePagedFollowsOfTheSignedInUser() {
        HttpTestSetup.start()
        val store = ServerStore.getInstance()
        // the stock test-user (10001) follows second-user; a third followed user makes a page of one have more after it
        store.insert("users", JsonObject().apply { addProperty("uid", 10004); addProperty("yyuid", 20004); addProperty("nick", "third-user") })
        // With two follow rows and a page size of 1, page 0 must report more and page 1 must not.
        store.insert("follows", JsonObject().apply { addProperty("uid", 10001); addProperty("target", 10004) })
        // The expected order is the store's row order, which the pages must reproduce.
        val followed = store.rows("follows").map { it.asJsonObject }.filter { it["uid"].asLong == 10001L }.map { it["target"].asLong }
        val pages = (0..1).map { page ->
            val results = mutableListOf<QuerySubscriptionListResult>()
            // Page index and size are passed as given; an error is rethrown as an AssertionError
            // instead of being ignored.
            SubscriptionCoreDelegateImpl().queryMyFocusList("x", page, 1).subscribe({ results.add(it) }, { throw AssertionError(it) })
            assertTrue(SvcTestHost.awaitMain { results.isNotEmpty() })
            // single() also fails if a page is answered more than once.
            results.single()
        }
        assertEquals(listOf(0, 0), pages.map { it.code })
        assertEquals(listOf(10002L, 10004L), followed)
        assertEquals(followed, pages.flatMap { it.anchorUids })
        // hasMore is true only while follows remain after the page: one of two after page 0, none
        // after page 1.
        assertEquals(listOf(true, false), pages.map { it.hasMore })
    }

    @Test
    fun uploadGoesToThePluginsUploader() {
        SvcTestHost.load()
        // A 16-byte file in the app's cache directory gives the uploader a real path to read.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "a.png").apply { writeBytes(ByteArray(16)) }
        // blockingFirst waits for the first emission, so no looper idling is needed here.
        val result = ServiceLocator.get(UploadService::class.java).uploadToBs2Observable(file.path, 0, 4).blockingFirst()
        assertEquals(0, result.status)
        // The returned URL is built from the uploaded file's name.
        assertEquals("bs2://files/a.png", result.url)
    }
}
