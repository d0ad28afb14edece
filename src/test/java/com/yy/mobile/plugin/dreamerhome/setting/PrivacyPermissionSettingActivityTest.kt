/*
 * Starts the HTTP test setup and builds PrivacyPermissionSettingActivity to check two things.
 * First, each permission row's state text follows what the shadow application grants, and is read
 * again when the screen resumes. Second, when the screen is opened through the router path, each
 * row's first visible text is its name. Text is gathered by a local recursive walk that skips
 * views that are not shown.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.HttpTestSetup

/** Privacy & permissions: each row shows its name, and each permission row whether the app holds it. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPermissionSettingActivityTest {
    @Before
    fun setUp() {
        // Runs before each test, so the screen's server requests, such as the star-privacy modes
        // checked at the end, get answers.
        HttpTestSetup.start()
    }

    @Test
    fun rowsShowTheHeldPermissions() {
        val app = RuntimeEnvironment.getApplication()
        // Grants and denials are set on the shadow application before setup(), because the screen
        // reads them while it is being built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(PrivacyPermissionSettingActivity::class.java).setup()
        val activity = controller.get()
        // Runs the work the screen posted during setup before any text is read.
        shadowOf(Looper.getMainLooper()).idle()

        // 已开启 marks a permission that is held and 去设置 one that is not; the assertions compare the
        // exact words.
        fun state(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("已开启", state(R.id.tv_camera_permission_open_state))
        assertEquals("去设置", state(R.id.tv_audio_permission_open_state))
        assertEquals("去设置", state(R.id.tv_location_permission_open_state))

        // granted later (e.g. in the system settings): the row follows on return to the screen
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The pause and resume stand for coming back to the screen, and the row is expected to
        // read the permission again at that point.
        controller.pause().resume()
        assertEquals("已开启", state(R.id.tv_audio_permission_open_state))
    }

    @Test
    fun openedFromTheStartEachRowShowsItsName() {
        val app = RuntimeEnvironment.getApplication()
        // The router starts the activity on the application, and the intent is taken from its
        // shadow so that the screen gets whatever extras the route adds.
        ARouter.getInstance().build("/home/setting/privacyPermission").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(PrivacyPermissionSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The walk is depth-first. A hidden view yields nothing for its whole subtree, and a
        // view's own text comes before its children's, so first() is the top visible text in the
        // row.
        fun texts(v: View): List<String> = if (!v.isShown) emptyList() else
            listOfNotNull((v as? TextView)?.text?.toString()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        mapOf(
            R.id.v_privacy_item_notification to "通知权限", R.id.v_privacy_item_location to "位置权限",
            R.id.v_privacy_item_storage to "存储权限", R.id.v_privacy_item_camera to "相机权限",
            R.id.v_privacy_item_audio to "麦克风权限", R.id.v_privacy_item_sms to "营销短信",
            R.id.v_privacy_item_list to "个人信息清单", R.id.v_privacy_item_info_shared_list to "第三方信息共享清单",
            R.id.v_personal_list to "已收集个人信息清单",
        ).forEach { (row, name) -> assertEquals(name, texts(activity.findViewById(row)).first()) }
        // the switches' rows: the name beside each switch
        assertEquals(listOf("允许读取剪贴板"), texts(activity.findViewById<View>(R.id.cb_clipboard_switch).parent as View).filter { it.isNotEmpty() })
        // The switch's parent is treated as its row, and empty texts are dropped so only the label
        // remains.
        assertEquals(listOf("游戏使用情况监测"), texts(activity.findViewById<View>(R.id.cb_useage_switch).parent as View).filter { it.isNotEmpty() })
        // the star-privacy switches follow the server's modes (stock: photos unrestricted, achievements restricted)
        assertTrue(SvcTestHost.awaitMain { activity.findViewById<Switch>(R.id.cb_star_photo_switch).isChecked })
        assertFalse(activity.findViewById<Switch>(R.id.cb_star_achievement_switch).isChecked)
    }
}
