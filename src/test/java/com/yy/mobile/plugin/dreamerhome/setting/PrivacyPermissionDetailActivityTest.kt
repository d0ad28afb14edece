/*
 * Opens PrivacyPermissionDetailActivity for one permission name and checks the title and tip it
 * shows, then the intent its settings row starts. Both tests go through the private open helper,
 * which puts the name in the intent extra and runs the activity up to resumed.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The permission explanation page: the text follows the permission it is opened for; "settings" opens the app's system page. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPermissionDetailActivityTest {

    /**
     * The extra takes a Manifest permission string, and the second test shows it also takes the
     * plain name "notification".
     */
    private fun open(permission: String) = Robolectric.buildActivity(
        PrivacyPermissionDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PrivacyPermissionDetailActivity::class.java)
            .putExtra(PrivacyPermissionDetailActivity.KEY_PERMISSION_NAME, permission)
    ).setup().get()

    @Test
    fun cameraExplainsTheCameraAndLinksToTheAppSettings() {
        val activity = open(Manifest.permission.CAMERA)
        assertEquals("为什么要开启相机？", activity.findViewById<TextView>(R.id.tv_permission_detail_title).text.toString())
        assertEquals(activity.getString(R.string.camera_permission_tips), activity.findViewById<TextView>(R.id.tv_permission_detail_tips).text.toString())
        activity.findViewById<View>(R.id.v_permission_setting_info).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The expected data is the package: scheme followed by this app's own package name, which
        // is the form the app-details settings action uses.
        assertEquals("package:${activity.packageName}", started.dataString)
    }

    @Test
    fun notificationHasItsOwnText() {
        val activity = open("notification")
        assertEquals("为什么要开启通知权限？", activity.findViewById<TextView>(R.id.tv_permission_detail_title).text.toString())
    }
}
