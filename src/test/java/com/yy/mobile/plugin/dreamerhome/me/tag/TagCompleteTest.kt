package com.yy.mobile.plugin.dreamerhome.me.tag

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.usertag.SetUserTagFinishArgs
import com.google.gson.JsonParser
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUpdatedEvent
import com.yy.mobile.plugin.dreamerhomex.R
import homeapi.PluginHomeWraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import router.MainRouterStandIn
import standin.server.ServerStore
import usercache.UserInfoCacheApi

/**
 * The tag completion page the host gets from PluginHomeWraKey.createTagSelectFragment(): the
 * catalogue with the user's saved interests checked; choosing more and saving stores them, posts the
 * finish notice and the refreshed user, and opens the main screen on the tab of the larger group (games).
 */
@RunWith(RobolectricTestRunner::class)
class TagCompleteTest {

    /**
     * Depth-first search in child index order: returns the first TextView whose whole text equals
     * the given text, or null if none matches.
     */
    private fun findText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun chosenTagsAreSavedAndOpenTheGamesTab() {
        val app = RuntimeEnvironment.getApplication()
        // Main screens already recorded by earlier tests; dropping this many later leaves only the
        // one opened here.
        val mains = MainRouterStandIn.opened.size // the host's main-screen router
        // The block gives user 10001 one saved interest, id 302 of type 3, before the page is
        // created.
        SvcTestHost.load {
            ServerStore.getInstance().findUser(10001)
                .add("interest", JsonParser.parseString("""[{"id": 302, "typeId": 3, "interestName": "和平精英"}]"""))
        }
        val user = ServerStore.getInstance().findUser(10001)
        // Both observers subscribe before the submit click so the posts made during saving are
        // collected.
        val finished = EventBus.getDefault().observe(SetUserTagFinishArgs::class.java).test()
        val updated = EventBus.getDefault().observe(UserInfoUpdatedEvent::class.java).test()

        // the host hands the page the signed-in user's profile
        var me: ZyUserInfo? = null
        // The profile arrives asynchronously; awaitMain runs the main looper until the callback
        // has set it.
        DartsApi.getDartsNullable(UserInfoCacheApi::class.java)!!.getUserInfo(10001, UserLevel.Detail, false).subscribe { u -> me = u }
        assertTrue(SvcTestHost.awaitMain { me != null })
        val page = DartsApi.getDartsNullable(PluginHomeWraKey::class.java)!!.createTagSelectFragment()
        // Set before the fragment is added, so the arguments are present when the page first reads
        // them.
        page.arguments = bundleOf("USER" to me)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the page synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val groups = page.requireView().findViewById<ViewGroup>(R.id.dynamic_view_tag_layout)
        // The catalogue loads asynchronously; it is shown once both tag groups are present.
        assertTrue("catalogue not shown", SvcTestHost.awaitMain { groups.childCount == 2 })
        assertTrue("saved interest not checked", findText(groups, "和平精英")!!.isSelected)
        findText(groups, "王者荣耀")!!.performClick()
        page.requireView().findViewById<View>(R.id.tag_submit_btn).performClick()

        // The refreshed-user event marks the end of the save round trip, so the checks below run
        // only after it.
        assertTrue("interests not saved", SvcTestHost.awaitMain { updated.values().isNotEmpty() })
        assertEquals(listOf(301L, 302L), user.getAsJsonArray("interest").map { it.asJsonObject.get("id").asLong })
        assertEquals(listOf(SetUserTagFinishArgs(10001)), finished.values())
        assertEquals(listOf(301L, 302L), updated.values()[0].getUserInfo().interest.map { it.id })
        // single() fails if this test opened no main screen or more than one.
        val main = MainRouterStandIn.opened.drop(mains).single()
        // The defaults of 9 make a missing extra visible instead of passing as 0.
        assertEquals(listOf("0", 0, -1), listOf(main.getStringExtra("tab"), main.getIntExtra("cachedTab", 9), main.getIntExtra("cachedSubTab", 9)))
    }
}
