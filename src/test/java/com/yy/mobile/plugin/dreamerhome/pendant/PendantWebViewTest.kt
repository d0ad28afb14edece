package com.yy.mobile.plugin.dreamerhome.pendant

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.api.ApiFactory
import app.bridgeapi.BridgeApi
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`dreamerhome$$$DartsFactory$$$proxy`
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.dreamer.webview.SafeWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import test.dreamer.mobile.pendantview.PendantItem

/**
 * The pendant web view (job 27): the web-view factory the plug-in serves under Darts key BridgeApi builds a
 * provider per pendant; a shown pendant loads its url with the bar size (pandent=channel&barW&barH).
 */
@RunWith(RobolectricTestRunner::class)
class PendantWebViewTest {

    @Test
    fun shownPendantLoadsItsUrlWithTheBarSize() {
        // as the start does: the plug-in's smart APIs first, then its generated Darts factory
        SmartFlyper.get().registerFactory(ApiFactory())
        DartsApi.init(arrayOf(`dreamerhome$$$DartsFactory$$$proxy`()))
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
}
