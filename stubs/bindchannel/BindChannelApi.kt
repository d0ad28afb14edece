// Stand-in for the channel SDK's "my bound channel changed" broadcast API (made by SmartFlyper.create; the
// host serves it, here com.yy.core.yyp.smart.HostBroadcastApis): each registration gets a coroutine channel
// that receives one item per change the host reports through HostBroadcastApis.notifyBindChannelChanged().
package bindchannel

import kotlinx.coroutines.channels.ReceiveChannel

interface BindChannelApi {
    fun registerBindChannelChanged(): ReceiveChannel<Any>?
}
