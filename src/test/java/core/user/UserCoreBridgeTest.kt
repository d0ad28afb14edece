package core.user

import android.os.Looper
import app.user.portrait.UserEditInfo
import app.user.portrait.UserEditOptions
import com.garvato.core.user.DreamerUserCoreKey
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import com.yy.mobile.dreamer.baseapi.common.DreamerUserCoreBridgeKey
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ServerStore
import java.time.Duration

/**
 * The block bridge other plug-ins call (Darts DreamerUserCoreBridgeKey): block -> the user core
 * (ZW mask: the plug-in's block service) -> the server's block list; the next state read says blocked;
 * unblock takes the row out again. A call made before the IM plug-in is loaded fails and starts the load.
 */
@RunWith(RobolectricTestRunner::class)
class UserCoreBridgeTest {

    private fun await(done: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    private fun blocked() = ServerStore.getInstance().rows("blocks")
        .count { it.asJsonObject["uid"].asLong == 10001L && it.asJsonObject["targetUid"].asLong == 10002L }

    @Test
    fun blockAndUnblockThroughTheBridgeChangeTheBlockList() {
        SvcTestHost.load()
        ServerStore.getInstance().rows("blocks").removeAll { it.asJsonObject["targetUid"].asLong == 10002L }
        val bridge = DartsApi.getDartsNullable(DreamerUserCoreBridgeKey::class.java)!!

        // the IM plug-in (its block service) is not loaded yet: the first call fails and loads it
        val first = bridge.blockUser(10002).test()
        assertTrue(await { first.errorCount() == 1 })
        assertTrue(await { CustomPluginManager.checkPluginIsActive(DreamerPlugin.Im.id) })
        assertEquals(0, blocked())

        val block = bridge.blockUser(10002).test()
        assertTrue(await { block.valueCount() == 1 })
        assertEquals(1, blocked())
        val state = bridge.isBlocked(10002).test()
        assertTrue(await { state.valueCount() == 1 })
        assertEquals(true, state.values()[0])

        val unblock = bridge.unBlockUser(10002).test()
        assertTrue(await { unblock.valueCount() == 1 })
        assertEquals(0, blocked())
    }

    private fun follows(target: Long) = ServerStore.getInstance().rows("follows")
        .count { it.asJsonObject["uid"].asLong == 10001L && it.asJsonObject["target"].asLong == target }

    /** The follow: the user core (Darts DreamerUserCoreKey) unfollows and follows on the server; an unknown user is refused. */
    @Test
    fun followAndUnfollowChangeTheServersFollowList() {
        SvcTestHost.load()
        val core = DartsApi.getDartsNullable(DreamerUserCoreKey::class.java) as UserCoreImpl // its follow members are the plug-in's
        val answers = EventBus.getDefault().observe(UserEditOptions::class.java).test()
        assertEquals(1, follows(10002))

        core.requestUnFollow(10002)
        assertTrue(await { answers.valueCount() == 1 })
        assertEquals(0, follows(10002))
        core.requestFollow(10002)
        assertTrue(await { answers.valueCount() == 2 })
        assertEquals(1, follows(10002))
        // the follow state read back says following (the posted UserEditInfo's flag)
        val states = EventBus.getDefault().observe(UserEditInfo::class.java).test()
        core.requestIsFollowingUser(10002)
        assertTrue(await { states.valueCount() == 1 })
        assertTrue(UserEditInfo::class.java.getDeclaredField("allowEdit").apply { isAccessible = true }.getBoolean(states.values()[0]))

        core.requestFollow(10003)
        assertTrue(await { answers.valueCount() == 3 })
        assertEquals(0, follows(10003))
    }
}
