package com.yy.mobile.plugin.dreamerhome

import android.app.Activity
import com.yy.mobile.config.BasicConfig
import com.yy.peiwan.util.GlobleActivityManager
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host bridge: the visible activity, and exiting the app finishes the open screens. */
@RunWith(RobolectricTestRunner::class)
class BearMainApiTest {

    @Test
    fun visibleActivityAndExit() {
        val app = RuntimeEnvironment.getApplication()
        BasicConfig.getInstance().setAppContext(app)
        GlobleActivityManager.register(app)
        val bridge = BearMainApiIMpl()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(controller.get(), bridge.getCurrentVisibleActivity())

        bridge.exitApplication()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop()
        assertNull(bridge.getCurrentVisibleActivity())
    }
}
