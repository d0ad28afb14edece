/*
 * Checks how ReportFromWebCore maps a launch uri to page_src, read from the last 12301 event that
 * StatisticRecorder holds.
 */
package core.home

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import statistic.StatisticRecorder

/** Web-launch report: the share link's from-type becomes page_src of stat 12301/0001 (unknown links: 3). */
@RunWith(RobolectricTestRunner::class)
class ReportFromWebCoreTest {

    private fun lastPageSrc(): Any? = StatisticRecorder.INSTANCE.events.last { it.eventId == "12301" }.properties["page_src"]

    @Test
    fun pageSrcFromShareLink() {
        val core = ReportFromWebCore()
        // The two share links differ only in the fourth number after share: 0 gives "1" and 1
        // gives "2", while a non-share link gives "3".
        core.reportAppLaunchFromWeb("app://channel/share/1/2/3/0/x")
        assertEquals("1", lastPageSrc())
        core.reportAppLaunchFromWeb("app://channel/share/1/2/3/1/x")
        assertEquals("2", lastPageSrc())
        core.reportAppLaunchFromWeb("app://home/other")
        assertEquals("3", lastPageSrc())
    }
}
