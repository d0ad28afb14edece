/*
 * Drives the Me card's wallet and withdraw entries and its money blocks through a tab fragment
 * hosted on the gift test host's screen. Wallet taps are counted by channel navigation requests
 * with action channel.toWallet, so each test compares against a count taken before the tap rather
 * than against zero. Withdraw taps are checked through the last intent the web launcher recorded.
 * Teenager mode and the withdraw switch property are global, so the teardown puts both back.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import android.widget.FrameLayout
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import constants.UrlConstants
import navigation.ChannelNavigationStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import teenager.TeenagerModeStandIn
import java.util.concurrent.TimeUnit

/**
 * Me-card shortcuts: the wallet entry runs LoginCheckAction -> TeenagerModeCheckAction ->
 * PluginActiveCheckAction(Channel) -> WalletAction, which asks the host's wallet service (the channel
 * plug-in's) for the wallet page; the withdraw entry opens the flavor's withdraw page with web feature 145.
 * The card's money blocks show when the host's switch config has the withdraw entrance on.
 */
@RunWith(RobolectricTestRunner::class)
class MeCardShortcutsTest {
    /**
     * Counts every wallet request recorded so far; the request list is not cleared here, hence the
     * before-and-after comparisons.
     */
    private fun walletOpens() = ChannelNavigationStandIn.INSTANCE.requests.count { it.action == "channel.toWallet" }

    @After
    fun reset() {
        TeenagerModeStandIn.INSTANCE.setTeenagerModeOpenState(false)
        System.clearProperty("zwswitch.isMeTabMoneyWithdrawEntranceEnable")
    }

    private fun openCard(): View {
        val activity = GiftTestHost.startOnAScreen()
        val container = FrameLayout(activity).apply { id = 0x7e000004 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        // Runs two seconds of main-looper time so delayed work started by the tab settles before
        // the card is touched.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        return tab.requireView()
    }

    @Test
    fun walletAndWithdrawEntriesOpenTheirPages() {
        val root = openCard()
        val before = walletOpens()
        root.findViewById<View>(R.id.cl_money2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(before + 1, walletOpens())

        val pages = WebViewLauncher.launched.size
        root.findViewById<View>(R.id.v_right).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue("the withdraw entry opened nothing", WebViewLauncher.launched.size > pages)
        val page = WebViewLauncher.launched.last()
        assertEquals(UrlConstants.URL_PERSON_QUALIFY_WALLET, page.dataString)
        assertEquals("openWithFeature", page.getStringExtra(WebViewLauncher.EXTRA_ENTRY))
        assertEquals("145", page.getStringExtra("option5")) // WebParams.webFeature, the launcher's last option
    }

    @Test
    fun teenagerModeStopsTheWalletWithTheLimitDialog() {
        val root = openCard()
        val before = walletOpens()
        TeenagerModeStandIn.INSTANCE.setTeenagerModeOpenState(true)
        root.findViewById<View>(R.id.cl_money2).performClick()
        ShadowLooper.idleMainLooper()
        // The count must stay unchanged, because the teenager check stops the chain before the
        // wallet request and shows an alert dialog instead.
        assertEquals(before, walletOpens())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
    }

    @Test
    fun moneyBlocksShowWithTheHostsWithdrawSwitch() {
        System.setProperty("zwswitch.isMeTabMoneyWithdrawEntranceEnable", "true")
        val root = openCard()
        val shown = listOf(R.id.cl_money, R.id.cl_money2).filter { root.findViewById<View>(it).visibility == View.VISIBLE }
        // With the switch on, exactly one of the two money blocks is expected visible, not both.
        assertEquals(1, shown.size)
    }
}
