/*
 * Checks UserLicenseApiImpl. Each test sets Settings.Secure.ANDROID_ID through device() before
 * building the API, and the server answers by that id. The flows covered are: not agreed, then
 * agreed after agreeLicense, and a refused empty id. The call helper starts a suspend block and
 * waits on the main thread for its Result.
 */
package com.yy.mobile.plugin.dreamerhome.license.repo

import android.provider.Settings
import com.yy.core.yyp.impl.SvcTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * The user-agreement status the plug-in serves under license.UserLicenseApi: the device's hdid goes
 * to the server, which answers "not agreed" (0, with the policy items) until this device agrees.
 */
@RunWith(RobolectricTestRunner::class)
class UserLicenseStatusTest {

    @Before
    fun host() {
        SvcTestHost.load()
    }

    private fun device(hdid: String) {
        // A distinct id per test keeps this device's status apart from agreement rows stored under
        // other ids.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, hdid)
    }

    private fun <T> call(block: suspend () -> T): T {
        val box = AtomicReference<Result<T>?>()
        // startCoroutine runs the block until it first suspends. The completion continuation then
        // records success or failure into box.
        block.startCoroutine(Continuation(EmptyCoroutineContext) { box.set(it) })
        assertTrue("no reply", SvcTestHost.awaitMain { box.get() != null })
        return box.get()!!.getOrThrow()
    }

    @Test
    fun notAgreedUntilThisDeviceAgrees() {
        device("hdid-t2-new")
        val api = UserLicenseApiImpl()
        assertEquals(0, call { api.getUserLicenseStatus() })
        // getLicenseItems is a plain call. Read after a status call, it gives the policy items
        // that reply carried.
        assertEquals(listOf("service terms v2", "privacy policy v2"), api.getLicenseItems())

        assertEquals(0, call { api.agreeLicense() })
        assertEquals(1, call { api.getUserLicenseStatus() })
        assertTrue(api.getLicenseItems().isEmpty())
    }

    @Test
    fun noDeviceIdGivesNoStatus() {
        device("")
        val api = UserLicenseApiImpl()
        // the server refuses an empty hdid: the status is unknown (-1), never "agreed"
        assertEquals(-1, call { api.getUserLicenseStatus() })
        // The server's 400 is passed through as the result. Because nothing was stored, the status
        // stays -1 afterwards.
        assertEquals(400, call { api.agreeLicense() })
        assertEquals(-1, call { api.getUserLicenseStatus() })
    }
}
