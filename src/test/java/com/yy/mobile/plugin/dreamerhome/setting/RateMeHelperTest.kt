/*
 * Tests RateMeHelper.jumpToRateMe against fake app stores. Each case sets the Build manufacturer
 * string by reflection, installs a store package in the shadow package manager with a VIEW intent
 * filter on one scheme, calls the helper, and reads back what was started. The first case expects
 * the manufacturer's store page. The second checks a store version threshold: a version that is
 * too old means nothing is started and a toast appears, while a new enough version is started for
 * a result.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.yy.mobile.config.BasicConfig
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class RateMeHelperTest {

    @Before
    fun hostContext() {
        // Gives BasicConfig the Robolectric application before every test, ahead of any helper
        // call.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
    }

    private fun activity(manufacturer: String): Activity {
        // MANUFACTURER is a static final field, so it is replaced by reflection, and it has to be
        // set before the helper runs for the chosen manufacturer to take effect.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun installStore(activity: Activity, pkg: String, scheme: String, versionCode: Int = 1) {
        val pm = shadowOf(activity.packageManager)
        // Both versionCode and longVersionCode are set, so the version compares the same whichever
        // field is read.
        pm.installPackage(PackageInfo().apply { packageName = pkg; this.versionCode = versionCode; longVersionCode = versionCode.toLong() })
        val component = ComponentName(pkg, "$pkg.Store")
        pm.addActivityIfNotPresent(component)
        // The DEFAULT category together with the data scheme is what lets a VIEW intent with that
        // scheme resolve to this component.
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme)
        })
    }

    @Test
    fun xiaomiOpensItsOwnStorePage() {
        val activity = activity("Xiaomi")
        installStore(activity, "com.xiaomi.market", "market")
        RateMeHelper.jumpToRateMe(activity)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.xiaomi.market", started.`package`)
        assertEquals(Uri.parse("market://details?id=${activity.packageName}&back=true"), started.data)
    }

    @Test
    fun oppoNeedsAStoreOfVersion84000ElseDefaultMarket() {
        val old = activity("OPPO")
        // 83999 is one below the 84000 installed in the second case, so the two cases sit on
        // either side of the threshold.
        installStore(old, "com.heytap.market", "oaps", 83999)
        RateMeHelper.jumpToRateMe(old)
        // too old a store: the generic market, which nothing handles here: nothing starts, a toast says so
        assertNull(shadowOf(old).nextStartedActivity)
        ShadowLooper.idleMainLooper()
        assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast())

        val current = activity("realme")
        installStore(current, "com.oppo.market", "oaps", 84000)
        RateMeHelper.jumpToRateMe(current)
        // This store is started for a result, so it is read from nextStartedActivityForResult
        // along with the request code the helper passed.
        val started = shadowOf(current).nextStartedActivityForResult
        assertEquals("com.oppo.market", started.intent.`package`)
        assertEquals("oaps", started.intent.data!!.scheme)
        assertEquals(100, started.requestCode)
    }
}
