package core.user

import callback.ResultCallback
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.api.UserLevel
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import homeapi.PluginHomeWraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore
import usercache.UserInfoCacheApi

/**
 * Profile save through the plug-in's own delegate (PluginHomeWraKey, as the host calls it): the profile core
 * checks the texts and edits through the user protocol; the server's answer reaches the caller's callback.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    @Before
    fun start() {
        SvcTestHost.load()
        val cache = DartsApi.getDartsNullable(UserInfoCacheApi::class.java)!!
        cache.getUserInfo(10001, UserLevel.Detail, false).subscribe() // the Me tab has loaded the profile
        assertTrue("own profile not cached", SvcTestHost.awaitMain { cache.getCacheUserInfo(10001) != null })
    }

    /** Saves the nick (no new avatar) and returns the callback's answer: null for success, else the failure code. */
    private fun save(nick: String): Int? {
        val answers = mutableListOf<Int?>()
        DartsApi.getDartsNullable(PluginHomeWraKey::class.java)!!.saveCompleteUserInfoByUpload("", 1, nick, 0L, object : ResultCallback {
            override fun onSuccess() { answers.add(null) }
            override fun onFail(code: Int, msg: String) { answers.add(code) }
        }, null)
        assertTrue("no answer", SvcTestHost.awaitMain { answers.isNotEmpty() })
        return answers.single()
    }

    @Test
    fun savedNickReachesTheServerAndTheCaller() {
        assertEquals(null, save("EditedNick"))
        assertEquals("EditedNick", ServerStore.getInstance().findUser(10001).get("nick").asString)
    }

    /** The report the edit screen sends after a nick or avatar change (6188 668/669): kept by the server; no edit type is refused. */
    @Test
    fun editReportIsKeptAndAMissingTypeRefused() {
        val api = SmartFlyper.getInstance().create(UserInfoApi::class.java)
        val ok = api.reportUserUpdateInfo(2).test()
        val bad = api.reportUserUpdateInfo(0).test()
        assertTrue(SvcTestHost.awaitMain { ok.valueCount() == 1 && bad.valueCount() == 1 })
        assertEquals(listOf(0, 400), listOf(ok.values()[0].result, bad.values()[0].result))
        assertEquals(listOf(2), ServerStore.getInstance().rows("editReports").map { it.asJsonObject["editType"].asInt })
    }

    @Test
    fun refusedNickFailsWithTheServersCode() {
        assertEquals(2, save("x".repeat(21)))
        assertEquals("test-user", ServerStore.getInstance().findUser(10001).get("nick").asString)
    }
}
