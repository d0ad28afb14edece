/*
 * Takes the WebViewApi2 service from DartsApi after SvcTestHost.load, opens a page with a title
 * and three flags, and checks the single launch that WebViewLauncher records: the page address as
 * the intent data and the title and flags as string extras.
 */
package inject.delegate

import android.app.Activity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.dreamer.webview.WebViewLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import webapi.WebViewApi2

/** The simple web opener other plug-ins reach under Darts key WebViewApi2 opens the page with its title and flags. */
@RunWith(RobolectricTestRunner::class)
class WebOpenerTest {

    @Test
    fun opensThePageWithItsTitle() {
        SvcTestHost.load()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The launch list is shared by all tests, so it is emptied first for single() to see only
        // this call.
        WebViewLauncher.launched.clear()

        DartsApi.getDartsNullable(WebViewApi2::class.java)!!.toJSSupportedWebView(activity, "http://page.standin/a", "Rules", true, false, true)

        val opened = WebViewLauncher.launched.single()
        assertEquals("http://page.standin/a", opened.dataString)
        // The title arrives as option0 and the three booleans as the strings "true" or "false"
        // under option1 to option3, in argument order.
        assertEquals(listOf("launchWithTitle", "Rules", "true", "false", "true"),
            listOf(WebViewLauncher.EXTRA_ENTRY, "option0", "option1", "option2", "option3").map { opened.getStringExtra(it) })
    }
}
