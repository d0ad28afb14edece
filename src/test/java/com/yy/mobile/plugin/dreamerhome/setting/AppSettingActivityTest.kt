/*
 * Checks the first row of AppSettingActivity's first item container, the screenshot quick-share
 * switch. With READ_MEDIA_IMAGES granted, a tap turns it on, stores true under the preference key
 * and posts an open ScreenShotFastSwitchEvent; with the permission denied, the tap leaves it off
 * and false stays stored. setUp writes false before each test, so every test starts from the
 * switch off.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.Manifest
import android.view.View
import android.widget.TextView
import com.yy.mobile.EventBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.baseui.widget.SlideSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceHelper
import screenshot.ScreenShotFastSwitchEvent

/** App settings: the screenshot quick-share switch is stored and announced only with the image permission. */
@RunWith(RobolectricTestRunner::class)
class AppSettingActivityTest {
    /**
     * Preference key the switch state is stored under.
     */
    private val key = "key_screenshot_fast_dialog_switch"

    @Before
    fun setUp() {
        // The app context is set before PreferenceHelper is used in the next line.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        PreferenceHelper.getInstance().putBoolean(key, false)
    }

    private fun switchOf(): Pair<SlideSwitch, View> {
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        // The title check below fails if another row takes the first place.
        val item = activity.findViewById<android.view.ViewGroup>(R.id.ll_item_container_1).getChildAt(0)
        assertEquals("截图快捷分享", item.findViewById<TextView>(R.id.tv_item_title).text.toString())
        return item.findViewById<SlideSwitch>(R.id.cb_switch) to item
    }

    @Test
    fun withPermissionTheSwitchTurnsOnAndIsStored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Subscribed before the click so the event it posts is collected.
        val events = EventBus.getDefault().observe(ScreenShotFastSwitchEvent::class.java).test()
        val (switch, _) = switchOf()
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(switch.isChecked)
        assertTrue(PreferenceHelper.getInstance().getBoolean(key, false))
        assertTrue(events.values().last().isOpen)
    }

    @Test
    fun withoutPermissionTheSwitchFallsBackOff() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val (switch, _) = switchOf()
        switch.performClick()
        assertFalse(switch.isChecked)
        // Reading with a default of true means a missing value would fail; only a stored false
        // passes.
        assertFalse(PreferenceHelper.getInstance().getBoolean(key, true))
    }
}
