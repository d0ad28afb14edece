/*
 * Drives the profile page's more menu for uid 10002, or for the absent uid 10099, and checks what
 * the server store holds afterwards. Each test loads the service host, opens the profile with
 * UserInfoActionsTest.openProfile and waits with UserInfoActionsTest.await. It then walks the
 * dialogs with openMoreMenu and tapRow, which click and then drain the main looper so the next
 * dialog is showing before it is looked up. Results are read back through rows from the tipOffs,
 * reports, storageObjects and blocks tables, filtered by the signed-in uid 10001 and the target,
 * and from the latest toast.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import block.BlockService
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import standin.server.ServerStore

/**
 * Report and block from the profile page's more menu (/home/me/userinfo): the voice report as a tip-off, the block
 * through the plug-in's block service (the IM plug-in's relation service) into the server's block list.
 */
@RunWith(RobolectricTestRunner::class)
class ReportActionsTest {

    /**
     * Depth-first search for the first TextView whose text equals text exactly, children visited
     * in index order; returns null when nothing in the tree matches, so a label differing only by
     * spaces is not found.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the row of the latest dialog showing text. */
    private fun tapRow(text: String) {
        // The latest AlertDialog must still be showing, otherwise the rows of an already dismissed
        // dialog would be searched and clicked.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue("no dialog", dialog != null && dialog.isShowing)
        val row = find(dialog.window!!.decorView, text)
        assertNotNull("no row $text", row)
        // Draining the main looper runs the work the click posted, such as showing the next
        // dialog, before the caller looks for it.
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openMoreMenu(activity: UserInfoActivity) {
        // performClick fires the listener even on a hidden view, so the visibility check is what
        // proves the menu is reachable for this profile.
        val more = activity.findViewById<View>(R.id.more_btn)
        assertEquals(View.VISIBLE, more.visibility)
        more.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Rows of a server table whose uidField equals uid and whose targetField equals target; the
     * field names differ per table (tipOffs use reporter and uid, reports and blocks use uid and
     * targetUid), and a row missing either field fails in asLong.
     */
    private fun rows(table: String, uid: Long, target: Long, uidField: String, targetField: String) =
        ServerStore.getInstance().rows(table).map { it.asJsonObject }
            .filter { it[uidField].asLong == uid && it[targetField].asLong == target }

    @Test
    fun voiceReportSendsTheProfileAudioAsTipOff() {
        SvcTestHost.load()
        // This path is the evidence the voice report must send; the last assertion compares the
        // tip-off's first list entry with it.
        ServerStore.getInstance().findUser(10002).addProperty("audio", "bs2://files/voice-10002.aac")
        val activity = UserInfoActionsTest.openProfile(10002)
        // Waiting for the nick means the profile has been read from the server before the menu is
        // used.
        assertTrue(UserInfoActionsTest.await { activity.findViewById<TextView>(R.id.top_nick_tv)?.text?.isNotEmpty() == true })
        openMoreMenu(activity)
        tapRow("举报")
        tapRow("音频资料涉黄/涉政")

        assertTrue(UserInfoActionsTest.await { ShadowToast.getTextOfLatestToast() == "举报成功" })
        // last() takes the newest tip-off from 10001 about 10002, so older rows for the same pair
        // do not affect the checks.
        val tipOff = rows("tipOffs", 10001, 10002, "reporter", "uid").last()
        assertEquals(12, tipOff["type"].asInt)
        assertEquals("bs2://files/voice-10002.aac", tipOff["list"].asJsonArray[0].asString)
    }

    @Test
    fun screenshotReportFilesTheUploadedShotThroughTheImPlugin() {
        SvcTestHost.load()
        val activity = UserInfoActionsTest.openProfile(10002)
        assertTrue(UserInfoActionsTest.await { activity.findViewById<TextView>(R.id.top_nick_tv)?.text?.isNotEmpty() == true })
        // The table may already hold reports for this pair, so the count is taken first and the
        // check is that exactly one was added.
        val before = rows("reports", 10001, 10002, "uid", "targetUid").size
        openMoreMenu(activity)
        tapRow("举报")
        // The category is clicked directly rather than through tapRow, so the looper is not
        // drained here; the await on the toast below runs it.
        val category = find(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView, "广告营销")
        assertNotNull(category)
        category!!.performClick()

        val done = activity.getString(R.string.report_success)
        assertTrue("no report answer", UserInfoActionsTest.await { ShadowToast.getTextOfLatestToast() == done })
        val filed = rows("reports", 10001, 10002, "uid", "targetUid")
        assertEquals(before + 1, filed.size)
        assertEquals(1, filed.last()["type"].asInt)
        // the evidence is the screenshot the storage holds
        val shot = filed.last()["reason"].asString
        // The report's reason is a storage URL, and the same URL must exist in storageObjects,
        // which ties the report to an uploaded screenshot.
        assertTrue(shot, shot.startsWith("bs2://files/screenshot_"))
        assertTrue(ServerStore.getInstance().rows("storageObjects").any { it.asJsonObject["url"].asString == shot })
    }

    @Test
    fun blockFromTheMoreMenuPutsTheUserOnTheBlockList() {
        SvcTestHost.load()
        // Every earlier block of 10002 is removed first, so the count of exactly one below is the
        // block made by this test.
        ServerStore.getInstance().rows("blocks").removeAll { it.asJsonObject["targetUid"].asLong == 10002L }
        val activity = UserInfoActionsTest.openProfile(10002)
        openMoreMenu(activity)
        tapRow("屏蔽")
        // The block row opens a confirm dialog, and only its positive button sends the block.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val done = activity.getString(R.string.block_msg_success)
        assertTrue("no block answer", UserInfoActionsTest.await { ShadowToast.getTextOfLatestToast() == done })
        assertEquals(1, rows("blocks", 10001, 10002, "uid", "targetUid").size)
        // the next read of the block state (the plug-in's block service) says blocked
        val state = ServiceLocator.get(BlockService::class.java).isBlocked(10002).test()
        // test() subscribed to the block service's reply; one value must arrive, and it must be
        // true.
        assertTrue(UserInfoActionsTest.await { state.valueCount() == 1 })
        assertEquals(true, state.values()[0])
    }

    @Test
    fun blockOfAnUnknownUserIsRefusedAndNothingStored() {
        SvcTestHost.load()
        val activity = UserInfoActionsTest.openProfile(10099)   // no such user on the server
        openMoreMenu(activity)
        tapRow("屏蔽")
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val error = activity.getString(R.string.block_msg_error)
        assertTrue(UserInfoActionsTest.await { ShadowToast.getTextOfLatestToast() == error })
        // The check ignores the blocker's uid, so no row for 10099 may exist at all.
        assertFalse(ServerStore.getInstance().rows("blocks").any { it.asJsonObject["targetUid"].asLong == 10099L })
    }
}
