package com.yy.mobile.plugin.dreamerhome.setting

import android.Manifest
import android.os.Looper
import android.widget.TextView
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.HttpTestSetup

/** Privacy & permissions: each permission row shows whether the app holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [32])
class PrivacyPermissionSettingActivityTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        HttpTestSetup.start()
    }

    @Test
    fun rowsShowTheHeldPermissions() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(PrivacyPermissionSettingActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        fun state(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("已开启", state(R.id.tv_camera_permission_open_state))
        assertEquals("去设置", state(R.id.tv_audio_permission_open_state))
        assertEquals("去设置", state(R.id.tv_location_permission_open_state))

        // granted later (e.g. in the system settings): the row follows on return to the screen
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        controller.pause().resume()
        assertEquals("已开启", state(R.id.tv_audio_permission_open_state))
    }
}
