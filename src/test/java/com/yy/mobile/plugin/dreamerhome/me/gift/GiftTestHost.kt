package com.yy.mobile.plugin.dreamerhome.me.gift

import androidx.fragment.app.FragmentActivity
import com.yy.android.small.pluginbase.PluginManager
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.peiwan.util.GlobleActivityManager
import darts.MeDartsConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import service.ServiceLocator
import standin.server.HttpServerStandIn

/** The start as the host does it for the gift and Me-card tests (as PluginStartTest), then a screen on top. */
object GiftTestHost {
    fun startOnAScreen(): FragmentActivity {
        GlobleActivityManager.register(RuntimeEnvironment.getApplication())
        SvcTestHost.start()
        HttpServerStandIn.start()
        LoginManager.login(LoginManager.TEST_USER)
        ServiceLocator.register(MeDartsConfig::class.java, object : MeDartsConfig {
            override fun showFollowCount() = true
        })
        PluginManager().load("com.yy.mobile.plugin.dreamerhome.PluginEntryPoint")
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }
}
