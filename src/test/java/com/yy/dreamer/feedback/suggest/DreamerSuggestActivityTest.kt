/*
 * Drives the feedback activity under Robolectric to check the category list, the cash-withdrawal
 * interception, the form's checks, the sent row and the attached picture. Each test loads the
 * service host, then opens the activity with an intent that carries an app id and an optional
 * forced page. The tests read the category list, then the detail form fragment that the activity
 * adds under a tag, and finally the rows that the server store keeps under "feedbacks". Server
 * replies and sends arrive asynchronously, so the helpers pump the paused main looper and poll
 * until the result shows. The detail form exists only after a pick or when a forced page is given.
 */
package com.yy.dreamer.feedback.suggest

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.dreamer.feedback.widget.CustomDatePickerDialog
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import standin.server.ServerStore
import java.io.File
import java.time.Duration
import java.util.Calendar

/**
 * The full-screen feedback page as the host opens it: categories from the server, the pick, the
 * cash-withdrawal interception, the form's checks, the send to the server and the picture.
 */
@RunWith(RobolectricTestRunner::class)
class DreamerSuggestActivityTest {
    @Before
    fun start() {
        // Runs before every test, so the services that ServiceLocator serves and the server store
        // are ready before any activity is built.
        SvcTestHost.load()
    }

    /**
     * Polls done until timeoutMs passes. Each round first moves the main looper's clock 50 ms
     * ahead, then sleeps 20 ms of real time. With the default 10000 ms there are at most 500
     * rounds.
     */
    private fun await(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // idleFor runs the tasks that fall due within the next 50 ms of looper time, so a post
            // delayed by one second falls due after 20 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done()
    }

    /**
     * The activity returned here has already been through setup, so it is created, started,
     * resumed and visible.
     */
    private fun open(forceJumpPage: String = ""): DreamerSuggestActivity = build(forceJumpPage).get()

    /**
     * Returns the controller instead of the activity, so a test can recreate the screen. An empty
     * forceJumpPage means no page is forced.
     */
    private fun build(forceJumpPage: String = ""): ActivityController<DreamerSuggestActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), DreamerSuggestActivity::class.java)
            .putExtra(DreamerSuggestActivity.EXTRA_APP_ID, "test-app")
            .putExtra(DreamerSuggestActivity.EXTRA_FORCE_JUMP_PAGE, forceJumpPage)
        return Robolectric.buildActivity(DreamerSuggestActivity::class.java, intent).setup()
    }

    private fun lastToast(): String? {
        // Idles first, so a toast posted by the click just made is shown before its text is read.
        // The result is null if no toast was shown.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun categoryList(activity: Activity) = activity.findViewById<View>(R.id.layout_suggest_classify_fragment)
        .findViewById<ListView>(R.id.listView)

    /**
     * Footer views are left out of the count, so they are never read as categories. For example,
     * with 5 adapter rows and 1 footer, positions 0 to 3 are read. Each row is built anew through
     * getView with no view to reuse.
     */
    private fun categoryTitles(list: ListView) = (0 until list.adapter.count - list.footerViewsCount).map {
        list.adapter.getView(it, null, list).findViewById<TextView>(R.id.classify_tips_txt).text.toString()
    }

    private fun pick(activity: Activity, title: String) {
        val list = categoryList(activity)
        // Titles carry a number prefix such as "2. 提现问题", so they are matched with endsWith on the
        // bare name. The wait covers the asynchronous server reply.
        assertTrue(await { categoryTitles(list).any { it.endsWith(title) } })
        val pos = categoryTitles(list).indexOfFirst { it.endsWith(title) }
        // The position doubles as the item id.
        list.performItemClick(list.adapter.getView(pos, null, list), pos, pos.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null until the form fragment has been added, as after the cash interception.
     */
    private fun detail(activity: DreamerSuggestActivity) =
        activity.supportFragmentManager.findFragmentByTag(DreamerSuggestActivity.LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT)
                as SuggestClassifyDetailedFragment?

    @Test
    fun listShowsTheServersCategories() {
        val activity = open()
        val list = categoryList(activity)
        // Waits for the asynchronous list, then checks the order and numbering of all four titles.
        assertTrue(await { categoryTitles(list).size == 4 })
        assertEquals(listOf("1. 账号问题", "2. 提现问题", "3. 云游戏问题", "4. 其他问题"), categoryTitles(list))
        // cloud-game category (F11) from the same list
        val provider = ServiceLocator.get(SuggestClassifyProvider::class.java)
        // single() fails the test unless zennoRioClassify holds exactly one entry.
        assertEquals("云游戏问题", (provider.zennoRioClassify.single() as com.garvato.core.setting.SuggestClassify).superClassify)
    }

    @Test
    fun cashCategoryIsInterceptedAndLeadsToCustomerService() {
        val activity = open()
        pick(activity, "提现问题")
        // The interception shows an AlertDialog, read as the latest dialog, and its message is
        // checked against the tips string.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.tabs_str_get_cash_tips), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the tabs bridge (WebViewNavigator) opens the customer-service page over the feedback page
        assertEquals(CustomServiceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // No form fragment, so picking the cash category never opened the form.
        assertEquals(null, detail(activity))
    }

    @Test
    fun submitSendsTheFeedbackToTheServer() {
        val activity = open()
        pick(activity, "其他问题")
        val form = detail(activity)!!
        val root = form.view!!
        assertEquals("其他问题", root.findViewById<TextView>(R.id.tv_supertype).text.toString())
        val content = root.findViewById<EditText>(R.id.suggest_content)
        val contact = root.findViewById<EditText>(R.id.suggest_contact)
        val submit = root.findViewById<TextView>(R.id.suggest_submit)

        // too short: refused with the client's message, nothing sent
        content.setText("bad")
        contact.setText("13800000000")
        submit.performClick()
        assertEquals(activity.getString(R.string.tabs_str_input_exceed_min, 5), lastToast())
        // The refused send wrote no row.
        assertEquals(0, ServerStore.getInstance().rows("feedbacks").size())

        // no contact: refused
        content.setText("The app closes when I open the list")
        contact.setText("")
        submit.performClick()
        assertEquals(activity.getString(R.string.tabs_str_feedback_input_exceed_min), lastToast())

        contact.setText("13800000000")
        val date = root.findViewById<TextView>(R.id.suggest_date).text.toString()
        val time = root.findViewById<TextView>(R.id.suggest_time).text.toString()
        submit.performClick()
        // The send is asynchronous, so the test waits for the row.
        assertTrue(await { ServerStore.getInstance().rows("feedbacks").size() == 1 })
        val row = ServerStore.getInstance().rows("feedbacks")[0].asJsonObject
        // Content is the contact in brackets, then "#" + super type + "#", then the form's shown
        // date and time separated by a space, then "#" and the text.
        assertEquals("[contact:13800000000] #其他问题#$date $time#The app closes when I open the list", row.get("content").asString)
        assertEquals(10001L, row.get("uid").asLong)
        // the service's answer closes the page one second later
        assertTrue(await { activity.isFinishing })
    }

    @Test
    fun pictureIsAttachedAndSentWithTheFeedback() {
        val activity = open()
        pick(activity, "其他问题")
        val root = detail(activity)!!.view!!
        root.findViewById<View>(R.id.img_add).performClick()
        // Tapping the add button starts an ACTION_GET_CONTENT request for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)

        // Exactly 321 bytes, so the imageSize checked below must equal this file's length.
        val picture = File.createTempFile("shot", ".png").apply { writeBytes(ByteArray(321)) }
        // Hands the file path back under "portrait_clip_key", as the picker result.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("portrait_clip_key", picture.absolutePath))
        shadowOf(Looper.getMainLooper()).idle()
        // Once a picture is attached, the image container shows and the add button hides.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.rv_image_container).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.img_add).visibility)

        root.findViewById<EditText>(R.id.suggest_content).setText("Picture of the broken screen")
        root.findViewById<EditText>(R.id.suggest_contact).setText("qq 12345")
        root.findViewById<View>(R.id.suggest_submit).performClick()
        assertTrue(await { ServerStore.getInstance().rows("feedbacks").size() == 1 })
        val row = ServerStore.getInstance().rows("feedbacks")[0].asJsonObject
        // The row names the file by its bare name, not its path.
        assertEquals(picture.name, row.get("imageName").asString)
        assertEquals(321, row.get("imageSize").asInt)
    }

    @Test
    fun subTypeChipsAndForcedPageOpenTheFormDirectly() {
        // "账号" forces the page, so the form opens without a pick from the list.
        val activity = open(forceJumpPage = "账号")
        // The fragment's view appears asynchronously.
        assertTrue(await { detail(activity)?.view != null })
        val root = detail(activity)!!.view!!
        // style 1: the first sub type is chosen; its sub-questions are the rows to check
        assertEquals(activity.getString(R.string.tabs_str_feedback_sub_type_tips),
            root.findViewById<TextView>(R.id.tv_supertype).text.toString())
        val list = root.findViewById<ListView>(R.id.suggest_feedback_listView)
        // Only the rows between the headers and the footers are read.
        val rows = (list.headerViewsCount until list.adapter.count - list.footerViewsCount).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.title_id).text.toString()
        }
        assertEquals(listOf("无法登录", "收不到验证码"), rows)

        // a category is required before sending
        root.findViewById<EditText>(R.id.suggest_content).setText("Cannot sign in since today")
        root.findViewById<EditText>(R.id.suggest_contact).setText("13800000000")
        root.findViewById<View>(R.id.suggest_submit).performClick()
        // With content and contact filled but no row checked, the send is refused.
        assertEquals(activity.getString(R.string.tabs_str_feedback_choice_tips), lastToast())
        // Checks the first row after the headers.
        val pos = list.headerViewsCount
        list.performItemClick(list.adapter.getView(pos, null, list), pos, 0)
        root.findViewById<View>(R.id.suggest_submit).performClick()
        assertTrue(await { ServerStore.getInstance().rows("feedbacks").size() == 1 })
        // Content carries the super type 账号问题, then 登录 and the checked row's title, each closed by
        // "#".
        assertTrue(ServerStore.getInstance().rows("feedbacks")[0].asJsonObject.get("content").asString
            .startsWith("[contact:13800000000] #账号问题#登录#无法登录#"))
    }

    @Test
    fun aRowThatHidesTheContactFieldIsSentWithoutContact() {
        val activity = open(forceJumpPage = "账号")
        assertTrue(await { detail(activity)?.view != null })
        val root = detail(activity)!!.view!!
        val list = root.findViewById<ListView>(R.id.suggest_feedback_listView)
        // "收不到验证码" has sms 1: checking it hides the contact field
        val pos = list.headerViewsCount + 1
        list.performItemClick(list.adapter.getView(pos, null, list), pos, 1)
        assertEquals(View.GONE, root.findViewById<View>(R.id.suggest_contact).visibility)
        root.findViewById<EditText>(R.id.suggest_content).setText("No code arrives by SMS")
        // The contact field was never filled, yet the send goes through.
        root.findViewById<View>(R.id.suggest_submit).performClick()
        assertTrue(await { ServerStore.getInstance().rows("feedbacks").size() == 1 })
    }

    @Test
    fun aFutureDateIsRefused() {
        val activity = open()
        pick(activity, "其他问题")
        val form = detail(activity)!!
        val dateText = form.view!!.findViewById<TextView>(R.id.suggest_date)
        val before = dateText.text.toString()
        // Tomorrow, by the device clock.
        val next = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        // The month passed is Calendar.MONTH, which counts from 0. The picker argument is null.
        form.onDateSet(null, next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH))
        assertEquals(activity.getString(R.string.tabs_str_set_invalid_date), lastToast())
        // The refused date leaves the shown text as it was.
        assertEquals(before, dateText.text.toString())
        form.onDateSet(null, 2024, 0, 5)
        // Month 0 shows as "01": the month is shifted by one and zero-padded.
        assertEquals("2024-01-05", dateText.text.toString())
        // A refused date only shows a toast and does not close the page.
        assertFalse(activity.isFinishing)
    }

    /** The open date picker is restored when the screen is recreated, as on a rotation. */
    @Test
    fun theOpenDatePickerOutlivesARotation() {
        val screen = build()
        pick(screen.get(), "其他问题")
        // Tapping the date field shows the picker as a fragment tagged "date".
        detail(screen.get())!!.view!!.findViewById<TextView>(R.id.suggest_date).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("date"))
        // recreate destroys the activity and builds a new one. screen.get() then returns the new
        // instance, whose fragment manager has restored the dialog.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("date") is CustomDatePickerDialog)
    }
}
