/*
 * Checks the Me tab's two menu lists after rendering the fragment in a bare activity. Titles are
 * read from each laid-out child's tv text, and tapping the decoration entry must add a web launch
 * with the decoration URL. A commission contract row for uid 10001 must add a citrine-income item
 * when the mask type is YOMI. The mask type is a global setting, so the second test restores ZW in
 * a finally block even if the wait fails.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.yy.dreamer.webview.WebViewLauncher
import constants.UrlConstants
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.plugin.dreamerhome.me.items.MeItemAdapter
import standin.server.ServerStore
import com.google.gson.JsonObject

/** The Me tab's menu grid, as the tab shows it: its entries are listed, "我的装扮" opens the decoration page, a contract adds its entry. */
@RunWith(RobolectricTestRunner::class)
class MeMenuGridTest {

    @Test
    fun decorationEntryOpensItsPage() {
        SvcTestHost.load()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000002 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val root = tab.requireView()
        // RecyclerView creates its child views during layout, so without these calls the title
        // lists below would be empty.
        root.measure(1080, 1920)
        root.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        val main = root.findViewById<RecyclerView>(R.id.rv1)
        val second = root.findViewById<RecyclerView>(R.id.rv2)
        // containsAll lets other entries appear in any order; only these two must be present.
        val titles = (0 until main.childCount).map { main.getChildAt(it).findViewById<TextView>(R.id.tv).text.toString() }
        assertTrue(titles.toString(), titles.containsAll(listOf("我的装扮", "我的关注")))
        val names = (0 until second.childCount).map { second.getChildAt(it).findViewById<TextView>(R.id.tv).text.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("帮助与反馈", "设置")))

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the entries ignore taps within a second of the last one
        val before = WebViewLauncher.launched.size
        // The child index equals the title index because both come from the same child order. If
        // the title is absent, indexOf gives -1 and getChildAt returns null, which fails the test.
        main.getChildAt(titles.indexOf("我的装扮")).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue("the decoration entry opened nothing", WebViewLauncher.launched.size > before)
        assertEquals(UrlConstants.URL_MY_DECORATION, WebViewLauncher.launched.last().dataString)
    }

    /** Outside the ZW app, a user the server has under a love-cash contract gets the "黄水晶收益" entry. */
    @Test
    fun contractedUserGetsTheCitrineIncomeEntry() {
        SvcTestHost.load()
        EnvironmentHelper.setMaskType(MaskType.YOMI) // the host runs the plug-in in the Yomi app
        try {
            // The contract row goes in before the tab is created, so the tab's contract query can
            // see it.
            ServerStore.getInstance().insert("commissionContracts", JsonObject().apply { addProperty("uid", 10001) })
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val container = FrameLayout(activity).apply { id = 0x7e000005 }
            activity.setContentView(container)
            val tab = MeTabFragment()
            activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
            val main = tab.requireView().findViewById<RecyclerView>(R.id.rv1)
            // This checks the adapter's items rather than child views, so no layout is needed for
            // this wait.
            assertTrue("no citrine entry", SvcTestHost.awaitMain {
                (main.adapter as MeItemAdapter).getItems().any { it.getTitle() == "黄水晶收益" }
            })
        } finally {
            EnvironmentHelper.setMaskType(MaskType.ZW)
        }
    }
}
