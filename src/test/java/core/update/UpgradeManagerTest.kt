/*
 * Runs UpgradeManager.onSetUp on a Robolectric FragmentActivity while the network is reported as
 * Wi-Fi and the installed version name is 2.3.0. It then waits for the upgrade dialog fragment to
 * get its view, checks the shown release notes and clicks confirm. An install intent with the APK
 * type is expected. Both waits idle the main looper so that posted work can run.
 */
package core.update

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Upgrade on session start (UpgradeManager): on Wi-Fi the automatic check queues the upgrade popup; confirm installs. */
@RunWith(RobolectricTestRunner::class)
class UpgradeManagerTest {
    /**
     * The host is loaded first; then the active network's capabilities are marked as Wi-Fi and the
     * package's version name is set.
     */
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        SvcTestHost.load()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.3.0"
    }

    /**
     * Each round idles the main looper and then checks, for up to 100 rounds 50 ms apart (about
     * five seconds); on timeout it returns quietly and the assertions after it report the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun sessionStartOffersTheNewReleaseThroughThePopupQueue() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UpgradeManager().onSetUp(activity)

        var dialog: DialogFragment? = null
        waitFor {
            // Looked up by tag; a non-null view means the fragment has been created and shown, not
            // only added.
            dialog = activity.supportFragmentManager.findFragmentByTag("UpgradeApkPopupComponent") as? DialogFragment
            dialog?.view != null
        }
        val view = dialog!!.requireView()
        assertEquals("1. 优化首页加载速度\n2. 修复已知问题", view.findViewById<TextView>(R.id.home_apk_upgrade_content).text.toString())

        view.findViewById<TextView>(R.id.home_apk_upgrade_confirm).performClick()
        var install: Intent? = null
        waitFor {
            // nextStartedActivity removes one intent per call, so the first activity started after
            // the click is taken.
            install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            install != null
        }
        assertNotNull(install)
        assertEquals("application/vnd.android.package-archive", install!!.type)
    }
}
