// Listener of the channel active-pendant data service (ChannelActiveService): the room's pendant list,
// one pendant opened/updated or closed, a pendant's payload.
package channel

import com.yy.core.pendant.PendantActStatus
import com.yy.mobile.nano.PendantEntranceProto.PendantEntrance

interface ChannelActiveListener {
    fun handleGetPendantEntranceResp(list: List<PendantEntrance>)

    fun addOrUpdatePendant(item: PendantEntrance, status: PendantActStatus)

    fun removePendantIfExistence(item: PendantEntrance, id: String)

    fun handlePendantPayload(pendantId: String, payload: String, uid: Long? = 0L)
}
