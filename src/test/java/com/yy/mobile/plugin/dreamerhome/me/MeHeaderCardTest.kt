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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.server.HttpServerStandIn
import standin.server.ServerStore
import java.util.concurrent.TimeUnit

/** The Me tab's card shows the signed-in user and his amounts as the server stand-in has them. */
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

    /** The card's income is the server's citrine amount; its wallet is the account in the currency the server names (5: points, 68). */
    @Test
    fun cardShowsTheServersIncomeAndWalletAmounts() {
        SvcTestHost.load()
        val store = ServerStore.getInstance()
        store.find("citrines", "uid", 10001).addProperty("amount", 4321)
        store.find("walletDisplays", "uid", 10001).addProperty("currency", 5)
        val points = store.rows("revenueAccounts").map { it.asJsonObject }
            .single { it["uid"].asLong == 10001L && it["appId"].asInt == 68 && it["currencyType"].asInt == 68 }["amount"].asLong

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000004 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val income = tab.requireView().findViewById<TextView>(R.id.tv_income_number)
        val wallet = tab.requireView().findViewById<TextView>(R.id.tv_wallet_number)

        assertTrue("income not shown", SvcTestHost.awaitMain { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); income.text.toString() == "4321" })
        assertTrue("wallet not shown", SvcTestHost.awaitMain { wallet.text.toString() == "$points" })
    }
}
