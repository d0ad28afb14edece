package com.yy.mobile.plugin.dreamerhome.setting

import android.os.Looper
import android.widget.Switch
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.HttpTestSetup
import standin.server.ServerStore

/** Marketing-SMS screen: the switch shows the server's value and a tap changes it on the server. */
@RunWith(RobolectricTestRunner::class)
class ObneTiaSettingsActivityTest {
    @Before
    fun setUp() {
        HttpTestSetup.start()
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
    }

    // lets the switch's own echo of the server value (a set to the same value) finish first
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun serverSwitch() = ServerStore.getInstance().findUser(10001L)!!.get("privacySmsSwitch").asInt

    @Test
    fun switchFollowsServerAndTogglesThroughIt() {
        val activity = Robolectric.buildActivity(ObneTiaSettingsActivity::class.java).setup().get()
        val switch = activity.findViewById<Switch>(R.id.cb_sms_switch)
        waitFor { switch.isChecked }
        assertTrue(switch.isChecked)
        settle()

        switch.performClick()
        waitFor { serverSwitch() == 0 }
        settle()
        assertEquals(0, serverSwitch())
        assertFalse(switch.isChecked)
    }
}
