/*
 * Drives TeenagerModeManagerActivity from the closed state. start() checks that the status reads
 * 未开启 and taps the open/close button, and enter() types a password into the SeparatedEditText. The
 * first entry moves the screen to 确认密码. A matching second entry sets the open state on
 * TeenagerModeStandIn.INSTANCE, while a different one leaves it off and shows a toast.
 */
package com.yy.mobile.plugin.dreamerhome.teenagermode

import android.widget.TextView
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.widget.SeparatedEditText
import com.yy.mobile.plugin.dreamerhomex.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import teenager.TeenagerModeStandIn

/** Teenager mode: set a four-digit password twice to open the mode; a different second entry is refused. */
@RunWith(RobolectricTestRunner::class)
class TeenagerModePasswordTest {

    @Before
    fun setUp() {
        SvcTestHost.load()
        // IO work runs on the calling thread, so its results arrive within the same test step;
        // tearDown resets this so other tests get the normal schedulers.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // start() asserts 未开启, so the open state is cleared here before each test.
        TeenagerModeStandIn.INSTANCE.setTeenagerModeOpenState(false)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun enter(activity: TeenagerModeManagerActivity, pwd: String) {
        // Idles before typing so the previous screen change has applied, and idles after so the
        // input has been handled before the caller checks it.
        ShadowLooper.idleMainLooper()
        activity.findViewById<SeparatedEditText>(R.id.et_teenager_password).setText(pwd)
        ShadowLooper.idleMainLooper()
    }

    private fun start(): TeenagerModeManagerActivity {
        val activity = Robolectric.buildActivity(TeenagerModeManagerActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("未开启", activity.findViewById<TextView>(R.id.tv_teenager_mode_status).text.toString())
        activity.findViewById<TextView>(R.id.tv_button_open_or_close_teenager_mode).performClick()
        return activity
    }

    @Test
    fun sameTwiceOpensTheMode() {
        val activity = start()
        enter(activity, "1234")
        assertEquals("确认密码", activity.findViewById<TextView>(R.id.tv_password_manager_title).text.toString())
        enter(activity, "1234")
        assertTrue(TeenagerModeStandIn.INSTANCE.teenagerModeOpenState)
    }

    @Test
    fun differentSecondEntryIsRefused() {
        val activity = start()
        enter(activity, "1234")
        enter(activity, "4321")
        // The mode stays off, and the latest toast must give the mismatch text exactly.
        assertFalse(TeenagerModeStandIn.INSTANCE.teenagerModeOpenState)
        assertEquals("与第一次输入的密码不一致", ShadowToast.getTextOfLatestToast())
    }
}
