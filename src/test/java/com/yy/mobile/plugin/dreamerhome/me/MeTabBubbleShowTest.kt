package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.ServerStore
import java.util.concurrent.TimeUnit

/**
 * Me-tab tip bubbles: showing the tab asks the pendant service (uri 1108); the wallet
 * entrance's bubble (id 100) from the stand-in's reply is drawn as a native tip in the card and its
 * dupKey is kept in MMKV KEY_ME_TAB so it is not shown again.
 */
@RunWith(RobolectricTestRunner::class)
class MeTabBubbleShowTest {

    @After
    fun clearSwitch() {
        System.clearProperty("zwswitch.isMeTabMoneyWithdrawEntranceEnable")
    }

    private fun tips(view: View): List<String> = when {
        view is TextView && view.id == R.id.bl_tips_text -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { tips(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun walletBubbleShowsInTheCardAndIsRemembered() {
        SvcTestHost.load()
        // the host's switch config with the Me card's money entrance on (without it the card hides the wallet)
        System.setProperty("zwswitch.isMeTabMoneyWithdrawEntranceEnable", "true")
        val payload = ServerStore.getInstance().rows("pendants").map { it.asJsonObject }.first { it["type"].asInt == 3 } // the Me-tab list
        val bubbles = com.google.gson.JsonParser.parseString(payload["payload"].asString).asJsonObject
        bubbles["data"].asJsonArray[0].asJsonObject.addProperty("dupKey", "wallet-gift-7")
        payload.addProperty("payload", bubbles.toString())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000005 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        val fm = activity.supportFragmentManager
        fm.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val root = tab.requireView()
        root.measure(1080, 1920)
        root.layout(0, 0, 1080, 1920)
        Thread.sleep(500) // the service subscribes its request stream on an io thread when first used
        // the host's tab bar hides and shows the tab; on show it asks for the bubbles again
        fm.beginTransaction().hide(tab.getFragment()).commitNow()
        fm.beginTransaction().show(tab.getFragment()).commitNow()

        assertTrue(SvcTestHost.awaitMain(15000) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            tips(root).isNotEmpty()
        })
        assertTrue(tips(root).toString(), tips(root).all { it == "新人钱包礼包" })
        val seen = MMKV.mmkvWithID("KEY_ME_TAB").getString("MeTabBubble_${LoginHelper.getUid()}_100", null)
        assertEquals("wallet-gift-7", seen)
    }
}
