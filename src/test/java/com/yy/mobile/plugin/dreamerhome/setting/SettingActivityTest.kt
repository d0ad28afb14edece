/*
 * Every test opens the settings hub through the ARouter route in the setUp method, then drives it
 * by the words on screen. The tap helper finds a shown TextView with exactly that text and clicks
 * its nearest ancestor that has a click listener. The started helper builds the activity named by
 * a started intent. Results are read from LoginManager, BlockService and Env, from the opened-page
 * lists of other screens' objects, and from the data of started intents. The main looper is idled
 * after each step, so posted work has run before the asserts.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import block.BlockService
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.core.consts.Env
import com.yy.core.im.bean.DreamerImOnlineStatus
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.dreamer.feedback.suggest.CustomServiceActivity
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.BaseApiCommon
import com.yy.mobile.plugin.dreamerhome.safe.AccountSafeActivity
import com.yy.mobile.plugin.dreamerhomex.R
import constants.UrlConstants
import doublelist.DoubleListPageStandIn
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator

/**
 * Settings hub opened from the start (/home/setting): logout, the IM status pick, the debug-only
 * environment page, and the words (not resource names) the hub and the screens it opens show.
 */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * The router navigates on this application, so the hub's intent is read from the application's
     * shadow.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var hub: Activity

    @Before
    fun openFromTheStart() {
        // Loaded before navigating, so the services are in place when the hub is built.
        SvcTestHost.load()
        ARouter.getInstance().build("/home/setting").navigation(app)
        // navigation() only records an intent on the application; started() then builds the
        // activity from that intent.
        hub = started(shadowOf(app).nextStartedActivity)
    }

    private fun started(intent: Intent?): Activity {
        assertNotNull("no screen started", intent)
        // The class comes from the intent's component name, so an intent with no component throws
        // on !!, and the cast takes the named class to be an Activity.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<out Activity>
        // Idles once after setup, so work posted while the screen starts has run before the caller
        // looks at it.
        return Robolectric.buildActivity(cls, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Taps the row (or dialog item) showing [text]: the nearest view that has a click listener. */
    private fun tap(root: View, text: String) {
        // When no shown view has the text, this throws an error that quotes it, so a missing label
        // is named in the failure.
        var view: View? = findText(root, text) ?: throw AssertionError("\"$text\" not shown")
        // The click listener can sit on an ancestor row instead of the label, so parents are tried
        // in turn. If none has one, view ends up null and the !! below throws.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findText(root: View, text: String): View? {
        // The match must be exact and the view shown; a hidden TextView with the same words is
        // skipped.
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        // Children are searched in order and the first hit is returned, so when text repeats, the
        // view earliest in the tree wins.
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun logoutConfirmedSignsOutAndCloses() {
        // The logout row is found by its content description, not by id or text.
        val logoutRow = findByDescription(hub.window.decorView, "btn_setting_logout")
        assertNotNull(logoutRow)
        assertTrue(logoutRow!!.isShown)

        logoutRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog is cast to AlertDialog, so any other kind of dialog throws here.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        // The confirm control is found by its tag inside the dialog's window, not as a standard
        // dialog button.
        val confirm = dialog.window!!.decorView.findViewWithTag<View>("btn_setting_dialog_logout")
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(LoginManager.isLogined())
        assertTrue(hub.isFinishing)
    }

    /** 隐身 then 在线: the IM service takes each status and the row follows its announcement. */
    @Test
    fun imStatusPickedInTheDialogMovesTheServiceAndTheRow() {
        // The row is the parent of its state icon; the status word is read from its tv_value.
        val row = hub.findViewById<View>(R.id.iv_im_online_state).parent as View
        assertNotNull(findText(row, "在线状态"))
        // Offline is picked first and online second, so the loop ends with the service back
        // online.
        for ((word, status) in listOf("隐身" to DreamerImOnlineStatus.IM_OFFLINE, "在线" to DreamerImOnlineStatus.IM_ONLINE)) {
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // The choices are searched in the dialog's own window, not the hub's.
            tap(dialog.window!!.decorView, word)

            // After each pick, both the service's status and the row's word must match the choice.
            assertEquals(status, ServiceLocator.get(BlockService::class.java).currentUserOnlineStatus)
            assertEquals(word, row.findViewById<TextView>(R.id.tv_value).text.toString())
        }
    }

    /** Debug builds: 环境设置 opens /home/setting/env, which lists Env's environments, marks the current ones, and a pick sets it and closes. */
    @Test
    fun envRowOpensTheEnvPageWhosePickSetsTheEnvironmentAndCloses() {
        val env = Env.getInstance()
        // Saved so the finally block can restore it, since Env is a shared instance that outlives
        // this test.
        val before = env.uriSetting
        try {
            tap(hub.window.decorView, "环境设置")
            val page = started(shadowOf(hub).nextStartedActivity)
            assertTrue(page is EnvSettingActivity)

            // Every child of the RadioGroup is cast to RadioButton, so a child of any other type
            // throws.
            fun choices(id: Int) = page.findViewById<RadioGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) as RadioButton } }
            val uri = choices(R.id.rg_env_uri)
            // The buttons must list the enum names in declaration order.
            assertEquals(Env.UriSetting.values().map { it.name }, uri.map { it.text.toString() })
            assertEquals(Env.SvcSetting.values().map { it.name }, choices(R.id.rg_env_svc).map { it.text.toString() })
            // Exactly one URI button is checked, and it is the one naming the setting in force
            // before the pick.
            assertEquals(listOf(before.name), uri.filter { it.isChecked }.map { it.text.toString() })
            assertEquals(listOf(env.svcSetting.name), choices(R.id.rg_env_svc).filter { it.isChecked }.map { it.text.toString() })

            // Takes a value other than the current one, so the click has to change the setting.
            val other = Env.UriSetting.values().first { it != before }
            uri.first { it.text == other.name }.performClick()
            assertEquals(other, env.uriSetting)
            assertTrue(page.isFinishing)
        } finally {
            // Runs even when an assertion fails, so later tests see the original URI setting.
            env.uriSetting = before
        }
    }

    /** The hub and the screens it opens show words where the first build showed resource names. */
    @Test
    fun screensShowWordsInPlaceOfNames() {
        tap(hub.window.decorView, "应用设置")
        val appSetting = started(shadowOf(hub).nextStartedActivity)
        assertNotNull(findText(appSetting.window.decorView, "截图快捷分享"))
        assertNotNull(findText(appSetting.window.decorView, "截图后弹出分享窗口，一键分享截图"))

        tap(hub.window.decorView, "账号与安全")
        val safe = started(shadowOf(hub).nextStartedActivity)
        // The started screen must be AccountSafeActivity itself, not just any page.
        assertTrue(safe is AccountSafeActivity)
        assertNotNull(findText(safe.window.decorView, "实名认证"))
    }

    /** 已收集个人信息清单 opens the host's personal-info list page. */
    @Test
    fun collectedInfoRowOpensThePersonalInfoListPage() {
        // The count is taken before the tap because the list may already hold pages opened
        // earlier; exactly one more is expected.
        val before = DoubleListPageStandIn.INSTANCE.opened.size
        tap(hub.window.decorView, "已收集个人信息清单")
        assertEquals(before + 1, DoubleListPageStandIn.INSTANCE.opened.size)
        assertEquals("standin-host://doubleList", shadowOf(hub).nextStartedActivity.dataString)
    }

    /** 个人信息导出, 帮助与反馈 and 账号与安全's phone row open their pages under the server setting. */
    @Test
    fun infoExportHelpAndBindPhoneOpenTheirPagesOnTheServer() {
        // The base comes from a system property, and a trailing slash is trimmed so that base plus
        // path has a single slash.
        val base = System.getProperty(UrlConstants.BASE_PROPERTY)!!.trimEnd('/')
        tap(hub.window.decorView, "个人信息导出")
        assertEquals("$base/web/user_info_export", shadowOf(hub).nextStartedActivity.dataString)

        tap(hub.window.decorView, "帮助与反馈")
        val help = shadowOf(hub).nextStartedActivity
        assertEquals(CustomServiceActivity::class.java.name, help.component!!.className)
        val url = help.getStringExtra("yyweburl")!!
        // Only the part up to ticket= is fixed, so the ticket value is not checked; the url is
        // passed in as the failure message.
        assertTrue(url, url.startsWith("$base/web/customer_service_url?appid=" + BaseApiCommon.getAppConfig().appId() + "&uid=" + LoginManager.getUid() + "&ticket="))

        tap(hub.window.decorView, "账号与安全")
        val safe = started(shadowOf(hub).nextStartedActivity)
        // The first child of ll_status is taken to be the phone-binding row.
        safe.findViewById<ViewGroup>(R.id.ll_status).getChildAt(0).performClick() // 手机绑定 (no passport session)
        val bind = shadowOf(safe).nextStartedActivity.dataString!!
        assertTrue(bind, bind.startsWith("$base/web/bind_phone_url?appid="))
    }

    /**
     * Depth-first, parent before children, returning the first view whose content description
     * equals the given text.
     */
    private fun findByDescription(view: View, description: String): View? {
        if (view.contentDescription == description) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findByDescription(view.getChildAt(i), description)?.let { return it }
        }
        return null
    }
}
