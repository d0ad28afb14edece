/*
 * Subscribes to SyneVikDelegateImpl.getSearchFragment while the RN plug-in is inactive: nothing is
 * emitted until the main looper runs, then exactly one Fragment arrives whose arguments hold the
 * caller's bundle plus the page name under RnNavigatorStandIn.ARG_PAGE. @After clears the
 * process-wide active flag.
 */
package synevik

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import rncore.RnNavigatorStandIn

/** A search page asked for before the RN plug-in is loaded reaches the caller once the plug-in has loaded. */
@RunWith(RobolectricTestRunner::class)
class RnBridgeTest {

    @After
    fun reset() {
        CustomPluginManager.setPluginActive(DreamerPlugin.DreamerRn.id, false)
    }

    @Test
    fun searchPageArrivesAfterLoad() {
        val pages = mutableListOf<Any?>()
        val args = Bundle().apply { putString("key", "kart") }

        SyneVikDelegateImpl().getSearchFragment(args).subscribe { pages.add(it) }
        // Nothing is delivered during subscribe; the page waits for the plug-in load.
        assertEquals(emptyList<Any?>(), pages)
        ShadowLooper.idleMainLooper()

        // One emission only, not one per looper turn.
        assertEquals(1, pages.size)
        val page = pages[0] as Fragment
        assertEquals("search", page.arguments?.getString(RnNavigatorStandIn.ARG_PAGE))
        // The caller's own bundle entries are kept next to the page name.
        assertEquals("kart", page.arguments?.getString("key"))
        assertTrue(CustomPluginManager.checkPluginIsActive(DreamerPlugin.DreamerRn.id))
    }
}
