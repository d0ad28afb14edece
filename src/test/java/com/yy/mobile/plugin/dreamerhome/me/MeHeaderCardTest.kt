/*
 * Renders the Me tab fragment against data the test server store holds and waits for the card's
 * text views to reach the expected values. The first test checks the nickname. The second edits
 * the store before the fragment is created, setting the citrine amount and wallet currency for uid
 * 10001, and reads the expected wallet figure back from the store's revenue account rows. Each
 * wait idles the main looper in 300 ms steps so queued UI updates run between checks.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.ServerStore
import java.util.concurrent.TimeUnit

/** The Me tab's card shows the signed-in user and his amounts as the server stand-in has them. */
@RunWith(RobolectricTestRunner::class)
class MeHeaderCardTest {

    @Test
    fun cardShowsTheSignedInUser() {
        SvcTestHost.load()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000003 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val root = tab.requireView()

        val nick = root.findViewById<TextView>(R.id.tv_nick)
        SvcTestHost.awaitMain(30000) { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); nick.text.toString() == "test-user" }
        assertEquals("test-user", nick.text.toString())
    }

    /** The card's income is the server's citrine amount; its wallet is the account in the currency the server names (5: points, 68). */
    @Test
    fun cardShowsTheServersIncomeAndWalletAmounts() {
        SvcTestHost.load()
        val store = ServerStore.getInstance()
        // The store edits come before the fragment is added, so any request made when the tab
        // appears already reads them.
        store.find("citrines", "uid", 10001).addProperty("amount", 4321)
        store.find("walletDisplays", "uid", 10001).addProperty("currency", 5)
        // single() fails if no row, or more than one, matches uid 10001 with appId 68 and
        // currencyType 68, so the expected amount is unambiguous.
        val points = store.rows("revenueAccounts").map { it.asJsonObject }
            .single { it["uid"].asLong == 10001L && it["appId"].asInt == 68 && it["currencyType"].asInt == 68 }["amount"].asLong

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000004 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val income = tab.requireView().findViewById<TextView>(R.id.tv_income_number)
        val wallet = tab.requireView().findViewById<TextView>(R.id.tv_wallet_number)

        assertTrue("income not shown", SvcTestHost.awaitMain { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); income.text.toString() == "4321" })
        assertTrue("wallet not shown", SvcTestHost.awaitMain { wallet.text.toString() == "$points" })
    }
}
