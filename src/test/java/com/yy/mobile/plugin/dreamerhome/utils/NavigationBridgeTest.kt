package com.yy.mobile.plugin.dreamerhome.utils

import androidx.fragment.app.FragmentActivity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.me.UserInfoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The navigation bridge other plug-ins call (DreamerNavigationUtilImpl, the Darts entry for
 * DreamerNavigationUtilApi): the user card waits until the plug-ins are ready, then shows the
 * plug-in's UserInfoDialog (tag "ud") for the uid.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationBridgeTest {

    @Test
    fun userCardOpensForTheUidOnceThePluginsAreReady() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PluginDispatcher.instance().setPluginsInited(false)

        DreamerNavigationUtilImpl().toUserInfoDialog(activity, 4242L)
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ud"))

        PluginDispatcher.instance().setPluginsInited(true)
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ud") as UserInfoDialog
        assertEquals(4242L, dialog.requireArguments().getLong("extra_uid"))
        assertEquals(0, dialog.requireArguments().getInt("EXTRA_UFROM"))
    }
}
