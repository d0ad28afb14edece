// The channel active-pendant data service's key (the plug-in's PendantDataApiImpl, registered in the Darts
// proxy; the channel pendant loaders look it up): listeners per pendant type, request of a room's pendants.
package channel

interface ChannelActiveService {
    fun addChannelActiveDataListener(listener: ChannelActiveListener, key: Int)

    fun removeChannelActiveDataListener(key: Int)

    fun requestActiveData(sid: Long, subSid: Long)
}
