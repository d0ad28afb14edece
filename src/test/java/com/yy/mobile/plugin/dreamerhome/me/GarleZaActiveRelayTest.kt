/*
 * Checks the relay that turns the home switch into a Community plug-in activation. In the first
 * test it subscribes before the switch config and plug-in readiness arrive, and expects exactly
 * one true emission with the plug-in active. In the second test both are set before the relay
 * exists, and its first value must be false. The teardown resets the shared plugin manager and the
 * system property, because both persist across tests in the same JVM.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.yy.core.home.HomePluginSwitchHelper
import com.yy.mobile.plugin.PluginManager
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The Community-plugin relay: once plug-ins are up and the switch config is known, it activates Community (switch on) and says so. */
@RunWith(RobolectricTestRunner::class)
class GarleZaActiveRelayTest {

    @After
    fun tearDown() {
        PluginManager.getInstance().reset()
        System.clearProperty("dreamer.switch.momentTab")
    }

    @Test
    fun activatesCommunityWhenMomentsTabOn() {
        HomePluginSwitchHelper.update(null)
        val relay = GarleZaActiveRelay()
        val seen = mutableListOf<Boolean>()
        relay.getObservable().subscribe { seen.add(it) }

        HomePluginSwitchHelper.init()                     // switch on (default)
        PluginManager.getInstance().notifyPluginsInited()
        // Posted work on the main looper must run before the assertion, otherwise the list could
        // still be empty.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(true), seen)
        assertTrue(CustomPluginManager.checkPluginIsActive(DreamerPlugin.Community.id))
        relay.release()
    }

    @Test
    fun saysFalseWhenMomentsTabOff() {
        System.setProperty("dreamer.switch.momentTab", "false")
        HomePluginSwitchHelper.init()
        PluginManager.getInstance().notifyPluginsInited()
        val relay = GarleZaActiveRelay()
        assertEquals(false, relay.getObservable().blockingFirst())
        relay.release()
    }
}
