package entertainment.stats

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threads.HandlerProvider
import java.time.Duration

/** An item shown for 300 ms is reported once; one scrolled away before that is not; a key reports at most once a second. */
@RunWith(RobolectricTestRunner::class)
class ExposureStatsTest {

    @Test
    fun reportsAfterDelayOncePerKey() {
        val reported = mutableListOf<Any?>()
        val holder = EntertainmentStatisticsHolder { reported.add(it) }
        val looper = shadowOf(HandlerProvider.handler().looper)

        holder.attachShowStatisticsTask("room1", "R1")
        holder.attachShowStatisticsTask("room2", "R2")
        holder.detachShowStatisticsTask("room2")
        looper.idleFor(Duration.ofMillis(299))
        assertEquals(emptyList<Any?>(), reported)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf<Any?>("R1"), reported)

        holder.attachShowStatisticsTask("room1", "R1")
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(listOf<Any?>("R1"), reported)
        holder.release()
    }
}
