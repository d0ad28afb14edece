// Stand-in for the skill-room plug-in's API key (Darts): pre-fetches the online-user avatars of rooms.
// Served by whatever the host registers under this key; absent, callers skip the pre-fetch.
package skillroomapi

import com.yy.mobile.dreamer.zensatra.BatchQueryZensaTraParam

interface ZensaTraDartsApi {
    fun batchQueryZensaTraInfo(params: List<BatchQueryZensaTraParam>)
}
