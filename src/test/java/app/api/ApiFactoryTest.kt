/*
 * Checks that the profile-completion smart interface created through SmartFlyper answers with
 * server data, and that the answer changes once the stored user gains the missing properties.
 */
package app.api

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.dreamer.wra.bean.UserInfoCompleteDetailInfo
import core.plugin.UserInfoCompleteService
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The plug-in's smart-API factory (registered by the start): a smart interface the plug-in calls is served by its
 * implementation, which asks the server; here the profile-completion detail of the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class ApiFactoryTest {

    /**
     * Calls the suspend method from blocking code: suspendCoroutineUninterceptedOrReturn passes
     * its continuation as the last argument, and the immediate or resumed result comes back,
     * failing after ten seconds. The untyped result is then cast to the detail type.
     */
    private fun detail(): UserInfoCompleteDetailInfo = runBlocking {
        withTimeout(10000) {
            suspendCoroutineUninterceptedOrReturn<Any?> {
                SmartFlyper.instance.create(UserInfoCompleteService::class.java).getUserInfoCompleteDetailInfo(1, null, null, it)
            }
        }
    } as UserInfoCompleteDetailInfo

    @Test
    fun profileCompletionDetailComesFromTheServer() {
        SvcTestHost.load()

        // With the store as loaded, the user reports nick test-user and still needs completing.
        val missing = detail()
        assertEquals("test-user", missing.nick)
        assertTrue(missing.needComplete)

        // User 10001 is the one the request resolves to, since its new avatar shows up in the next
        // reply; adding avatar, gender and birthday turns needComplete off.
        ServerStore.getInstance().findUser(10001).apply {
            addProperty("avatar", "avatars/10001.png")
            addProperty("gender", 1)
            addProperty("birthday", 20000101)
        }
        val complete = detail()
        assertEquals("avatars/10001.png", complete.avatar)
        assertFalse(complete.needComplete)
    }
}
