/*
 * Shows a settings screen with one switch for the SMS setting and a row that opens the user
 * privacy URL. The view model's openObneTia flow drives the switch, and requestObneTiaSettings
 * loads the current value through that flow. A user toggle is sent with setObneTiaSettings. The
 * updatingSwitch flag lets the toggle listener tell the flow's own writes apart from user changes.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import app.privacy.PrivacyConfig
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk19.coroutines.onCheckedChange

class ObneTiaSettingsActivity : BaseCompatActivity() {
    var smsSwitch: Switch? = null
    /**
     * True only while the collector sets isChecked, so the toggle listener skips that change
     * instead of sending it back as a new setting.
     */
    private var updatingSwitch = false

    /**
     * 打开隐私协议
     */
    private fun openUserPrivacy(v: View) {
        LogInjectManager.info("Inject_ObneTiaSettingsActivity", arrayOf<Any?>("onCreate\$lambda-2",
                v))
        val privacy = DartsApi.getDartsNullable(PrivacyConfig::class.java)
        // The click does nothing unless a PrivacyConfig is available and its URL is non-empty.
        if (privacy != null && privacy.userPrivacyUrl.isNotEmpty()) {
            ContextCompat.startActivity(v.context, Intent(Intent.ACTION_VIEW, Uri.parse(privacy.userPrivacyUrl)), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_ObneTiaSettingsActivity", arrayOf<Any?>("onCreate",
                savedInstanceState))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_market_sms_setting)
        smsSwitch = findViewById<View>(R.id.cb_sms_switch) as Switch?
        val model = ViewModelProvider(this).get(PrivacyViewModel::class.java)
        lifecycleScope.launchWhenCreated {
            // The switch mirrors each emitted openObneTia value, including the reply to
            // requestObneTiaSettings below.
            model.openObneTia.collect {
                Logger.info("ObneTiaSettingsActivity", "openObneTia:$it")
                updatingSwitch = true
                smsSwitch?.isChecked = it
                updatingSwitch = false
            }
        }
        model.requestObneTiaSettings()
        findViewById<View>(R.id.v_item_q3)?.setOnClickListener {
            openUserPrivacy(it)
        }
        (findViewById<View>(R.id.cb_sms_switch) as Switch?)?.onCheckedChange(Dispatchers.Main.immediate) { _, isChecked ->
            if (updatingSwitch) return@onCheckedChange
            // The setting is sent in a coroutine tied to this activity's lifecycle.
            lifecycleScope.launch {
                val settings = model.setObneTiaSettings(isChecked)
                // Only an explicit failure rolls back: the re-request pushes the stored value into
                // the switch through the flow, and the reply's message is shown. A null reply
                // leaves the switch as the user set it.
                if (settings?.isSuccess == false) {
                    model.requestObneTiaSettings()
                    ToastUtil.show(settings.msg)
                }
            }
        }
    }
}
