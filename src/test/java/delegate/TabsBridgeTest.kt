/*
 * Drives PluginTabsCoreDelegateImpl directly and checks what it starts: a customer-service page
 * built from the login, the app config and the teenager-mode state, and screens owned by the tabs
 * or community plug-ins, which the delegate opens only after marking the plug-in active and
 * letting the main looper run. Teenager mode, plug-in activity and the login are process-wide, so
 * the @After method puts them back before the next test.
 */
package delegate

import android.app.Activity
import com.yy.core.yyp.impl.SvcTestHost
import communityapi.CommunityPluginStandIn
import com.yy.dreamer.feedback.suggest.CustomServiceActivity
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.BaseApiCommon
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import constants.UrlConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import service.PluginTabsStandIn
import teenager.TeenagerModeStandIn

/** The tabs bridge: the customer-service page it builds itself, and a tabs screen asked for before the tabs plug-in is loaded. */
@RunWith(RobolectricTestRunner::class)
class TabsBridgeTest {

    /**
     * Runs after each test, failed ones too; a plug-in left active here would let a later test
     * skip the load path it checks.
     */
    @After
    fun reset() {
        TeenagerModeStandIn.INSTANCE.setTeenagerModeOpenState(false)
        CustomPluginManager.setPluginActive(DreamerPlugin.Tabs.id, false)
        CustomPluginManager.setPluginActive(DreamerPlugin.Community.id, false)
        LoginManager.logout()
    }

    @Test
    fun customServicePageCarriesUserAndTeenagerParts() {
        SvcTestHost.load()
        // Set before the call so the page is built while teenager mode is on.
        TeenagerModeStandIn.INSTANCE.setTeenagerModeOpenState(true)
        // The delegate needs a resumed activity to start the page from; shadowOf then reads the
        // intent it started.
        val activity = Robolectric.buildActivity(Activity::class.java).create().start().resume().get()

        PluginTabsCoreDelegateImpl().toCustomServiceAndFeedBack()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomServiceActivity::class.java.name, started.component?.className)
        val url = started.getStringExtra("yyweburl")!!
        // The URL must begin with the service base, the app id, the fixed mid, the signed-in uid
        // and the ticket key, in that order; the first argument prints the URL when this fails.
        assertTrue(url, url.startsWith(UrlConstants.CUSTOMER_SERVICE_URL + BaseApiCommon.getAppConfig().appId() + "&*mid=60&uid=" + LoginManager.getUid() + "&ticket="))
        assertTrue(url, url.contains("&hdid=") && url.contains("&systime="))
        // Compared as the exact integer extra; 0 is returned when the extra is missing.
        assertEquals(17, started.getIntExtra("webviewFeature", 0))
    }

    @Test
    fun loadsTabsPluginThenOpensSearch() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val before = PluginTabsStandIn.INSTANCE.opened.size

        PluginTabsCoreDelegateImpl().toSearchActivity(activity, "kart")
        // Nothing is opened during the call itself: the count is unchanged, yet the next line
        // shows the tabs plug-in already active.
        assertEquals(before, PluginTabsStandIn.INSTANCE.opened.size)
        assertTrue(CustomPluginManager.checkPluginIsActive(DreamerPlugin.Tabs.id))
        // Runs the queued open that waited for the plug-in.
        ShadowLooper.idleMainLooper()

        val opened = PluginTabsStandIn.INSTANCE.opened.last()
        assertEquals("standin-tabs://search", opened.dataString)
        // The delegate passes its call arguments as string extras named arg0, arg1 and so on.
        assertEquals("kart", opened.getStringExtra("arg0"))
        assertFalse(PluginTabsStandIn.INSTANCE.opened.size == before)
    }

    @Test
    fun squareOpensTheCommunitySquareNotTheSearch() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val searches = PluginTabsStandIn.INSTANCE.opened.size

        PluginTabsCoreDelegateImpl().toCommunitySquareActivity(activity)
        ShadowLooper.idleMainLooper()

        assertEquals("standin-community://square", CommunityPluginStandIn.INSTANCE.opened.last().dataString)
        // The tabs plug-in's list keeps its size, so the square did not go through the search
        // path.
        assertEquals(searches, PluginTabsStandIn.INSTANCE.opened.size)
    }
}
