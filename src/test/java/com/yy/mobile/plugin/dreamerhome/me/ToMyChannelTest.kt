package com.yy.mobile.plugin.dreamerhome.me

import androidx.fragment.app.FragmentActivity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginInfo
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftTestHost
import com.yy.mobile.plugin.dreamerhome.utils.NavRestHandler
import navigation.ChannelNavigationStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.server.ServerStore

/**
 * "Enter my room" (the flavor's route channel/myroom): the loading popup asks the server for the caller's own
 * room, which the server creates on the first ask, and the room is opened through the channel navigation; a
 * caller the server has no user for gets the failure toast and no room.
 */
@RunWith(RobolectricTestRunner::class)
class ToMyChannelTest {

    private val channel = ChannelNavigationStandIn.INSTANCE // the host's channel navigation

    @Before
    fun setUp() {
        GiftTestHost.startOnAScreen()
        channel.requests.clear()
    }

    @After
    fun tearDown() = LoginManager.login(LoginManager.TEST_USER)

    private fun openMyRoom(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NavRestHandler.getInstance().handleNavString(activity, "yymobile://channel/myroom")
        return activity
    }

    @Test
    fun myRoomIsCreatedByTheServerAndOpened() {
        val activity = openMyRoom()

        assertTrue("room not opened", SvcTestHost.awaitMain { channel.requests.isNotEmpty() })
        val room = ServerStore.getInstance().find("myRooms", "uid", 10001L)
        val open = channel.requests.single()
        assertEquals("channel.toChannel", open.action)
        assertEquals(room.get("topSid").asLong, open.getLongExtra("sid", 0))
        assertEquals(room.get("subSid").asLong, open.getLongExtra("ssid", 0))
        assertEquals("1", open.getStringExtra("templateId"))
        assertTrue(SvcTestHost.awaitMain { activity.supportFragmentManager.fragments.none { it is ToMyChannelLoadingFragment } })
    }

    @Test
    fun callerWithoutAProfileGetsTheFailureToast() {
        LoginManager.login(LoginInfo(10999L, 20999L, "nobody", "", "no-session"))
        openMyRoom()

        assertTrue(SvcTestHost.awaitMain { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("跳转直播间失败", ShadowToast.getTextOfLatestToast())
        assertTrue(channel.requests.isEmpty())
        assertEquals(0, ServerStore.getInstance().rows("myRooms").size())
    }
}
