/*
 * Shows an explanation screen for one permission, chosen by a string extra, and offers two links
 * out: the system app-details settings page and a privacy policy web page. onCreate inflates the
 * layout and reads the extra into permissionName before initView runs, so initView must come after
 * both.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseCompatActivity
import app.privacy.PrivacyConfig
import navigation.WebViewNavigator
import service.ServiceLocator
import tv.athena.util.CollectionUtils

@Route(path = "/home/setting/privacyPermissionDetail")
class PrivacyPermissionDetailActivity : BaseCompatActivity() {

    companion object {
        /**
         * Intent extra key for the permission name; initView matches its value against the
         * Manifest permission constants below plus the literal "notification".
         */
        const val KEY_PERMISSION_NAME = "key_permission_name"

    }

    /**
     * Set in onCreate from the launching intent, and null when the extra is absent. The settings
     * click handler also reads it for its error log.
     */
    private var permissionName: String? = null
    private fun initView() {
        if (!CollectionUtils.isEmpty(permissionName)) {
            // A name that matches no branch leaves both text views with whatever the layout
            // defines. The ?. after findViewById skips any view the layout lacks.
            when (permissionName) {
                Manifest.permission.BLUETOOTH_CONNECT -> {
                    findViewById<TextView>(R.id.tv_permission_detail_title)?.text = "为什么要开启蓝牙权限？"
                    findViewById<TextView>(R.id.tv_permission_detail_tips)?.text = getString(R.string.bluetooth_permission_tips)
                }
                Manifest.permission.READ_PHONE_STATE -> {
                    findViewById<TextView>(R.id.tv_permission_detail_title)?.text = "为什么要开启通话权限？"
                    findViewById<TextView>(R.id.tv_permission_detail_tips)?.text = getString(R.string.call_phone_permission_tips)
                }
                Manifest.permission.ACCESS_COARSE_LOCATION -> {
                    findViewById<TextView>(R.id.tv_permission_detail_title)?.text = "为什么要开启定位权限？"
                    findViewById<TextView>(R.id.tv_permission_detail_tips)?.text = getString(R.string.location_permission_tips)
                }
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    findViewById<TextView>(R.id.tv_permission_detail_title)?.text = "为什么要开启存储权限？"
                    findViewById<TextView>(R.id.tv_permission_detail_tips)?.text = getString(R.string.storage_permission_tips)
                }
                Manifest.permission.CAMERA -> {
                    findViewById<TextView>(R.id.tv_permission_detail_title)?.text = "为什么要开启相机？"
                    findViewById<TextView>(R.id.tv_permission_detail_tips)?.text = getString(R.string.camera_permission_tips)
                }
                Manifest.permission.RECORD_AUDIO -> {
                    findViewById<TextView>(R.id.tv_permission_detail_title)?.text = "为什么要开启麦克风？"
                    findViewById<TextView>(R.id.tv_permission_detail_tips)?.text = getString(R.string.audio_record_permission_tips)
                }
                "notification" -> {
                    // Unlike the other branches, this one writes an inline tips string rather than
                    // a resource, and its key is a plain string rather than a Manifest constant.
                    findViewById<TextView>(R.id.tv_permission_detail_title)?.text = "为什么要开启通知权限？"
                    findViewById<TextView>(R.id.tv_permission_detail_tips)?.text = "若您授权消息通知权限，可以快速接收到IM消息通知以及主持开播的提示"
                }
            }
        }
        // Both listeners are attached whatever the permission name. This one opens this app's own
        // page in system settings through a package: URI; an exception from startActivity is
        // logged with the permission name and otherwise ignored.
        findViewById<View>(R.id.v_permission_setting_info)?.setOnClickListener {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:${packageName}")
                startActivity(intent)
            } catch (e: Exception) {
                Logger.error("open app setting error, permission is $permissionName", e.message ?: "unknown exception")
            }
        }

        // With no PrivacyConfig the URL falls back to an empty string, and with no
        // WebViewNavigator found the tap does nothing.
        findViewById<View>(R.id.v_goto_privacy_page)?.setOnClickListener {
            // 跳转个人信息保护政策
            ServiceLocator.get(WebViewNavigator::class.java)?.toJSSupportedWebView(this, (DartsApi.getDartsNullable(PrivacyConfig::class.java)?.userPrivacyUrl ?: ""))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_privacy_permission_detail)
        permissionName = intent?.getStringExtra(KEY_PERMISSION_NAME)

        initView()
    }
}
