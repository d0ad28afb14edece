/*
 * Checks the IBearMainApi bridge taken from ServiceLocator. It must report a resumed activity as
 * the visible one, mark it finishing on exitApplication, and report none once that activity has
 * been paused and stopped.
 */
package com.yy.mobile.plugin.dreamerhome

import android.app.Activity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.ylink.bridge.coreapi.IBearMainApi
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import service.ServiceLocator

/** The host bridge: the visible activity, and exiting the app finishes the open screens. */
@RunWith(RobolectricTestRunner::class)
class BearMainApiTest {

    @Test
    fun visibleActivityAndExit() {
        SvcTestHost.load()
        val bridge = ServiceLocator.get(IBearMainApi::class.java)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // The activity is visible only after setup has resumed it.
        assertSame(controller.get(), bridge.getCurrentVisibleActivity())

        bridge.exitApplication()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop()
        // Null once the only activity has stopped.
        assertNull(bridge.getCurrentVisibleActivity())
    }
}
