package com.yy.mobile.plugin.dreamerhome.me

import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import profile.ProfileProcessManager
import standin.server.ServerStore

/**
 * Profile-completion guide (the Darts service profile.ProfileProcessManager): after setUp, asking for
 * the guide flag reads the completion from the server over the service channel; the guide shows
 * below 70 % and not once the profile is filled in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileProcessManagerTest {

    private fun guideFlag(manager: ProfileProcessManager): Boolean {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val shown = mutableListOf<Boolean>()
        manager.setUp(activity, activity.application) { shown.add(it) }
        manager.getCompleteGuideFlag()
        assertTrue("no guide state", SvcTestHost.awaitMain { shown.isNotEmpty() })
        manager.onDestroy()
        return shown.last()
    }

    @Test
    fun guideShowsBelowSeventyPercentOnly() {
        SvcTestHost.load()
        val manager = DartsApi.getDartsNullable(ProfileProcessManager::class.java)!!
        assertTrue(guideFlag(manager)) // the test user has only a nick

        val user = ServerStore.getInstance().findUser(10001)
        listOf("avatar", "birthday", "sign", "audio", "video").forEach { user.addProperty(it, "x") }
        assertEquals(false, guideFlag(manager))
        assertTrue(manager.isSetUp())
    }
}
