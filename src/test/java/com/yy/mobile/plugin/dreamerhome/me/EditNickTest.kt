package com.yy.mobile.plugin.dreamerhome.me

import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import app.user.result.UpdateUserResult
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartFlyperFactory
import com.yy.core.yyp.smart.anotation.SmartMap
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.EditProfileViewModel
import core.user.IUserService
import core.user.ProfileCoreImpl
import core.user.UserApiImpl
import core.user.UserInfoApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import profile.ProfileCoreKey
import standin.server.ServerStore
import java.lang.reflect.Proxy

/**
 * Edit nick: the edit-profile view model loads the signed-in user through the profile core, then a new nick
 * passes the sensitive-word check and is saved through the user core to the server (the store shows it).
 */
@RunWith(RobolectricTestRunner::class)
class EditNickTest {

    /** The smart APIs as the plug-in's factory (UserInfoApi) and generated code (IUserService) give them. */
    private class Apis : SmartFlyperFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> getApi(cls: Class<T>): T? = when (cls) {
            UserInfoApi::class.java -> UserApiImpl() as T
            IUserService::class.java -> Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { _, method, args ->
                val uri = method.getAnnotation(SmartUri::class.java)
                val request = ProtocolRequest()
                request.protocolType = uri.appId
                request.serviceId = uri.max
                request.requestUri = uri.req
                request.responseUri = uri.rsp
                request.timeout = 15000
                request.args = args ?: arrayOf()
                request.params = method.parameterAnnotations.map { a ->
                    when (val first = a.firstOrNull()) {
                        is SmartParam -> ProtocolParam(0, first.value)
                        is SmartMap -> ProtocolParam(1, "map")
                        else -> ProtocolParam(2, "json")
                    }
                }.toTypedArray()
                request.entityClass = String::class.java
                ProtocolClient.send(request)
            } as T
            else -> null
        }

        override fun removeApi(cls: Class<*>): Boolean = false
    }

    @Test
    fun newNickIsSavedOnTheServer() {
        SvcTestHost.start()
        LoginManager.login(LoginManager.TEST_USER)
        SmartFlyper.get().registerFactory(Apis())
        DartsApi.register(ProfileCoreKey::class.java, ProfileCoreImpl())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity, RxAndroidViewModelFactory(activity.application)).get(EditProfileViewModel::class.java)
        val results = mutableListOf<UpdateUserResult>()
        vm.updateResult.observe(activity) { if (it != null) results.add(it) }

        vm.requestEditInfo(10001)
        assertTrue("user not loaded", SvcTestHost.awaitMain { vm.userInfo.value?.nick == "test-user" })
        vm.updateNickName("NewNick")
        assertTrue("no result", SvcTestHost.awaitMain { results.isNotEmpty() })
        assertTrue(results[0].isSuccess())
        assertEquals("NewNick", ServerStore.getInstance().findUser(10001).get("nick").asString)
    }
}
