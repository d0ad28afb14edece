package com.yy.mobile.plugin.dreamerhome.me

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartFlyperFactory
import core.user.UserApiImpl
import core.user.UserInfoApi
import core.user.manage.UserCoreImpl
import core.user.manage.bizdb.BizUserInfoQuery
import core.user.manage.bizdb.UserInfoService2
import usercache.UserInfoCacheApi
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R
import navigation.ChannelNavigationApi
import navigation.ChannelNavigationStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.server.HttpServerStandIn
import java.util.concurrent.TimeUnit

/** The Me tab's card shows the signed-in user as the server stand-in has him. */
@RunWith(RobolectricTestRunner::class)
class MeHeaderCardTest {

    /** The entries of the plug-in's smart API factory (app.api.ApiFactory) the user core uses. */
    private class PluginApis : SmartFlyperFactory {
        private val apis = mapOf<Class<*>, Any>(UserInfoService2::class.java to BizUserInfoQuery(), UserInfoApi::class.java to UserApiImpl())
        @Suppress("UNCHECKED_CAST")
        override fun <T> getApi(cls: Class<T>): T? = apis[cls] as T?
        override fun removeApi(cls: Class<*>): Boolean = false
    }

    @Test
    fun cardShowsTheSignedInUser() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        SvcTestHost.start()
        HttpServerStandIn.start()
        DartsApi.register(ChannelNavigationApi::class.java, ChannelNavigationStandIn())
        LoginManager.login(LoginManager.TEST_USER)
        SmartFlyper.get().registerFactory(PluginApis()) // as the start does with app.api.ApiFactory
        DartsApi.register(UserInfoCacheApi::class.java, UserCoreImpl()) // as the plug-in's Darts factory does

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000003 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val root = tab.requireView()

        val nick = root.findViewById<TextView>(R.id.tv_nick)
        SvcTestHost.awaitMain(30000) { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); nick.text.toString() == "test-user" }
        assertEquals("test-user", nick.text.toString())
    }
}
