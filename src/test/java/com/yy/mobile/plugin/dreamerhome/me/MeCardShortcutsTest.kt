package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.api.ApiFactory
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`dreamerhome$$$DartsFactory$$$proxy`
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import constants.UrlConstants
import navigation.ChannelNavigationApi
import navigation.ChannelNavigationStandIn
import navigation.WalletService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import service.ServiceLocator
import standin.server.HttpServerStandIn
import teenager.TeenagerModeStandIn
import java.util.concurrent.TimeUnit

/**
 * Me-card shortcuts (me.md job 3): the wallet entry runs LoginCheckAction -> TeenagerModeCheckAction ->
 * PluginActiveCheckAction(Channel) -> WalletAction; the withdraw entry opens the flavor's withdraw page
 * with web feature 145.
 */
@RunWith(RobolectricTestRunner::class)
class MeCardShortcutsTest {
    private val walletOpens = mutableListOf<String>()

    @After
    fun reset() {
        TeenagerModeStandIn.INSTANCE.setTeenagerModeOpenState(false)
        ServiceLocator.register(WalletService::class.java, null)
    }

    private fun openCard(): View {
        SvcTestHost.start()
        HttpServerStandIn.start()
        DartsApi.register(ChannelNavigationApi::class.java, ChannelNavigationStandIn())
        LoginManager.login(LoginManager.TEST_USER)
        // as the start does: the plug-in's smart APIs, then its generated Darts factory
        SmartFlyper.get().registerFactory(ApiFactory())
        DartsApi.init(arrayOf(`dreamerhome$$$DartsFactory$$$proxy`()))
        ServiceLocator.register(WalletService::class.java, object : WalletService {
            override fun toWallet() { walletOpens.add("wallet") }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000004 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return tab.requireView()
    }

    @Test
    fun walletAndWithdrawEntriesOpenTheirPages() {
        val root = openCard()
        root.findViewById<View>(R.id.cl_money2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("wallet"), walletOpens)

        val before = WebViewLauncher.launched.size
        root.findViewById<View>(R.id.v_right).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue("the withdraw entry opened nothing", WebViewLauncher.launched.size > before)
        val page = WebViewLauncher.launched.last()
        assertEquals(UrlConstants.URL_PERSON_QUALIFY_WALLET, page.dataString)
        assertEquals("openWithFeature", page.getStringExtra(WebViewLauncher.EXTRA_ENTRY))
        assertEquals("145", page.getStringExtra("option5")) // WebParams.webFeature, the launcher's last option
    }

    @Test
    fun teenagerModeStopsTheWalletWithTheLimitDialog() {
        val root = openCard()
        TeenagerModeStandIn.INSTANCE.setTeenagerModeOpenState(true)
        root.findViewById<View>(R.id.cl_money2).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(walletOpens.isEmpty())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
    }
}
