package com.yy.mobile.plugin.dreamerhome.me

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginInfo
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.ServerStore

/**
 * The debug AI-avatar generator of the Me card, pointed by its setting at the local server stand-in: the sheet
 * lists the server's avatars; picking a candidate makes it the chosen avatar on the server.
 */
@RunWith(RobolectricTestRunner::class)
class MeAiAvatarTest {

    /** loads the plug-in in debug, shows the Me tab and taps its AI-avatar entry: the sheet it opens */
    private fun openSheet(avatarUrl: String = ""): Dialog {
        BasicConfig.getInstance().setDebuggable(true)
        SvcTestHost.load()
        if (avatarUrl.isNotEmpty()) LoginManager.login(LoginInfo(10001L, 20001L, "test-user", avatarUrl, "test-session-1"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000005 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val entry = tab.requireView().findViewById<View>(R.id.iv_ai_avatar)
        assertEquals(View.VISIBLE, entry.visibility)

        entry.performClick()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun sheetListsServerAvatarsAndPicksOne() {
        val sheet = openSheet()
        val list = sheet.findViewById<RecyclerView>(R.id.rv_avatar)
        SvcTestHost.awaitMain(20000) { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)

        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick() // a made avatar (state 2): its candidates
        val candidates = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_avatar2)
        assertEquals(2, candidates.adapter!!.itemCount)
        candidates.measure(1080, 1920)
        candidates.layout(0, 0, 1080, 1920)
        candidates.getChildAt(1).performClick()

        val row = { ServerStore.getInstance().rows("aiAvatars")[0].asJsonObject }
        SvcTestHost.awaitMain(20000) { row().get("state").asInt == 1 }
        assertEquals(1, row().get("state").asInt)
        assertEquals("http://127.0.0.1/aiavatar/1b.png?x=1&y=2", row().get("appUrl").asString) // its own query arrives whole
    }

    @Test
    fun generateSendsTheUsersAvatarToTheServer() {
        val avatarUrl = "http://127.0.0.1/portrait/my avatar.png?size=big&v=2" // a space and a second parameter
        val sheet = openSheet(avatarUrl)
        val avatars = { ServerStore.getInstance().rows("aiAvatars") }
        val before = avatars().size()

        sheet.findViewById<View>(R.id.tv_do).performClick()
        SvcTestHost.awaitMain(20000) { avatars().size() > before }
        val made = avatars()[before].asJsonObject
        assertEquals("me", made.get("name").asString)
        assertEquals("$avatarUrl?variant=1", made.getAsJsonArray("appBackupUrl")[0].asString)
    }
}
