/*
 * Binds PluginDependLibVersionReceiver and posts DreamerGuideManager events with one library
 * version each. It then reads CrashReporter's extra info to see which posts the receiver recorded.
 */
package app.galrerex

import com.yy.mobile.EventBus
import com.yy.sdk.crashreport.CrashReporter
import guide.DreamerGuideManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A post on the app event bus reaches the receiver through its generated ProjectEventProxy while
// bound, and no longer after unbinding.
@RunWith(RobolectricTestRunner::class)
class PluginDependLibVersionReceiverTest {

    private fun post(name: String, lib: String, version: String) =
        EventBus.getDefault().post(DreamerGuideManager(name, mapOf(lib to version)))

    @Test
    fun boundReceiverTakesPostedLibVersionsUntilUnbound() {
        PluginDependLibVersionReceiver.onEventBind()
        post("PluginDependLibVersionReceiver", "libA", "1.2")
        // A post whose name is not the receiver's own is ignored, so libB never reaches the extra
        // info.
        post("SomeoneElse", "libB", "9")
        assertEquals("1.2", CrashReporter.getExtInfo()["libA"])
        assertNull(CrashReporter.getExtInfo()["libB"])

        // After unbinding, even a post with the right name must leave no entry.
        PluginDependLibVersionReceiver.onEventUnBind()
        post("PluginDependLibVersionReceiver", "libC", "3")
        assertNull(CrashReporter.getExtInfo()["libC"])
    }
}
