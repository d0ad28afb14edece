package core.user

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.profile.DecorationType
import com.yy.core.yyp.impl.SvcTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileCoreKey
import standin.server.ServerStore

/**
 * The decoration cache: the profile core's typed decoration query (6188 658/659, as the
 * profile view model asks it) fills the uid's cache from the store's "decorations"; a later query
 * of some types replaces only those types and keeps the others.
 */
@RunWith(RobolectricTestRunner::class)
class DecorationCacheTest {

    @Test
    fun typedQueryMergesIntoTheCache() {
        SvcTestHost.load()
        val core = DartsApi.getDartsNullable(ProfileCoreKey::class.java)!!
        val ids = { core.getCacheUserDecorationInfo(10002L)?.map { it.decorationId }?.sorted() }

        core.reqBatchQueryUserDecorationListV2(DecorationType.DEFAULT, listOf(10002L), listOf(1, 10)).subscribe()
        assertTrue(SvcTestHost.awaitMain { ids() == listOf(31L, 32L, 41L) })

        // the user drops frame 32 on the server; asking type 1 again keeps the cached type 10
        val rows = ServerStore.getInstance().rows("decorations")
        rows.remove(rows.first { it.asJsonObject["decorationId"].asLong == 32L })
        core.reqBatchQueryUserDecorationListV2(DecorationType.DEFAULT, listOf(10002L), listOf(1)).subscribe()
        assertTrue(SvcTestHost.awaitMain { ids() == listOf(31L, 41L) })
        assertEquals(true, core.getCacheUserDecorationInfo(10002L)!!.first { it.decorationId == 31L }.inUse)
    }
}
