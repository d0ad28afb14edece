package com.yy.mobile.plugin.dreamerhome.me

import android.content.Intent
import android.widget.TextView
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.smart.SmartFlyperFactory
import core.user.UserApiImpl
import core.user.UserInfoApi
import core.user.manage.bizdb.BizUserInfoQuery
import core.user.manage.bizdb.UserInfoService2
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import core.user.manage.UserCoreImpl
import core.location.LocationManager2
import location.LocationManagerKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.HttpServerStandIn
import usercache.UserInfoCacheApi

/**
 * The profile page (route /home/me/userinfo) opened for another user's uid (extra_uid): its card shows
 * that user as the server stand-in holds them.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    /** The entries of the plug-in's smart API factory (app.api.ApiFactory) the user core uses. */
    private class PluginApis : SmartFlyperFactory {
        private val apis = mapOf<Class<*>, Any>(UserInfoService2::class.java to BizUserInfoQuery(), UserInfoApi::class.java to UserApiImpl())
        @Suppress("UNCHECKED_CAST")
        override fun <T> getApi(cls: Class<T>): T? = apis[cls] as T?
        override fun removeApi(cls: Class<*>): Boolean = false
    }

    @Test
    fun showsTheUserOfExtraUid() {
        SvcTestHost.start()
        HttpServerStandIn.start()
        LoginManager.login(LoginManager.TEST_USER)
        SmartFlyper.get().registerFactory(PluginApis()) // as the start does with app.api.ApiFactory
        // the plug-in's services as its Darts factory registers them
        DartsApi.register(UserInfoCacheApi::class.java, UserCoreImpl())
        DartsApi.register(LocationManagerKey::class.java, LocationManager2())

        val intent = Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java)
            .putExtra("extra_uid", 10002L)
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()

        val nick = { activity.findViewById<TextView>(R.id.tv_nick)?.text?.toString() }
        assertTrue("nick not shown: ${nick()}", SvcTestHost.awaitMain { nick() == "second-user" })
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.rl_container)
        assertEquals(UserInfoFragment::class.java, fragment?.javaClass)
    }
}
