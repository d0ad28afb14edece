/*
 * Tests the queue core from ServiceLocator against the play rows in ServerStore's queuePlays. Rows
 * are inserted directly or created through joinQueue. Status then arrives through queryQueueStatus
 * or through the server's seat offer, and the tests watch RankUpdateEvent, QueueStatusEvent,
 * GameStatusEvent, toasts and dialogs on the main thread. The Game plug-in's active flag is set
 * before a query so the test can see whether a status loads it. The long test runs join, cancel,
 * rejoin, offer and enter in order, because each step depends on the play row the one before left.
 */
package core.cloudgamequeue

import android.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.yy.core.cloudgamequeue.GameState
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import queueevent.QueueStatusEvent
import queueevent.RankUpdateEvent
import service.ServiceLocator
import standin.server.QueueSvcHandlers
import standin.server.ServerStore
import zennorio.ZennoRioQueueCoreKey

/**
 * The cloud-game queue: the queue core asks the server for the signed-in user's queue status; a queued
 * play comes back with its place in the game's queue (RankUpdateEvent) and the queued state (QueueStatusEvent);
 * a non-idle status first loads the game plug-in (through the game delegate the program registers).
 */
@RunWith(RobolectricTestRunner::class)
class QueueStatusTest {

    /**
     * Builds a queuePlays row for game and queue 42 with state 1, which the status reply reports
     * as the event state, and the current time as its timestamp.
     */
    private fun play(playId: Long, uid: Long) = JsonObject().apply {
        addProperty("playId", playId)
        addProperty("uid", uid)
        addProperty("gameId", 42)
        addProperty("queueId", 42)
        addProperty("state", 1)
        addProperty("timestamp", System.currentTimeMillis())
    }

    @Test
    fun queuedPlayReportsItsRank() {
        SvcTestHost.load()
        // The plug-in starts inactive, so the last assertion shows that the queued status turned
        // it on.
        CustomPluginManager.setPluginActive(DreamerPlugin.Game.id, false)
        // Uid 10002 is inserted first, so the signed-in user 10001's play 502 is second in queue
        // 42 and its rank is 2.
        ServerStore.getInstance().insert("queuePlays", play(501, 10002))
        ServerStore.getInstance().insert("queuePlays", play(502, 10001))
        val ranks = EventBus.getDefault().observe(RankUpdateEvent::class.java).test()
        val states = EventBus.getDefault().observe(QueueStatusEvent::class.java).test()

        ServiceLocator.get(ZennoRioQueueCoreKey::class.java).queryQueueStatus()

        assertTrue("no queue status", SvcTestHost.awaitMain { states.valueCount() > 0 })
        assertEquals(1, states.values()[0].state)
        assertEquals(502L, ranks.values()[0].playId)
        assertEquals(2, ranks.values()[0].rank)
        assertTrue(CustomPluginManager.checkPluginIsActive(DreamerPlugin.Game.id))
    }

    /**
     * From the start, on a screen of the plug-in: join game 42, cancel, join again, the server offers the seat,
     * OK enters the game; a later request is still answered (leaving the queue group keeps the app id).
     */
    @Test
    fun joinCancelThenOfferedSeatIsEntered() {
        SvcTestHost.load()
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/home/setting").navigation(app)
        // Opens the screen that the /home/setting route starts, reading its activity class from
        // the started intent, so the queue runs from a screen of the plug-in.
        Robolectric.buildActivity(Class.forName(shadowOf(app).nextStartedActivity.component!!.className) as Class<android.app.Activity>).setup()
        val core = ServiceLocator.getService(ZennoRioQueueCoreKey::class.java)
        val store = ServerStore.getInstance()
        fun myPlay() = store.rows("queuePlays").map { it.asJsonObject }.firstOrNull { it["uid"].asLong == 10001L }
        val statuses = EventBus.getDefault().observe(gameevent.GameStatusEvent::class.java).test()

        core.joinQueue(42, "Chess", 0)
        assertTrue(SvcTestHost.awaitMain { ShadowToast.getTextOfLatestToast() == "排队成功，请耐心等候哦" })
        assertEquals(GameState.Queue.value(), statuses.values().last().gameStatusBean.state)
        // Cancels by the playId the server assigned on join, read back from the store.
        core.cancelQueue(myPlay()!!["playId"].asLong, 0)
        assertTrue(SvcTestHost.awaitMain { ShadowToast.getTextOfLatestToast() == "已为你取消排队" })
        assertEquals(null, myPlay())

        core.joinQueue(42, "Chess", 0)
        assertTrue(SvcTestHost.awaitMain { myPlay() != null && core.currentGameStatusBean?.state == GameState.Queue.value() })
        // offer must return true for 10001's queued play; the push it sends leads to the dialog
        // awaited next.
        assertTrue(QueueSvcHandlers.offer(10001))
        assertTrue(SvcTestHost.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(SvcTestHost.awaitMain { core.currentGameStatusBean?.state == GameState.Gaming.value() })
        // Entering the game moves the stored play to state 4.
        assertEquals(4, myPlay()!!["state"].asInt)
        // the game plug-in is loaded and opens its game page with the play's arguments
        var game: android.content.Intent? = null
        // Started intents are drained one per poll, and the last non-null one is kept, so the wait
        // succeeds whenever the game page intent shows up among them.
        assertTrue(SvcTestHost.awaitMain { game = shadowOf(app).nextStartedActivity ?: game; game?.dataString == "standin-game://game" })
        assertTrue(game!!.hasExtra("enter_cloud_game_args"))

        // A fresh observer is used so that only the reply to this query is read, not events from
        // the earlier steps.
        val states = EventBus.getDefault().observe(QueueStatusEvent::class.java).test()
        core.queryQueueStatus()
        assertTrue("the status reply was dropped", SvcTestHost.awaitMain { states.valueCount() > 0 })
        assertEquals(GameState.Gaming.value(), states.values()[0].state)
    }

    @Test
    fun noPlayMeansIdle() {
        SvcTestHost.load()
        // Here the plug-in is already active; with no play in the store the status is 0 and no
        // rank event is posted.
        CustomPluginManager.setPluginActive(DreamerPlugin.Game.id, true)
        val ranks = EventBus.getDefault().observe(RankUpdateEvent::class.java).test()
        val states = EventBus.getDefault().observe(QueueStatusEvent::class.java).test()

        ServiceLocator.get(ZennoRioQueueCoreKey::class.java).queryQueueStatus()

        assertTrue("no queue status", SvcTestHost.awaitMain { states.valueCount() > 0 })
        assertEquals(0, states.values()[0].state)
        assertEquals(0, ranks.valueCount())
    }
}
