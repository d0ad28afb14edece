/*
 * Checks the remote go-to-user lookup against the server that SvcTestHost loads. A blocking helper
 * calls the API's continuation-style goUserChannel, and one test compares the answers for a live
 * host and for another uid.
 */
package app.findgame

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindUserChannelEntity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Find-game's go-to-user: the server tells whether the user hosts a live channel, and which. */
@RunWith(RobolectricTestRunner::class)
class FindGameRemoteTest {

    /**
     * Hands the raw continuation straight to the API method and blocks until it resumes.
     * withTimeout turns a call that is never resumed into a failure after 10 s instead of a hung
     * test, and the untyped result is cast at the end.
     */
    private fun goUserChannel(uid: Long): FindUserChannelEntity = runBlocking {
        withTimeout(10000) {
            suspendCoroutineUninterceptedOrReturn<Any?> {
                SmartFlyper.instance.create(DorvoTorApi::class.java).goUserChannel(uid, it)
            }
        }
    } as FindUserChannelEntity

    @Test
    fun liveHostIsInChannelOthersAreNot() {
        // Must run first: it resets the server store and starts the host and the plug-in, so the
        // API has a server to answer it.
        SvcTestHost.load()

        val live = goUserChannel(20001)
        assertTrue(live.data!!.inChannel)
        assertEquals(1001L, live.data!!.topSid)

        assertFalse(goUserChannel(20002).data!!.inChannel)
    }
}
