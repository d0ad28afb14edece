package com.yy.mobile.plugin.dreamerhome.setting

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import constants.UrlConstants
import com.yy.mobile.plugin.dreamerhomex.R
import core.update.ManualUpgradeApkPopupComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.HttpTestSetup

/** About: shows the app version; "check update" asks the update server and prompts for its answer. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Before
    fun setUp() {
        HttpTestSetup.start()
    }

    /**
     * Up to 100 rounds of idling the main looper, checking and sleeping 50 ms, about 5 s in all.
     * It returns quietly on timeout, leaving the assertions that follow to report the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
    }

    private fun openAbout(version: String): AboutActivity {
        val app = RuntimeEnvironment.getApplication()
        // Changed in place before the activity is built, so the version the screen reads is this
        // one.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = version
        return Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    }

    @Test
    fun olderVersionIsOfferedTheNewestReleaseAndDownloadsIt() {
        val activity = openAbout("2.3.0")
        assertTrue(activity.findViewById<TextView>(R.id.version).text.endsWith("2.3.0"))

        activity.findViewById<TextView>(R.id.check_version).performClick()
        var dialog: DialogFragment? = null
        waitFor {
            // The cast stays null until the popup is added; the wait also needs its view, because
            // the release notes are read from it.
            dialog = activity.supportFragmentManager.findFragmentByTag("ManualUpgradeApkPopupComponent") as? DialogFragment
            dialog?.view != null
        }
        val view = dialog!!.requireView()
        assertTrue(dialog is ManualUpgradeApkPopupComponent)
        assertEquals("1. 优化首页加载速度\n2. 修复已知问题", view.findViewById<TextView>(R.id.home_apk_manual_upgrade_content).text.toString())

        // confirm: the package is downloaded (md5 checked) and handed to the system installer
        view.findViewById<TextView>(R.id.home_apk_manual_upgrade_confirm).performClick()
        var install: Intent? = null
        waitFor {
            // nextStartedActivity is null until something is started, and each read takes that
            // intent off the queue.
            install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            install != null
        }
        assertNotNull(install)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertTrue(install!!.data.toString().endsWith("dreamer-2.4.0.apk"))
    }

    /** "直播规范" and "违规处理公示" open their pages under the server setting. */
    @Test
    fun liveRulesAndViolationPolicyOpenTheirPagesOnTheServer() {
        val activity = openAbout("2.4.0")
        // The trailing slash is trimmed so the joined urls below have exactly one slash before
        // "web".
        val base = System.getProperty(UrlConstants.BASE_PROPERTY)!!.trimEnd('/')
        activity.findViewById<TextView>(R.id.live_policy).performClick()
        // Each nextStartedActivity read takes one intent, so the second read sees the second page.
        assertEquals("$base/web/live_rules", shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<TextView>(R.id.violation_manager_policy).performClick()
        assertEquals("$base/web/violation_manager_policy", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun newestVersionIsToldItIsUpToDate() {
        val activity = openAbout("2.4.0")
        activity.findViewById<TextView>(R.id.check_version).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast())
    }
}
