/*
 * Drives UserLicenseApiImpl2, LoginIxbeTraImpl and LocationServiceImpl against the host that
 * SvcTestHost.load sets up. It checks each typed reply and the licenseAgreements rows that
 * ServerStore holds. Suspend methods are called through suspendCall, which passes them a bare
 * Continuation. Observable methods go through first, which subscribes and keeps the emitted value.
 * Both helpers wait for their reply through SvcTestHost.awaitMain and fail the test with "no
 * reply" if none arrives.
 */
package com.yy.mobile.plugin.dreamerhome.license.repo

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.login.LoginSwitchConfig
import core.location.LocationServiceImpl
import io.reactivex.Observable
import login.LoginIxbeTraImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Generated smart API implementations in other field forms (appId/max/req/rsp/timeoutMillis, the
 * Java suspend form send(request, continuation); timeoutMs/useCache/responseType with an Observable;
 * Kotlin protocolVersion/paramValues/paramTypes/responseClass)
 * reach the server stand-in and get their typed replies, computed from what was sent.
 */
@RunWith(RobolectricTestRunner::class)
class UserLicenseApiImpl2Test {

    @Before
    fun host() {
        SvcTestHost.load()
    }

    /** Calls a suspend method as compiled Java declares it (last parameter the continuation). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> suspendCall(call: (Continuation<T>) -> Any?): T? {
        // The continuation stores the method's Result here. The awaitMain check below then polls
        // it until it is set.
        val box = AtomicReference<Result<T>?>()
        val r = call(Continuation(EmptyCoroutineContext) { box.set(it) })
        // A method that finishes without suspending returns its value instead of
        // COROUTINE_SUSPENDED, and the continuation is then never resumed. So waiting on box in
        // that case would only time out, and the value is returned at once instead.
        if (r !== COROUTINE_SUSPENDED) return r as T?
        assertTrue("no reply", SvcTestHost.awaitMain { box.get() != null })
        // getOrThrow rethrows a failure the method resumed with, so an error fails the test
        // instead of becoming a null reply.
        return box.get()!!.getOrThrow()
    }

    private fun <T> first(o: Observable<T>): T {
        val box = AtomicReference<T>()
        // Each emission overwrites box. The wait stops once any value is present, so with a single
        // emission this is that value.
        o.subscribe { box.set(it) }
        assertTrue("no reply", SvcTestHost.awaitMain { box.get() != null })
        return box.get()
    }

    @Test
    fun agreementChangesTheLicenseStatus() {
        val api = UserLicenseApiImpl2()
        // "hdid-new" has no agreement row yet. The status is therefore 0 and both policy items are
        // listed.
        val before = suspendCall<LicenseStatusResp> { api.getLicenseStatus("hdid-new", it) }!!
        assertEquals(0, before.data!!.status)
        assertEquals(listOf("service terms v2", "privacy policy v2"), before.data!!.privacyList)

        val agreed = suspendCall<BaseEntity> { api.agreeLicense("hdid-new", it) }!!
        assertEquals(0, agreed.result)
        // Agreeing stores a licenseAgreements row keyed by hdid, and this row holds version 2.
        assertEquals(2, ServerStore.getInstance().find("licenseAgreements", "hdid", "hdid-new").get("version").asInt)

        val after = suspendCall<LicenseStatusResp> { api.getLicenseStatus("hdid-new", it) }!!
        assertEquals(1, after.data!!.status)
        assertTrue(after.data!!.privacyList.isEmpty())
    }

    @Test
    fun emptyHdidIsRefusedAndNothingStored() {
        val rows = ServerStore.getInstance().rows("licenseAgreements").size()
        // A hdid of one space is refused with result 400. The row count taken beforehand must stay
        // the same.
        val agreed = suspendCall<BaseEntity> { UserLicenseApiImpl2().agreeLicense(" ", it) }!!
        assertEquals(400, agreed.result)
        assertEquals(rows, ServerStore.getInstance().rows("licenseAgreements").size())
    }

    @Test
    fun loginSwitchComesFromTheServerConfig() {
        val config: LoginSwitchConfig = first(LoginIxbeTraImpl().reqLoginSwitchConfig())
        assertEquals(2, config.style)
    }

    @Test
    fun targetLocationIsComputedFromTheSentPosition() {
        // The body string is sent as it stands. The reply is computed from this position and uid,
        // so the city prefix and the distance range below depend on these numbers.
        val body = "{\"lag\":23.13,\"lng\":113.26,\"uid\":10002}"
        val info = first(LocationServiceImpl().queryTargetLocation(body))
        assertTrue(info.data!!.msg!!, info.data!!.msg!!.startsWith("city-b "))
        assertTrue("${info.data!!.distance}", info.data!!.distance in 1800.0..2000.0)
    }
}
