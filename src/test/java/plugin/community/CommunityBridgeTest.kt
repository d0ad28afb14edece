/*
 * Gets CommunityCoreDelegate from ServiceLocator and asks for a moment detail screen while the
 * community plug-in is inactive: nothing starts during the call, and after one main-looper turn
 * the plug-in's page starts with both ids as string extras. The active flag is process-wide, so
 * @After clears it.
 */
package plugin.community

import android.app.Activity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import community.CommunityCoreDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import service.ServiceLocator

/** A community screen asked for before the community plug-in is loaded opens once it is loaded. */
@RunWith(RobolectricTestRunner::class)
class CommunityBridgeTest {

    @After
    fun reset() {
        CustomPluginManager.setPluginActive(DreamerPlugin.Community.id, false)
    }

    @Test
    fun loadsPluginThenForwards() {
        SvcTestHost.load()
        // Cleared after load so the test takes the loading path whatever state load or earlier
        // tests left.
        CustomPluginManager.setPluginActive(DreamerPlugin.Community.id, false)
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()

        ServiceLocator.get(CommunityCoreDelegate::class.java).toMomentDetailActivity(activity, 11L, 22L)
        // Null shows the start waits for the plug-in instead of happening inside the call.
        assertNull(shadowOf(activity).nextStartedActivity)
        ShadowLooper.idleMainLooper()
        // the community plug-in's moment page, moment 11 of host 22
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("standin-community://momentDetail", page.dataString)
        // Both ids are sent as strings, arg0 and arg1, in the order of the call's arguments.
        assertEquals(listOf("11", "22"), listOf(page.getStringExtra("arg0"), page.getStringExtra("arg1")))
    }
}
