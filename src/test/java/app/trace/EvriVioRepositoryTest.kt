package app.trace

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartFlyperFactory
import com.yy.mobile.dreamer.baseapi.model.store.UserState
import com.yy.mobile.dreamer.baseapi.model.store.UserStore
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

    /** ApiFactory's entry EvriVioYypApi → EvriVioApi (ApiFactory itself waits on other areas' impls). */
    private class TraceApis : SmartFlyperFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> getApi(clazz: Class<T>): T? = if (clazz == EvriVioYypApi::class.java) EvriVioApi() as T else null

        override fun removeApi(clazz: Class<*>): Boolean = false
    }

    private suspend fun call(block: (kotlin.coroutines.Continuation<Any?>) -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { block(it) }

    @Test
    fun footprintAndCollectedComeFromTheStore() {
        SvcTestHost.start()
        SmartFlyper.get().registerFactory(TraceApis())
        UserStore.state = UserState(uid = 10001)
        val repo = EvriVioRepository()

        val visited = runBlocking { withTimeout(10000) { call { repo.getEvriVioList(it) } } } as BizChannelListResp
        assertEquals(listOf(1002L, 1001L), visited.channelList.map { it.topSid })
        assertFalse(visited.hasMore)

        // defaults: page size 10, channel type 2 → only the type-2 collection
        val collected = runBlocking { withTimeout(10000) { call { repo.getCollectedChannels(1, it) } } } as BizChannelListResp
        assertEquals(listOf("Late chat"), collected.channelList.map { it.name })
    }
}
