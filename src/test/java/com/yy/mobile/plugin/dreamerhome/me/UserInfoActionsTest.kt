/*
 * Opens another user's profile page as the signed-in user 10001 and checks follow, unfollow, chat
 * and decoration behaviour. The results are read from the server store's follows table, the
 * UserStore state, the IM plug-in's opened intents and the entry-show tab's web view. The page
 * loads through the service host asynchronously, so every view check goes through await. The
 * follow tests reopen the profile to see what a fresh read from the server shows. The companion's
 * openProfile and await are also used by ReportActionsTest, so a change to either affects both
 * files.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.dreamer.webview.SafeWebView
import com.yy.mobile.dreamer.baseapi.model.store.UserStore
import com.yy.mobile.dreamer.baseapi.model.store.UserStoreState
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.dreamerhomex.R
import focuscore.FocusCoreDelegateKey
import inject.delegate.FocusCoreDelegateImpl
import navigation.PluginImStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.ServerStore
import java.time.Duration

/**
 * Acting on another user from the profile page (/home/me/userinfo): follow, chat, and what the
 * follow state read from the server shows; the decoration tab's "use" bar.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoActionsTest {

    /**
     * True when any follows row has uid equal to from and target equal to to; a row lacking either
     * field fails in asLong.
     */
    private fun follows(from: Long, to: Long) = ServerStore.getInstance().rows("follows")
        .any { it.asJsonObject["uid"].asLong == from && it.asJsonObject["target"].asLong == to }

    /**
     * Counts the follows rows targeting uid, the figure the page's fan count is expected to show.
     */
    private fun fansOf(uid: Long) = ServerStore.getInstance().rows("follows").count { it.asJsonObject["target"].asLong == uid }

    private fun bottomOps(activity: Activity) = activity.findViewById<View>(R.id.ll_bottom_ops)
    private fun focusBtn(activity: Activity) = activity.findViewById<View>(R.id.focus_btn)
    private fun fansCount(activity: Activity) = activity.findViewById<TextView>(R.id.tv_fans_count)?.text?.toString()

    @Test
    fun followFromTheProfileIsStoredAndHidesTheFollowButton() {
        SvcTestHost.load()
        // the signed-in user does not follow 10002 yet
        ServerStore.getInstance().rows("follows").removeAll { it.asJsonObject["uid"].asLong == 10001L && it.asJsonObject["target"].asLong == 10002L }
        // Counted after the follow was removed, so before + 1 is the figure once the click stores
        // it; for example 4 fans before means "5" on the reopened page.
        val before = fansOf(10002)
        val activity = openProfile(10002)
        // The bottom bar becomes visible once the follow state is shown, so waiting on it keeps
        // the button check from running too early.
        assertTrue("follow state not shown", await { bottomOps(activity).visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, focusBtn(activity).visibility)
        assertTrue(await { fansCount(activity) == "$before" })

        focusBtn(activity).performClick()

        assertTrue("follow not stored", await { follows(10001, 10002) })
        assertTrue("follow button still shown", await { focusBtn(activity).visibility == View.GONE })
        // The follow must also reach the shared UserStore; its state is cast to UserStoreState to
        // read the following set.
        assertTrue(10002L in (UserStore.state as UserStoreState).following)
        assertEquals("已关注", ShadowToast.getTextOfLatestToast())
        // the next read shows the new fan and no follow button
        val again = openProfile(10002)
        assertTrue(await { fansCount(again) == "${before + 1}" })
        assertTrue(await { bottomOps(again).visibility == View.VISIBLE })
        assertEquals(View.GONE, focusBtn(again).visibility)
    }

    @Test
    fun followedUserShowsNoFollowButtonUntilUnfollowed() {
        SvcTestHost.load()
        // Precondition: the loaded store already holds 10001 following 10002; without it the test
        // stops here instead of failing later for a less clear reason.
        assertTrue(follows(10001, 10002))
        val activity = openProfile(10002)
        assertTrue(await { bottomOps(activity).visibility == View.VISIBLE })
        assertEquals(View.GONE, focusBtn(activity).visibility)
        val fans = fansOf(10002)

        // unfollowed through the plug-in's follow delegate (its Darts key), as the follow lists do
        val delegate = DartsApi.getDartsNullable(FocusCoreDelegateKey::class.java) as FocusCoreDelegateImpl
        // test() subscribes to the unfollow; once one value has arrived, the follows row must be
        // gone.
        val reply = delegate.unFocusUser(10002).test()
        assertTrue(await { reply.valueCount() == 1 })
        assertFalse(follows(10001, 10002))

        val again = openProfile(10002)
        assertTrue(await { bottomOps(again).visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, focusBtn(again).visibility)
        // fans was counted while the follow still existed, so the reopened page must show one
        // fewer.
        assertTrue(await { fansCount(again) == "${fans - 1}" })
    }

    @Test
    fun followRejectedByTheServerKeepsTheButtonAndSaysWhy() {
        SvcTestHost.load()
        val activity = openProfile(10099)   // no such user on the server
        assertTrue(await { bottomOps(activity).visibility == View.VISIBLE })
        focusBtn(activity).performClick()
        // The server's refusal text is what the toast shows, and the button stays visible because
        // no follow was stored.
        assertTrue(await { ShadowToast.getTextOfLatestToast() == "用户10099不存在" })
        assertEquals(View.VISIBLE, focusBtn(activity).visibility)
        assertFalse(follows(10001, 10099))
    }

    @Test
    fun chatOpensThePersonalChatOfTheImPlugin() {
        SvcTestHost.load()
        val activity = openProfile(10002)
        // The number of chats opened so far is kept, so the wait below needs a new chat rather
        // than one left over from an earlier test.
        val opened = PluginImStandIn.INSTANCE.opened.size
        activity.findViewById<View>(R.id.chat_btn).performClick()
        assertTrue("no chat opened", await { PluginImStandIn.INSTANCE.opened.size > opened })
        val chat = PluginImStandIn.INSTANCE.opened.last()
        assertEquals("standin-im://chat", chat.dataString)
        assertEquals("10002", chat.getStringExtra("uid"))
        assertEquals("2", chat.getStringExtra("fromType"))
        // The same intent must be the activity's next started activity, which shows that the page
        // itself started the chat.
        assertEquals(chat, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun decorationPickedOnTheEntryShowTabShowsTheUseBarAndTellsThePage() {
        SvcTestHost.load()
        val activity = openProfile(10002)
        // the entry-show tab as its pager puts it on the profile
        val tab = EnterShowTabFragment().apply { arguments = androidx.core.os.bundleOf("gift_key_uid" to 10002L) }
        // commitNow attaches the tab at once, so the JS method it registers exists before invoke
        // is called.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        await { tab.isVisible }

        // the page picks a decoration through the JS method the tab registered
        com.yy.common.javascript.BindPhone.invoke("decoration", "selectItem", "{\"text\":\"使用座驾\",\"decorationId\":77}", null)
        val bar = activity.findViewById<View>(R.id.use_user_decoration)
        val button = activity.findViewById<TextView>(R.id.use_user_decoration_btn)
        assertTrue("use bar not shown", await { bar.visibility == View.VISIBLE })
        assertEquals("使用座驾", button.text.toString())

        button.performClick()
        val web = tab.requireView().findViewById<SafeWebView>(R.id.web_view)
        // Tapping the button makes the tab load a javascript: URL that calls decorationBtnClick
        // with the picked id 77, and it hides the bar.
        assertTrue(await { shadowOf(web).lastLoadedUrl == "javascript:window.decorationBtnClick(77)" })
        assertEquals(View.GONE, bar.visibility)
    }

    /** The profile page as the program opens it, shared with ReportActionsTest. */
    companion object {
        /** Opens the profile as the program does (NavigationUtils.toUserInfo, the route). */
        internal fun openProfile(uid: Long): UserInfoActivity {
            val app = RuntimeEnvironment.getApplication()
            // toUserInfo starts the activity from the application; the shadow's
            // nextStartedActivity takes that intent, which must name UserInfoActivity, and the
            // activity is built from it so its extras are exactly those the navigation sets.
            NavigationUtils.toUserInfo(app, uid)
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(UserInfoActivity::class.java.name, intent.component?.className)
            return Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()
        }

        /** Runs the main looper (its clock moving on, for animations) until done() holds. */
        internal fun await(done: () -> Boolean): Boolean {
            // Up to 300 rounds: each moves the main looper's clock on by 50 ms and runs the tasks
            // that are due, then sleeps 20 ms of real time so background work can post back. That
            // comes to at most 15 s of looper time and about 6 s of wall time. After the loop, the
            // last call to done() gives the result.
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (done()) return true
                Thread.sleep(20)
            }
            return done()
        }
    }
}
