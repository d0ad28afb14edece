package core.cloudgamequeue

import com.google.gson.JsonObject
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import core.plugin.game.PluginGameCoreDelegateImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import queueevent.QueueStatusEvent
import queueevent.RankUpdateEvent
import service.ServiceLocator
import services.PluginGameCoreDelegateKey
import standin.server.ServerStore

/**
 * Job 4 (cloud-game queue): the queue core asks the server for the signed-in user's queue status; a queued
 * play comes back with its place in the game's queue (RankUpdateEvent) and the queued state (QueueStatusEvent);
 * a non-idle status first loads the game plug-in (through the game delegate the program registers).
 */
@RunWith(RobolectricTestRunner::class)
class QueueStatusTest {

    private fun play(playId: Long, uid: Long) = JsonObject().apply {
        addProperty("playId", playId)
        addProperty("uid", uid)
        addProperty("gameId", 42)
        addProperty("queueId", 42)
        addProperty("state", 1)
        addProperty("timestamp", System.currentTimeMillis())
    }

    private fun start() {
        SvcTestHost.start()
        ServiceLocator.register(PluginGameCoreDelegateKey::class.java, PluginGameCoreDelegateImpl())
    }

    @Test
    fun queuedPlayReportsItsRank() {
        start()
        CustomPluginManager.setPluginActive(DreamerPlugin.Game.id, false)
        ServerStore.getInstance().insert("queuePlays", play(501, 10002))
        ServerStore.getInstance().insert("queuePlays", play(502, 10001))
        val ranks = EventBus.getDefault().observe(RankUpdateEvent::class.java).test()
        val states = EventBus.getDefault().observe(QueueStatusEvent::class.java).test()

        ZennoRioQueueCoreImpl().queryQueueStatus()

        assertTrue("no queue status", SvcTestHost.awaitMain { states.valueCount() > 0 })
        assertEquals(1, states.values()[0].state)
        assertEquals(502L, ranks.values()[0].playId)
        assertEquals(2, ranks.values()[0].rank)
        assertTrue(CustomPluginManager.checkPluginIsActive(DreamerPlugin.Game.id))
    }

    @Test
    fun noPlayMeansIdle() {
        start()
        CustomPluginManager.setPluginActive(DreamerPlugin.Game.id, true)
        val ranks = EventBus.getDefault().observe(RankUpdateEvent::class.java).test()
        val states = EventBus.getDefault().observe(QueueStatusEvent::class.java).test()

        ZennoRioQueueCoreImpl().queryQueueStatus()

        assertTrue("no queue status", SvcTestHost.awaitMain { states.valueCount() > 0 })
        assertEquals(0, states.values()[0].state)
        assertEquals(0, ranks.valueCount())
    }
}
