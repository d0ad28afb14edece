// Stand-in for the channel SDK's "my bound channel changed" broadcast (bindchannel.BindChannelApi, made by
// SmartFlyper.create): each registration gets a channel that receives one item per change the host
// reports through notifyBindChannelChanged().
package bindchannel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import java.util.concurrent.CopyOnWriteArrayList

open class BindChannelApi {
    open fun registerBindChannelChanged(): ReceiveChannel<Any>? {
        val channel = Channel<Any>(Channel.UNLIMITED)
        channels.add(channel)
        channel.invokeOnClose { channels.remove(channel) }
        return channel
    }

    companion object {
        private val channels = CopyOnWriteArrayList<Channel<Any>>()

        @JvmStatic
        fun notifyBindChannelChanged(change: Any) {
            channels.forEach { it.trySend(change) }
        }
    }
}
