package app.zennorio

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import events.GameInfoBatchEvent
import gamecenter.GameCenterCoreKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.ServiceLocator

/**
 * The game center (the program's GameCenterCoreKey) asks the server for game infos; the answer (6188/17, apart
 * from the queue's rank push 6188/16) is posted and cached.
 */
@RunWith(RobolectricTestRunner::class)
class GameCenterCoreTest {

    @Test
    fun batchInfoIsPostedAndCached() {
        SvcTestHost.load()
        val core = ServiceLocator.getService(GameCenterCoreKey::class.java)
        val events = mutableListOf<GameInfoBatchEvent>()
        val sub = EventBus.getDefault().observe(GameInfoBatchEvent::class.java).subscribe { events.add(it) }
        core.queryGameInfoById(listOf(42, 99))
        assertTrue(SvcTestHost.awaitMain { events.isNotEmpty() })
        assertEquals(listOf("Chess"), events[0].infos!!.map { it.gameName })
        assertEquals("Chess", core.getCacheGameInfo(42)!!.gameName)
        sub.dispose()
    }
}
