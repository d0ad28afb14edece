package com.yy.mobile.plugin.dreamerhome.me

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.ProfileShareViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import share.ShareCoreStandIn
import standin.server.ServerStore
import statistic.StatisticRecorder

/**
 * Sharing another user's profile from the profile page: the view model builds the card (the title the
 * server holds for the user, else a built-in phrase with the nick cut to 5 characters; the link by yyno),
 * the page's collector shows the share dialog, and a platform tapped is reported (60142610, shr_chnl) before
 * the share goes on.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileShareTest {

    private lateinit var page: UserInfoFragment

    @Before
    fun setUp() {
        SvcTestHost.load()
        ShareCoreStandIn.shared.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java).putExtra("extra_uid", 10002L)
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()
        page = activity.supportFragmentManager.findFragmentById(R.id.rl_container) as UserInfoFragment
    }

    /** the share of uid 10002 through the view model and the page's collector; returns the dialog's root */
    private fun share(): View {
        val viewModel = ProfileShareViewModel(RuntimeEnvironment.getApplication())
        page.lifecycleScope.launch { viewModel.getShareEvent().collect(ShareCollector(page)) }
        viewModel.triggerShare(10002L, 30002L, "second-user", "http://127.0.0.1/avatar/10002.png")
        assertTrue("no share dialog", SvcTestHost.awaitMain {
            ShadowDialog.getLatestDialog()?.window?.decorView?.findViewWithTag<View>("Wechat") != null
        })
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    @Test
    fun serverTitleIsSharedAndThePlatformReported() {
        ServerStore.getInstance().findUser(10002).add("shareTitle", JsonObject().apply {
            addProperty("mainTitle", "Meet second-user")
            addProperty("subTitle", "Come and say hi")
        })
        share().findViewWithTag<View>("Wechat").performClick()

        val (platform, model) = ShareCoreStandIn.shared.single()
        assertEquals("Wechat", platform)
        assertEquals("Meet second-user", model.title)
        assertEquals("Come and say hi", model.text)
        assertEquals(10002L, model.uid)
        assertTrue(model.url, model.url.contains("yyno=30002"))
        val event = StatisticRecorder.INSTANCE.events.last { it.eventId == "60142610" }
        assertEquals("1", event.properties["shr_chnl"])
    }

    @Test
    fun withoutAServerTitleABuiltInPhraseNamesTheCutNick() {
        share().findViewWithTag<View>("QQ").performClick()

        val model = ShareCoreStandIn.shared.single().second
        assertTrue(model.title, model.title.contains("secon..."))
        assertEquals("3", StatisticRecorder.INSTANCE.events.last { it.eventId == "60142610" }.properties["shr_chnl"])
    }
}
