/*
 * Tests the share core looked up through Darts against the test host and its server store.
 * queryToken either returns a token at once or, with needRiskVerify, passes a risk pre-check
 * first, and a notice from that check holds the token back until its dialog's OK is clicked. Each
 * returned token is checked against the newest stored token row, the link's query and the
 * configured share text. The clipboard test feeds a real share text, made by token(), to the
 * alternate core's init and expects a channel entry request and a token report row. The host must
 * be loaded before any Darts lookup.
 */
package core.powercorps

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import channel.ChannelInfo2
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.core.powercorps.bean.NorreLorTokenData
import homepowercorps.HomePowerCorpsCoreKey
import homepowercorpsalt.HomePowerCorpsCoreKeyAlt
import navigation.ChannelNavigationStandIn
import permission.ClipboardPermissionApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import standin.server.ServerStore

/**
 * The share-link token: queryToken for a link asks the share service (6288 2661/2662) for a token of
 * the link and its query; the share text comes back with the current room's name put in for "{roomname}".
 * The clipboard watchword: shared text pasted into the clipboard is parsed by the share service (2663/2664)
 * and its room is entered, the token reported (2667/2668) and the clipboard cleared.
 */
@RunWith(RobolectricTestRunner::class)
class ShareTokenTest {

    /**
     * Loads the host before the lookup, because the key is looked up only after the load; the !!
     * fails the test at once if nothing is registered.
     */
    private fun start(): HomePowerCorpsCoreKey {
        SvcTestHost.load()
        return DartsApi.getDartsNullable(HomePowerCorpsCoreKey::class.java)!!
    }

    /**
     * Subscribes a test observer, waits until exactly one value has arrived and returns it, so the
     * clipboard test gets a real share text to paste.
     */
    private fun token(core: HomePowerCorpsCoreKey, link: String): NorreLorTokenData {
        val result = core.queryToken(false, "1", link).test()
        assertTrue(SvcTestHost.awaitMain { result.valueCount() == 1 })
        return result.values()[0]
    }

    @Test
    fun tokenOfALinkComesBackWithTheRoomName() {
        val core = start()
        val store = ServerStore.getInstance()

        // The link carries topsid=5 and subsid=6: the stored row keeps the url without its query,
        // while the returned url keeps both parameters.
        val result = core.queryToken(false, "1", "https://share.example/room?topsid=5&subsid=6").test()

        assertTrue(SvcTestHost.awaitMain { result.valueCount() == 1 })
        val data = result.values()[0]
        // last() takes the newest row, which is expected to be the token this query just made.
        val row = store.rows("shareTokens").last().asJsonObject
        assertEquals(row["token"].asString, data.token)
        assertEquals(LoginManager.TEST_USER.uid, row["uid"].asLong)
        assertEquals("https://share.example/room", row["url"].asString)
        val link = Uri.parse(data.url)
        assertEquals(listOf("5", "6"), listOf(link.getQueryParameter("topsid"), link.getQueryParameter("subsid")))
        // Falls back to "" when no ChannelInfo2 is registered or it has no room name, so
        // "{roomname}" is then expected to be removed from the text.
        val room = ServiceLocator.get(ChannelInfo2::class.java)?.currentRoomName ?: ""
        val text = store.find("shareConfig", "name", "shareTokenText")["value"].asString
        // The expected text is the template with the room name put in, then " ####", the token and
        // "####"; a token abc ends the text with " ####abc####".
        assertEquals(text.replace("{roomname}", room) + " ####" + data.token + "####", data.shareText)
        assertEquals(data, core.tokeData())
    }

    /** needRiskVerify: the share service's risk pre-check (6288 2665/2666) passes first, then the token comes back. */
    @Test
    fun riskCheckedTokenComesBack() {
        SvcTestHost.load()
        val core = DartsApi.getDartsNullable(HomePowerCorpsCoreKey::class.java)!!

        // needRiskVerify true sends the pre-check before the token is asked for.
        val result = core.queryToken(true, "1", "https://share.example/room?topsid=5&subsid=6").test()

        assertTrue(SvcTestHost.awaitMain { result.valueCount() == 1 })
        assertEquals(ServerStore.getInstance().rows("shareTokens").last().asJsonObject["token"].asString, result.values()[0].token)
    }

    /** A pre-check answered with result 2 shows the server's notice; its OK hands the token on. */
    @Test
    fun riskNoticeIsShownBeforeTheToken() {
        SvcTestHost.load()
        Robolectric.buildActivity(Activity::class.java).setup()
        // A riskNotice on the user makes the pre-check answer with that notice; the activity set
        // up above gives the dialog a window to show in.
        ServerStore.getInstance().findUser(LoginManager.TEST_USER.uid).addProperty("riskNotice", "分享过于频繁，请稍后再试")
        val core = DartsApi.getDartsNullable(HomePowerCorpsCoreKey::class.java)!!

        val result = core.queryToken(true, "1", "https://share.example/room?topsid=5&subsid=6").test()

        assertTrue(SvcTestHost.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("分享过于频繁，请稍后再试", org.robolectric.Shadows.shadowOf(dialog).message.toString())
        // While the dialog is open the observer holds nothing, even though the next check finds
        // that the server has already written the token row.
        assertEquals(0, result.valueCount())
        assertTrue(SvcTestHost.awaitMain { ServerStore.getInstance().rows("shareTokens").size() > 0 })
        // The positive button releases the held token to the observer.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(SvcTestHost.awaitMain { result.valueCount() == 1 })
    }

    @Test
    fun pastedTokenEntersItsRoom() {
        val core = start()
        val rooms = ChannelNavigationStandIn.INSTANCE // the host's channel navigation
        rooms.requests.clear()
        // Granted before any share text is handed over, so the watchword path is allowed to read
        // it.
        DartsApi.getDartsNullable(ClipboardPermissionApi::class.java)!!.grantPermission() // as the privacy settings do
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shared = token(core, "https://share.example/room?topsid=5&subsid=6")

        // The share text is passed directly as the pasted content; the last argument is null.
        DartsApi.getDartsNullable(HomePowerCorpsCoreKeyAlt::class.java)!!.init(activity, shared.shareText, null)

        assertTrue(SvcTestHost.awaitMain { rooms.requests.any { it.action == "channel.toChannel" } })
        val enter = rooms.requests.first { it.action == "channel.toChannel" }
        // sid and ssid come from the link's topsid and subsid; the default 0 would show up as a
        // missing extra.
        assertEquals(listOf(5L, 6L), listOf(enter.getLongExtra("sid", 0), enter.getLongExtra("ssid", 0)))
        assertEquals(shared.token, enter.getStringExtra("extra_watchword"))
        // The token report is written asynchronously, so the test waits for a tokenReports row
        // with this token.
        assertTrue(SvcTestHost.awaitMain { ServerStore.getInstance().find("tokenReports", "token", shared.token) != null })
    }
}
