package app.zennorio

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import events.GameInfoBatchEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The game center asks the server for game infos; the answer is posted and cached. */
@RunWith(RobolectricTestRunner::class)
class GameCenterCoreTest {

    @Test
    fun batchInfoIsPostedAndCached() {
        SvcTestHost.start()
        val core = GameCenterCoreImpl()
        val events = mutableListOf<GameInfoBatchEvent>()
        val sub = EventBus.getDefault().observe(GameInfoBatchEvent::class.java).subscribe { events.add(it) }
        core.queryGameInfoById(listOf(42, 99))
        assertTrue(SvcTestHost.awaitMain { events.isNotEmpty() })
        assertEquals(listOf("Chess"), events[0].infos!!.map { it.gameName })
        assertEquals("Chess", core.getCacheGameInfo(42)!!.gameName)
        sub.dispose()
        core.onEventUnBind()
    }
}
