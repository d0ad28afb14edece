package app.announce

import announce.AnnounceBroProto
import app.announce.core.AnnounceBroCoreImpl
import app.announce.manager.AnnounceBroMgr
import broadcast.BroadcastArgs
import broprocessor.BroBeanProcessor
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

    private fun awaitSize(list: List<*>, n: Int) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (list.size < n && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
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
        val core = AnnounceBroCoreImpl()

        EventBus.getDefault().post(BroadcastArgs(JoinQueueRes()))
        val proto = AnnounceBroProto().apply { mAnnounceBroBean = AnnounceBroBean(2, "big gift in room 7") }
        EventBus.getDefault().post(BroadcastArgs(proto))
        awaitSize(shown, 1)

        assertEquals(listOf(AnnounceBroBean(2, "big gift in room 7")), shown.toList())
        core.onEventUnBind()
        mgr.onDestroy()
        EventBus.getDefault().post(BroadcastArgs(proto))
        ShadowLooper.idleMainLooper()
        assertTrue(shown.size == 1)
    }
}
