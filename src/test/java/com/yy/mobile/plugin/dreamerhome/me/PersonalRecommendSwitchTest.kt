/*
 * Sets the user's personalRecommend to 0 in the server store during load and stores true locally,
 * then starts the settings screen and waits until the stored flag turns false. The last recorded
 * 11304 event must carry swth_ste "0", the server's value.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceHelper
import standin.server.ServerStore
import statistic.StatisticRecorder

/**
 * The personal-recommendation switch: the settings screen's SettingViewModel asks the server for
 * the caller's switch; the answer replaces the stored state and is reported (11304/0001).
 */
@RunWith(RobolectricTestRunner::class)
class PersonalRecommendSwitchTest {

    @Test
    fun serverSwitchReplacesTheStoredOne() {
        SvcTestHost.load { ServerStore.getInstance().findUser(LoginManager.TEST_USER.uid).addProperty("personalRecommend", 0) }
        // Storing true first makes the change to false observable; starting from false, the wait
        // would pass at once.
        PreferenceHelper.getInstance().putBoolean("personal_recommend_switch", true)

        Robolectric.buildActivity(SettingActivity::class.java).setup()

        // Reading with a default of true means an absent key also counts as not yet replaced.
        assertTrue(SvcTestHost.awaitMain { !PreferenceHelper.getInstance().getBoolean("personal_recommend_switch", true) })
        assertFalse(PreferenceHelper.getInstance().getBoolean("personal_recommend_switch", true))
        val report = StatisticRecorder.INSTANCE.events.last { it.eventId == "11304" }
        assertEquals("0", report.properties["swth_ste"])
    }
}
