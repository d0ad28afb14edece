package com.yy.mobile.plugin.dreamerhome.playerpreview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.common.ui.widget.ActionBar
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.HttpTestSetup
import standin.server.ServerStore

/**
 * The player-centre video preview, opened as the RN plug-in's startPlayerCenterPreviewActivity does (the
 * activity with the caller's bundle): the video of the bundle plays, the uploader row shows, and the
 * action bar's right button reports the video (tip-off type 14) to the server.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerCenterPreviewTest {

    /**
     * Both urls go into the bundle and are expected back, video first, in the stored tip-off's
     * list.
     */
    private val video = "http://video.standin/10002/clip.mp4"
    private val cover = "http://img.standin/10002/clip.png"

    /** The bundle the caller passes: the reported user is the store's user 10002. */
    private fun bundleOf(uid: Long, videoUrl: String = video): Bundle {
        // The !! fails the test at once if the uid is not in the store; the nick is taken from the
        // store so the shown name matches its data.
        val user = ServerStore.getInstance().findUser(uid)!!
        return Bundle().apply {
            putString("video", videoUrl)
            putString("videoPic", cover)
            putLong("uid", uid)
            putString("nick", user.get("nick").asString)
            // Age and city come back joined on the uploader row's info line as "23岁 · Guangzhou".
            putInt("age", 23)
            putString("city", "Guangzhou")
        }
    }

    private fun open(extras: Bundle): PlayerCenterPreviewActivity {
        // The extras are copied into the intent, the way the caller hands its bundle over.
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerCenterPreviewActivity::class.java).putExtras(extras)
        return Robolectric.buildActivity(PlayerCenterPreviewActivity::class.java, intent).setup().get()
    }

    /**
     * Depth-first search in child index order for the first TextView whose whole text matches;
     * null if none does.
     */
    private fun findText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Clicks the row with this text in the newest dialog; because a click can open another dialog,
     * the next call looks at that newer one. The assertion names the missing row instead of
     * failing on a null.
     */
    private fun clickInLatestDialog(text: String) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val row = findText(dialog.window!!.decorView, text)
        assertNotNull("no row $text", row)
        row!!.performClick()
    }

    @Test
    fun opensWithTheVideoOfTheBundle() {
        HttpTestSetup.start()
        val activity = open(bundleOf(10002))
        val cover = activity.findViewById<View>(R.id.iv_player_center_preview_cover)
        // the player starts on the bundle's url; its first frame hides the cover
        assertTrue(SvcTestHost.awaitMain { cover.visibility == View.GONE })
        val playView = activity.findViewById<ViewGroup>(R.id.rl_player_center_video_play_view)
        // The play view holds just the one player view.
        assertEquals(1, playView.childCount)
        val user = activity.findViewById<ViewGroup>(R.id.fl_player_center_preview_user_container)
        val info = user.getChildAt(0) as PlayerCenterUserInfoView
        assertEquals("second-user", info.nickView.text.toString())
        assertEquals("23岁 · Guangzhou", info.infoView.text.toString())
    }

    @Test
    fun withoutVideoTheScreenCloses() {
        HttpTestSetup.start()
        val activity = open(bundleOf(10002, videoUrl = ""))
        // The wait result is ignored; the equality check below fails if no toast ever appears.
        SvcTestHost.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("视频地址为空", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reportSendsATipOff() {
        HttpTestSetup.start()
        val activity = open(bundleOf(10002))
        val bar = activity.findViewById<ActionBar>(R.id.action_bar_player_center_preview)
        bar.rightView.performClick()
        clickInLatestDialog("举报")
        clickInLatestDialog("低俗擦边")
        assertTrue(SvcTestHost.awaitMain { ServerStore.getInstance().rows("tipOffs").size() == 1 })
        val row = ServerStore.getInstance().rows("tipOffs")[0].asJsonObject
        assertEquals(10001L, row.get("reporter").asLong)
        assertEquals(10002L, row.get("uid").asLong)
        assertEquals(14, row.get("type").asInt)
        assertEquals(listOf(video, cover), row.getAsJsonArray("list").map { it.asString })
        // The success toast shows only after the server has answered.
        assertTrue(SvcTestHost.awaitMain { ShadowToast.getTextOfLatestToast() == "举报成功，我们将在24小时内处理该问题" })
    }

    @Test
    fun reportOfOneselfShowsTheServersReason() {
        HttpTestSetup.start()
        // Here the reported uid equals the reporter, 10001.
        val activity = open(bundleOf(10001))
        activity.findViewById<ActionBar>(R.id.action_bar_player_center_preview).rightView.performClick()
        clickInLatestDialog("举报")
        clickInLatestDialog("政治，色情等非法内容")
        assertTrue(SvcTestHost.awaitMain { ShadowToast.getTextOfLatestToast() == "不能举报自己" })
        // No row may be stored for a refused report.
        assertFalse(ServerStore.getInstance().rows("tipOffs").size() > 0)
    }
}
