package com.yy.mobile.plugin.dreamerhome.setting

import android.os.Looper
import android.view.View
import block.BlockService
import core.plugin.im.PluginImDelegate
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import standin.server.HttpTestSetup

/** Settings hub: logout asks for confirmation, then signs the user out and closes the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [32])
class SettingActivityTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        HttpTestSetup.start()
        // what the plug-in's Darts factory registers at the start (block.BlockService -> PluginImDelegate)
        ServiceLocator.register(BlockService::class.java, PluginImDelegate())
    }

    @Test
    fun logoutConfirmedSignsOutAndCloses() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val logoutRow = findByDescription(activity.window.decorView, "btn_setting_logout")
        assertNotNull(logoutRow)
        assertTrue(logoutRow!!.isShown)

        logoutRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val confirm = dialog.window!!.decorView.findViewWithTag<View>("btn_setting_dialog_logout")
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(LoginManager.isLogined())
        assertTrue(activity.isFinishing)
    }

    private fun findByDescription(view: View, description: String): View? {
        if (view.contentDescription == description) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findByDescription(view.getChildAt(i), description)?.let { return it }
        }
        return null
    }
}
