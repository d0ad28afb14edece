/*
 * Fills two radio groups from the layout, one per Env enum, through the generic addChoices. Each
 * button writes its value into the Env singleton through the setter it was given, then finishes
 * the activity.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.core.consts.Env
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseCompatActivity

/**
 * The debug-only environment switch (Settings → 环境设置, NavigationUtils.toEnvSetting): lists the URI and
 * service environments Env knows with the current ones checked; a pick sets that environment and closes.
 */
@Route(path = "/home/setting/env")
class EnvSettingActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_env_setting)
        val env = Env.getInstance()
        addChoices(R.id.rg_env_uri, Env.UriSetting.values(), env.uriSetting) { env.uriSetting = it }
        addChoices(R.id.rg_env_svc, Env.SvcSetting.values(), env.svcSetting) { env.svcSetting = it }
    }

    /**
     * The method is generic over the enum, so both settings share one builder; pick is the setter
     * into Env for that group.
     */
    private fun <E : Enum<E>> addChoices(groupId: Int, values: Array<E>, current: E, pick: (E) -> Unit) {
        val group = findViewById<RadioGroup>(groupId)
        values.forEach { value ->
            group.addView(RadioButton(this).apply {
                // RadioGroup tracks its checked child by view id, so each button gets its own
                // generated id.
                id = View.generateViewId()
                text = value.name
                isChecked = value == current
                setOnClickListener {
                    Logger.info("EnvSettingActivity", "pick %s", value)
                    pick(value)
                    // The choice takes effect at once and the screen closes, with no confirm step.
                    finish()
                }
            })
        }
    }
}
