// Stand-in for the host's red-dot module (registered for reddot.RedDotApi in DartsApi's host services):
// keeps, in memory, the last tab list, the last dots the server gave per entry id and the dots the user
// clicked; a clicked dot of the same kind stays off.
package reddot

import com.yy.core.discover.bean.EntranceDataItem
import com.yy.core.discover.bean.EntranceRedDot
import com.yy.core.discover.bean.EntranceRedDotRsp
import com.yy.core.home.bean.TabEntity
import java.util.concurrent.ConcurrentHashMap

object RedDotStandIn : RedDotApi {
    @Volatile
    var tabs: List<TabEntity> = emptyList()
        private set
    private val dots = ConcurrentHashMap<Int, EntranceRedDot>()
    private val clicked = ConcurrentHashMap<Int, Int>()

    override fun setCacheTabList(tabs: List<TabEntity>?) {
        this.tabs = tabs?.toList() ?: emptyList()
    }

    override fun getRedDotCache(entries: List<EntranceDataItem>?): EntranceRedDotRsp =
        EntranceRedDotRsp(data = entries.orEmpty().mapNotNull { dots[it.id] }.toMutableList())

    override fun handleFastEntryRedDot(entries: List<EntranceDataItem>?, dots: List<EntranceRedDot>?) {
        dots?.forEach { this.dots[it.id] = it }
        entries?.forEach { entry ->
            val dot = this.dots[entry.id]
            val on = dot != null && dot.red == 1 && clicked[entry.id] != dot.redType
            entry.red = if (on) 1 else 0
            entry.redType = if (on) dot!!.redType else 0
            entry.redContent = if (on) dot!!.redContent else null
        }
    }

    override fun clickedRedDot(id: Int, redType: Int) {
        clicked[id] = redType
    }

    /** Forgets everything (tests). */
    fun reset() {
        tabs = emptyList()
        dots.clear()
        clicked.clear()
    }
}
