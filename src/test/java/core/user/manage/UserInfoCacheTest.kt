package core.user.manage

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.api.UserLevel
import com.yy.core.yyp.impl.SvcTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore
import usercache.UserInfoCacheApi

/**
 * The user-info cache (the program's UserInfoCacheApi) from the start: another user's info is what the store
 * holds, asked of the biz user service (basic info 6204 424/425 for the default level, the batch 188/189 for
 * the detail level), and is cached; an unknown uid fails (basic level) and caches nothing.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoCacheTest {

    private fun cache(): UserInfoCacheApi {
        SvcTestHost.load()
        return DartsApi.getDartsNullable(UserInfoCacheApi::class.java)!!
    }

    @Test
    fun anotherUsersInfoComesFromTheStoreAndIsCached() {
        val cache = cache()
        ServerStore.getInstance().findUser(10002).apply {
            addProperty("yyNo", 30002)
            addProperty("gender", 1)
            addProperty("age", 24)
        }

        val basic = cache.getUserInfo(10002L, UserLevel.Default, false).test()
        assertTrue(SvcTestHost.awaitMain { basic.valueCount() == 1 })
        assertEquals(listOf(10002L, 30002L, 1L), basic.values()[0].run { listOf(uid, yyno, gender.toLong()) })
        assertEquals("second-user", basic.values()[0].nick)
        assertTrue(cache.hasUserCache(10002))

        val detail = cache.getUserInfo(listOf(10001L, 10002L), UserLevel.Detail, false).test()
        assertTrue(SvcTestHost.awaitMain { detail.valueCount() == 1 })
        assertEquals(setOf(10001L, 10002L), detail.values()[0].map { it.uid }.toSet())
        assertEquals(24, detail.values()[0].single { it.uid == 10002L }.age)
        assertEquals(24, cache.getCacheUserInfo(10002)!!.age)
    }

    @Test
    fun unknownUidFailsAndNothingIsCached() {
        val cache = cache()
        val basic = cache.getUserInfo(99999L, UserLevel.Default, false).test()
        assertTrue(SvcTestHost.awaitMain { basic.errorCount() == 1 })
        assertEquals(0, basic.valueCount())
        assertFalse(cache.hasUserCache(99999))
    }
}
