package com.yy.mobile.plugin.dreamerhome.utils

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.me.UserInfoDialog
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftTestHost
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val activity = GiftTestHost.startOnAScreen()
        PluginDispatcher.instance().setPluginsInited(false)

        // as another plug-in calls it: through the bridge's key, which the start serves
        DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)!!.toUserInfoDialog(activity, 4242L)
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ud"))

        PluginDispatcher.instance().setPluginsInited(true)
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ud") as UserInfoDialog
        assertEquals(4242L, dialog.requireArguments().getLong("extra_uid"))
        assertEquals(0, dialog.requireArguments().getInt("EXTRA_UFROM"))
    }
}
