package core.cloudgamequeue

import android.app.Activity
import android.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.core.cloudgamequeue.GameState
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import service.ServiceLocator
import standin.server.ServerStore
import zennorio.ZennoRioQueueCoreKey

/**
 * The cloud-game queue, from a screen of the plug-in: signing out leaves the queue (the cancel names the
 * last user, since the session is gone), and a game that needs a bound phone asks the user to bind one.
 */
@RunWith(RobolectricTestRunner::class)
class QueueLogoutAndBindPhoneTest {

    private fun start(): ZennoRioQueueCoreKey {
        SvcTestHost.load()
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/home/setting").navigation(app)
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(shadowOf(app).nextStartedActivity.component!!.className) as Class<Activity>).setup()
        return ServiceLocator.getService(ZennoRioQueueCoreKey::class.java)
    }

    private fun myPlay() = ServerStore.getInstance().rows("queuePlays").map { it.asJsonObject }.firstOrNull { it["uid"].asLong == 10001L }

    @Test
    fun logoutLeavesTheQueue() {
        val core = start()
        core.joinQueue(42, "Chess", 0)
        assertTrue(SvcTestHost.awaitMain { myPlay() != null && core.currentGameStatusBean?.state == GameState.Queue.value() })

        LoginManager.logout()

        assertTrue("still queued after logout", SvcTestHost.awaitMain { myPlay() == null })
    }

    @Test
    fun gameThatNeedsABoundPhoneAsksToBindIt() {
        val core = start()   // stock data: game 44 needs a bound phone, the test user has none
        core.joinQueue(44, "Puzzle", 0)

        assertTrue("no dialog", SvcTestHost.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_dialog_bind_phone_tips_join_game_queue),
            shadowOf(dialog).message.toString())
        assertEquals(null, myPlay())
    }
}
