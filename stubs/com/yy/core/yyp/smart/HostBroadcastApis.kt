// Stands in for the host's implementations of two broadcast APIs the Me tab registers with:
// bindchannel.BindChannelApi (a coroutine channel per registration, one item per change of the user's
// bound channel) and zwapi.HonorApi (each HonorGradeInfo posted on the app's event bus reaches the
// registered ChangeNotice). The host reports a bound-channel change with notifyBindChannelChanged().
// SmartFlyperHub registers this factory with the flyer.
package com.yy.core.yyp.smart

import bindchannel.BindChannelApi
import com.yy.core.honor.bean.HonorGradeInfo
import com.yy.mobile.EventBus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import zwapi.HonorApi
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object HostBroadcastApis : SmartFlyperFactory {
    private val bindChannels = CopyOnWriteArrayList<Channel<Any>>()
    private val nextTag = AtomicInteger()

    private val bindChannelApi = object : BindChannelApi {
        override fun registerBindChannelChanged(): ReceiveChannel<Any> {
            val channel = Channel<Any>(Channel.UNLIMITED)
            bindChannels.add(channel)
            channel.invokeOnClose { bindChannels.remove(channel) }
            return channel
        }
    }

    private val honorApi = object : HonorApi {
        override fun honorChangeRefresh(notice: ChangeNotice<HonorGradeInfo?>): String {
            val tag = "honorChangeRefresh#" + nextTag.incrementAndGet()
            val d = EventBus.getDefault().observe(HonorGradeInfo::class.java).subscribe { notice.onNext(it) }
            registrations[tag] = d
            return tag
        }
    }

    /** tag → subscription of the HonorApi observers (removeBroadCast(tag) of SmartFlyperImpl does not know them: endHonor) */
    private val registrations = java.util.concurrent.ConcurrentHashMap<String, io.reactivex.disposables.Disposable>()

    @JvmStatic
    fun notifyBindChannelChanged(change: Any) {
        bindChannels.forEach { it.trySend(change) }
    }

    /** ends the HonorApi registration [tag] (true when it existed) */
    @JvmStatic
    fun endHonor(tag: String): Boolean = registrations.remove(tag)?.let { it.dispose(); true } ?: false

    @Suppress("UNCHECKED_CAST")
    override fun <T> getApi(cls: Class<T>): T? = when (cls) {
        BindChannelApi::class.java -> bindChannelApi as T
        HonorApi::class.java -> honorApi as T
        else -> null
    }

    override fun removeApi(cls: Class<*>): Boolean = false
}
