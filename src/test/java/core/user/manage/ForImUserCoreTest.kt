package core.user.manage

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore
import usercore.ForImUserCoreKey

/**
 * The UDB user info for IM: the IM plug-in asks ForImUserCoreKey for users by uid; the answer is the
 * login service's record of each user (nick from the store's users table).
 */
@RunWith(RobolectricTestRunner::class)
class ForImUserCoreTest {

    @Test
    fun usersComeFromTheLoginService() {
        SvcTestHost.load()
        val store = ServerStore.getInstance()

        val core = DartsApi.getDartsNullable(ForImUserCoreKey::class.java)!!
        val one = core.getUserInfo(10002L, null).test()
        // a batch is answered as a list when its ctx carries the batch prefix, as the IM plug-in sends it
        val batch = core.getUserInfo(listOf(10001L, 10002L), "batch_im-1").test()

        assertTrue(SvcTestHost.awaitMain { one.valueCount() == 1 && batch.valueCount() == 1 })
        assertEquals(store.findUser(10002L)["nick"].asString, one.values()[0].nick)
        assertEquals(listOf(10001L, 10002L).map { store.findUser(it)["nick"].asString }.toSet(), batch.values()[0].map { it.nick }.toSet())
    }
}
