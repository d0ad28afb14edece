/*
 * Tests that announcement broadcasts reach a registered processor in the order sent, and that
 * other broadcasts, or any after the manager is destroyed, do not. The first test runs the whole
 * path from a server push on the announce app id; the second posts broadcast events on the
 * EventBus straight into a manager it builds itself. awaitSize polls with a deadline because
 * delivery is asynchronous.
 */
package app.announce

import announce.AnnounceBroProto
import announceapi.AnnounceBroApi
import app.announce.manager.AnnounceBroMgr
import broadcast.BroadcastArgs
import broprocessor.BroBeanProcessor
import broprocessor.LifecycleAware
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.announcebro.bean.AnnounceBroBean
import com.yy.mobile.EventBus
import game.queue.protocol.JoinQueueRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** An announcement broadcast from the channel reaches the registered processor through the core and the queue manager. */
@RunWith(RobolectricTestRunner::class)
class AnnounceBroTest {

    /**
     * Drains the main looper every 10 ms until the list has n items or five seconds pass; it
     * returns without failing on timeout, so the assertions after it report any shortfall.
     */
    private fun awaitSize(list: List<*>, n: Int) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (list.size < n && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /** From the start: the host's announce screen registers its processor and subscribes; two pushes on the announce server reach it in order. */
    @Test
    fun twoPushedBroadcastsReachTheHostsProcessor() {
        val server = SvcTestHost.load()
        val shown = CopyOnWriteArrayList<AnnounceBroBean>()
        // The manager is the instance registered in the Darts table, not a new one.
        val mgr = DartsApi.getDartsNullable(LifecycleAware::class.java)!!
        mgr.registerProcessor(object : BroBeanProcessor {
            override fun addBroBean(bean: AnnounceBroBean) { shown.add(bean) }
            override fun onDestroy() {}
        })
        mgr.onCreate()
        val announce = DartsApi.getDartsNullable(AnnounceBroApi::class.java)!!
        // The pushes below go to the app id this subscription covers.
        announce.subscribeGroupAndAppId()

        server.push(MobileServers.ANNOUNCE_SERVER.appId, AnnounceBroProto().apply { mAnnounceBroBean = AnnounceBroBean(1, "first") })
        server.push(MobileServers.ANNOUNCE_SERVER.appId, AnnounceBroProto().apply { mAnnounceBroBean = AnnounceBroBean(2, "second") })
        awaitSize(shown, 2)

        // Comparing the whole list checks that nothing extra arrived and that push order was kept;
        // freshly built beans must compare equal by value.
        assertEquals(listOf(AnnounceBroBean(1, "first"), AnnounceBroBean(2, "second")), shown.toList())
        // Unsubscribing and destroying undo the setup so no live processor is left behind.
        announce.unSubscribeGroupAndAppId()
        mgr.onDestroy()
    }

    @Test
    fun broadcastIsQueuedAndHandedToProcessorOthersIgnored() {
        val shown = CopyOnWriteArrayList<AnnounceBroBean>()
        val mgr = AnnounceBroMgr()
        mgr.registerProcessor(object : BroBeanProcessor {
            override fun addBroBean(bean: AnnounceBroBean) { shown.add(bean) }
            override fun onDestroy() {}
        })
        mgr.onCreate()
        SvcTestHost.load() // the program's AnnounceBroCoreImpl (Darts AnnounceBroApi) turns broadcasts into events

        // A broadcast carrying an unrelated message type, a join-queue reply, must be ignored, so
        // only one bean is expected below.
        EventBus.getDefault().post(BroadcastArgs(JoinQueueRes()))
        val proto = AnnounceBroProto().apply { mAnnounceBroBean = AnnounceBroBean(2, "big gift in room 7") }
        EventBus.getDefault().post(BroadcastArgs(proto))
        awaitSize(shown, 1)

        assertEquals(listOf(AnnounceBroBean(2, "big gift in room 7")), shown.toList())
        mgr.onDestroy()
        // After onDestroy the same broadcast is posted again; one looper idle lets any delivery
        // run, and the count must still be one.
        EventBus.getDefault().post(BroadcastArgs(proto))
        ShadowLooper.idleMainLooper()
        assertTrue(shown.size == 1)
    }
}
