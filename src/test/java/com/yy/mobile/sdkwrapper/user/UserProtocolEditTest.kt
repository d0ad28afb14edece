package com.yy.mobile.sdkwrapper.user

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartFlyperFactory
import com.yy.core.yyp.smart.anotation.SmartMap
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.mobile.EventBus
import core.user.IUserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore
import useredit.EditUserResultEvent
import java.lang.reflect.Proxy

/**
 * U3 through SmartFlyper: requestEditUser -> IUserService (smart API) -> ent core -> service channel
 * -> server stand-in -> typed reply -> EditUserResultEvent; the store shows the edit.
 */
@RunWith(RobolectricTestRunner::class)
class UserProtocolEditTest {

    /** What the generated implementation of a smart API does: one ProtocolRequest per call. */
    class GeneratedApis : SmartFlyperFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> getApi(cls: Class<T>): T? = if (cls != IUserService::class.java) null else
            Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { _, method, args ->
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

        override fun removeApi(cls: Class<*>): Boolean = false
    }

    @Before
    fun host() {
        SvcTestHost.start()
        SmartFlyper.get().registerFactory(GeneratedApis())
    }

    private fun edit(nick: String): EditUserResultEvent {
        val events = EventBus.getDefault().observe(EditUserResultEvent::class.java).test()
        UserProtocol.Factory.getProtocol().requestEditUser(nick, "", "new intro", -1, -1, -1, 0, -1, null)
        assertTrue("no EditUserResultEvent", SvcTestHost.awaitMain { events.valueCount() > 0 })
        return events.values()[0]
    }

    @Test
    fun editGoesThroughSmartFlyperAndTheStoreShowsIt() {
        val result = edit("NewNick")
        assertEquals(0, result.code)
        val user = ServerStore.getInstance().findUser(10001)
        assertEquals("NewNick", user.get("nick").asString)
        assertEquals("new intro", user.get("description").asString)
        assertEquals(0, user.get("gender").asInt)
    }

    @Test
    fun tooLongNickIsRefusedAndNothingChanges() {
        val result = edit("x".repeat(21))
        assertEquals(2, result.code)
        assertEquals("test-user", ServerStore.getInstance().findUser(10001).get("nick").asString)
    }
}
