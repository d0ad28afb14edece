package app.findgame

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartFlyperFactory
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

    /** ApiFactory's entry DorvoTorApi → FindGameRemote (ApiFactory itself waits on other areas' impls). */
    private class FindGameApis : SmartFlyperFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> getApi(clazz: Class<T>): T? = if (clazz == DorvoTorApi::class.java) FindGameRemote() as T else null

        override fun removeApi(clazz: Class<*>): Boolean = false
    }

    private fun goUserChannel(uid: Long): FindUserChannelEntity = runBlocking {
        withTimeout(10000) {
            suspendCoroutineUninterceptedOrReturn<Any?> {
                SmartFlyper.instance.create(DorvoTorApi::class.java).goUserChannel(uid, it)
            }
        }
    } as FindUserChannelEntity

    @Test
    fun liveHostIsInChannelOthersAreNot() {
        SvcTestHost.start()
        SmartFlyper.get().registerFactory(FindGameApis())

        val live = goUserChannel(20001)
        assertTrue(live.data!!.inChannel)
        assertEquals(1001L, live.data!!.topSid)

        assertFalse(goUserChannel(20002).data!!.inChannel)
    }
}
