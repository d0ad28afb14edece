/*
 * Calls EvriVioRepository's continuation-style methods on a freshly loaded server. It checks the
 * order of the visited list and the filtering of the collected list.
 */
package app.trace

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.trace.model.BizChannelListResp
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Channel footprint: the repository asks the server for the signed-in user's visited / collected channels. */
@RunWith(RobolectricTestRunner::class)
class EvriVioRepositoryTest {

    /**
     * Passes the continuation to the repository call. If the call returns a value at once, that
     * value is the result; otherwise the coroutine suspends until the repository resumes it.
     */
    private suspend fun call(block: (kotlin.coroutines.Continuation<Any?>) -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { block(it) }

    @Test
    fun footprintAndCollectedComeFromTheStore() {
        SvcTestHost.load()
        val repo = EvriVioRepository()

        val visited = runBlocking { withTimeout(10000) { call { repo.getEvriVioList(it) } } } as BizChannelListResp
        // The order is the one the server returns: 1002 ahead of 1001.
        assertEquals(listOf(1002L, 1001L), visited.channelList.map { it.topSid })
        assertFalse(visited.hasMore)

        // defaults: page size 10, channel type 2 → only the type-2 collection
        val collected = runBlocking { withTimeout(10000) { call { repo.getCollectedChannels(1, it) } } } as BizChannelListResp
        assertEquals(listOf("Late chat"), collected.channelList.map { it.name })
    }
}
