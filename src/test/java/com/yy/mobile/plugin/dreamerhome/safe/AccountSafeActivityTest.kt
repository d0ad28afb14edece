package com.yy.mobile.plugin.dreamerhome.safe

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import auth.phonebind.BindPhoneImpl
import bindphone.BindPhoneApi
import com.baidu.sapi2.PassportSDK
import com.baidu.sapi2.SapiAccount
import com.baidu.sapi2.SapiAccountManager
import com.baidu.sapi2.dto.AccountToolsDTO
import com.baidu.sapi2.dto.WebBindWidgetDTO
import com.baidu.sapi2.utils.enums.BindWidgetAction
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartFlyperFactory
import core.user.UserInfoApi
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCoreKey
import service.ServiceLocator
import java.lang.reflect.Proxy

/** The plug-in's smart-API map is not in the build yet: its third-party-binding query answers nothing. */
class NoThirdBindApis : SmartFlyperFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> getApi(cls: Class<T>): T? = if (cls != UserInfoApi::class.java) null else
        Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { _, _, _ -> Observable.empty<Any>() } as T

    override fun removeApi(cls: Class<*>): Boolean = false
}

/** Account & security with a passport session: its rows, the phone status and the passport pages a tap opens. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [32])
class AccountSafeActivityTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        LoginManager.login(LoginManager.TEST_USER)
        SapiAccountManager.getInstance().setSession(SapiAccount("p1", "passport-user", "bduss-1"))
        // the profile core answers "phone bound", "not real-name certified"
        val profile = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileCoreKey::class.java)) { _, m, _ ->
            when (m.name) {
                "isBindPhone" -> Observable.just(true)
                "isRealNameAuth" -> Observable.just(false)
                else -> null
            }
        } as ProfileCoreKey
        ServiceLocator.register(ProfileCoreKey::class.java, profile)
        ServiceLocator.register(BindPhoneApi::class.java, BindPhoneImpl())
        SmartFlyper.get().registerFactory(NoThirdBindApis())
    }

    @After
    fun tearDown() {
        SapiAccountManager.getInstance().logout()
        ServiceLocator.register(ProfileCoreKey::class.java, null)
        ServiceLocator.register(BindPhoneApi::class.java, null)
        SmartFlyper.get().unRegisterFactory(NoThirdBindApis::class.java)
    }

    @Test
    fun passportAccountRowsAndBindRequests() {
        val activity = Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val account = activity.findViewById<ViewGroup>(R.id.ll_account)
        val status = activity.findViewById<ViewGroup>(R.id.ll_status)
        // passport account: no third-party unbind row, no real-name row
        assertEquals(3, account.childCount)
        assertEquals(1, status.childCount)
        val phoneRow = status.getChildAt(0)
        assertEquals("已绑定", phoneRow.findViewById<TextView>(R.id.tv_account_status).text.toString())

        val before = PassportSDK.getInstance().requests.size
        phoneRow.performClick()
        val bind = PassportSDK.getInstance().requests.last() as WebBindWidgetDTO
        assertEquals(BindWidgetAction.REBIND_MOBILE, bind.bindWidgetAction)
        assertEquals("bduss-1", bind.bduss)

        account.getChildAt(0).performClick() // reset password -> passport tools page 5
        val tools = PassportSDK.getInstance().requests.last() as AccountToolsDTO
        assertEquals(5, tools.toolsType)
        assertEquals(before + 2, PassportSDK.getInstance().requests.size)
    }
}
