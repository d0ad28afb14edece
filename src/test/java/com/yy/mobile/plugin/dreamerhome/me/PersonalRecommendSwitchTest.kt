package com.yy.mobile.plugin.dreamerhome.me

import block.BlockService
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.setting.SettingActivity
import core.plugin.im.PluginImDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.PreferenceHelper
import service.ServiceLocator
import standin.server.HttpTestSetup
import standin.server.ServerStore
import statistic.StatisticRecorder

/**
 * me.md job 34 (personal-recommendation switch): the settings screen's SettingViewModel asks the server for
 * the caller's switch; the answer replaces the stored state and is reported (11304/0001).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [32])
class PersonalRecommendSwitchTest {

    @Test
    fun serverSwitchReplacesTheStoredOne() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        HttpTestSetup.start()
        ServiceLocator.register(BlockService::class.java, PluginImDelegate()) // as the plug-in's Darts factory does
        ServerStore.getInstance().findUser(LoginManager.TEST_USER.uid).addProperty("personalRecommend", 0)
        PreferenceHelper.getInstance().putBoolean("personal_recommend_switch", true)

        Robolectric.buildActivity(SettingActivity::class.java).setup()

        assertTrue(SvcTestHost.awaitMain { !PreferenceHelper.getInstance().getBoolean("personal_recommend_switch", true) })
        assertFalse(PreferenceHelper.getInstance().getBoolean("personal_recommend_switch", true))
        val report = StatisticRecorder.INSTANCE.events.last { it.eventId == "11304" }
        assertEquals("0", report.properties["swth_ste"])
    }
}
