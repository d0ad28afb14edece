// Stand-in for the host's red-dot module API (reddot.RedDotApi, a Darts service): keeps the discover tabs
// and the quick entries' red dots; merges server dots into the entries; remembers clicked dots.
package reddot

import com.yy.core.discover.bean.EntranceDataItem
import com.yy.core.discover.bean.EntranceRedDot
import com.yy.core.discover.bean.EntranceRedDotRsp
import com.yy.core.home.bean.TabEntity

interface RedDotApi {
    fun setCacheTabList(tabs: List<TabEntity>?)

    /** The dots kept for these entries (signed-out path: no request). */
    fun getRedDotCache(entries: List<EntranceDataItem>?): EntranceRedDotRsp

    /** Sets each entry's red/redType/redContent from the dot of its id; keeps the dots. */
    fun handleFastEntryRedDot(entries: List<EntranceDataItem>?, dots: List<EntranceRedDot>?)

    fun clickedRedDot(id: Int, redType: Int)
}
