package com.yy.mobile.plugin.dreamerhome.utils

import android.view.View
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.me.UserInfoDialog
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftTestHost
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    /** The bridge's hops to the host and other plug-ins: each opens their page, with what the caller put. */
    @Test
    fun hopsToTheHostOpenItsPages() {
        val activity = GiftTestHost.startOnAScreen()
        val bridge = DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)!!
        val next = { shadowOf(activity).nextStartedActivity }

        bridge.toMain(activity, "me")
        next().let {
            assertEquals("standin-host://host/main", it.dataString)
            assertEquals("me", it.getStringExtra("jump_type"))
        }
        bridge.toMainAndShowDialog(activity, "sign")
        next().let {
            assertEquals("sign", it.getStringExtra("jump_type"))
            assertTrue(it.getBooleanExtra("show_dialog", false))
        }
        bridge.toLogin(activity, false, false)
        assertEquals("standin-host://host/login", next().dataString)
        bridge.clickAnchorGradle(4242L, View(activity))
        next().let {
            assertEquals("standin-host://anchorCard", it.dataString)
            assertEquals(4242L, it.getLongExtra("uid", 0))
        }
    }
}
