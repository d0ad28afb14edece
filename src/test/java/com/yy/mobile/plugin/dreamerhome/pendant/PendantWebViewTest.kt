package com.yy.mobile.plugin.dreamerhome.pendant

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.bridgeapi.BridgeApi
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.dreamer.webview.SafeWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import test.dreamer.mobile.pendantview.PendantItem

/**
 * The bridge API's home web page: the fragment it hands out loads the given url, with hardware
 * acceleration off when asked.
 * The pendant web view: the web-view factory the plug-in serves under Darts key BridgeApi builds a
 * provider per pendant; a shown pendant loads its url with the bar size (pandent=channel&barW&barH).
 */
@RunWith(RobolectricTestRunner::class)
class PendantWebViewTest {

    @Test
    fun shownPendantLoadsItsUrlWithTheBarSize() {
        SvcTestHost.load()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val factory = DartsApi.getDartsNullable(BridgeApi::class.java)!!.getPendantWebViewFactory(activity, activity, 7)
        val provider = factory.createProvider(activity, true) as MainWebViewProvider
        assertEquals(7, provider.getBizType())
        val item = PendantItem(id = "32", url = "http://play.standin/32")
        val view = provider.createView(FrameLayout(activity), item) as SafeWebView

        // before the bar is laid out the url is loaded as it is
        provider.onViewShown(0, view, item)
        assertEquals("http://play.standin/32", view.getOriginUrl())

        provider.getBarSize()[0] = 100
        provider.getBarSize()[1] = 40
        provider.onViewShown(0, view, item)
        assertEquals("http://play.standin/32?pandent=channel&barW=100&barH=40", view.getOriginUrl())
    }

    @Test
    fun webViewFragmentLoadsTheGivenUrl() {
        SvcTestHost.load()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DartsApi.getDartsNullable(BridgeApi::class.java)!!.getWebViewFragment("http://home.standin/tab", true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val webView = fragment.view as WebView
        assertEquals("http://home.standin/tab", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.LAYER_TYPE_SOFTWARE, webView.layerType)
    }
}
