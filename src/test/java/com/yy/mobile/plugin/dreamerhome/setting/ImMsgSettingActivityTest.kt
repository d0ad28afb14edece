/*
 * Drives the IM message-settings screen in one test, reading rows of the first item container by
 * position: row 0 is the sound switch, row 2 the strangers' messages switch and row 3 the folding
 * switch. A click is checked against the user's stored preference, and a second instance of the
 * screen shows that state carries over between openings.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.pref.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Message-notification settings: the sound switch is kept per user; folding strangers' messages needs them received first. */
@RunWith(RobolectricTestRunner::class)
class ImMsgSettingActivityTest {

    @Before
    fun setUp() {
        SvcTestHost.load()
    }

    @Test
    fun soundSwitchIsStoredForTheUserAndZipNeedsStrangers() {
        val activity = Robolectric.buildActivity(ImMsgSettingActivity::class.java).setup().get()
        val items = activity.findViewById<ViewGroup>(R.id.ll_item_container_1)
        // The rows below are addressed by index, so a change in the count or order of rows breaks
        // these lookups.
        assertEquals(4, items.childCount)
        val sound = items.getChildAt(0)
        assertEquals(activity.getString(R.string.str_im_sound_tip), sound.findViewById<TextView>(R.id.tv_title).text.toString())
        val soundSwitch = sound.findViewById<Switch>(R.id.cb_switch)
        // It starts checked with nothing stored, and the preference read below also defaults to
        // true, so only a stored false can pass that assertion.
        assertTrue(soundSwitch.isChecked)
        soundSwitch.performClick()
        // The store is chosen by LoginManager.getUserId(), so the click must have written false
        // for this user, not globally.
        assertFalse(PreferenceUtil.of(LoginManager.getUserId()).getBoolean(ImMsgSettingActivity.IM_SOUND_SETTING, true))

        // strangers' messages turned off (the IM service keeps it): on the next open folding is locked and says why
        assertTrue(items.getChildAt(3).findViewById<Switch>(R.id.cb_switch).isEnabled)
        // This turns strangers' messages off; the second screen built below must see it, so the
        // state has to live outside the first activity instance.
        items.getChildAt(2).findViewById<Switch>(R.id.cb_switch).performClick()
        // Runs the main-thread work that was posted, so the change has taken effect before the
        // screen is built again.
        ShadowLooper.idleMainLooper() // (the IM plug-in is loaded first)
        val again = Robolectric.buildActivity(ImMsgSettingActivity::class.java).setup().get().findViewById<ViewGroup>(R.id.ll_item_container_1)
        val zip = again.getChildAt(3)
        assertFalse(zip.findViewById<Switch>(R.id.cb_switch).isEnabled)
        // Taps the cover view laid over the locked switch, which is what raises the explanatory
        // toast checked next.
        zip.findViewById<android.view.View>(R.id.v_cb_switch_cover).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.str_im_strange_msg_zip_state_disable_tips), ShadowToast.getTextOfLatestToast())
        again.getChildAt(2).findViewById<Switch>(R.id.cb_switch).performClick() // on again, as the IM service starts
        ShadowLooper.idleMainLooper()
    }
}
