// Stand-in for the app's PB (protobuf) service adapter: sends protobuf-javanano messages of an app id over
// the host's service channel and hands received packets to the registered handlers. Packet = the 4-byte
// uri (big-endian) followed by the message bytes; unpack() gives the message bytes. A response app id
// must be registered (registerResponseUri) for its packets to arrive. The server stand-in answers with
// the same packet format (standin.server.PendantHandlers).
package com.yy.dreamer.h5protocolservice.adapter

import com.google.protobuf.nano.MessageNano
import com.yy.mobile.sdkwrapper.servicespi.DataReceiveListener
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi
import com.yy.mobile.sdkwrapper.valrelin.utils.SvcDataSender
import com.yy.mobile.util.log.Logger
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

object PbServiceAdapter {
    private const val TAG = "PbServiceAdapter"
    private val handlers = CopyOnWriteArrayList<(Int, ByteArray) -> Unit>()
    private val responseUris = mutableMapOf<Int, MutableSet<Int>>()

    private val observers = CopyOnWriteArrayList<(Int, ByteArray) -> Unit>()

    private val listener = object : DataReceiveListener {
        override fun onChannelState(state: Int) {}

        override fun onDateReceive(appId: Int, data: ByteArray, traceId: ByteArray?) {
            observers.forEach { it(appId, data) }
            val uris = synchronized(responseUris) { responseUris[appId]?.toSet() } ?: return
            if (data.size < 4 || ByteBuffer.wrap(data, 0, 4).int !in uris) return
            handlers.forEach { it(appId, data) }
        }

        override fun onServiceApIp(apIp: String?) {}
    }

    init {
        ServiceSpi.INSTANCE.addOnDataReceiveListener(listener)
    }

    @JvmStatic
    val instance: PbServiceAdapter get() = this

    /** [handler] gets (appId, packet) for each packet of a registered response uri. */
    @JvmStatic
    fun register(handler: (Int, ByteArray) -> Unit) {
        handlers.add(handler)
    }

    @JvmStatic
    fun unregister(handler: (Int, ByteArray) -> Unit) {
        handlers.remove(handler)
    }

    /** [observer] gets (appId, packet) for every packet received on a subscribed app id, whatever its uri (FtsBaseDataLoader). */
    @JvmStatic
    fun addObserver(observer: (Int, ByteArray) -> Unit) {
        observers.add(observer)
    }

    @JvmStatic
    fun removeObserver(observer: (Int, ByteArray) -> Unit) {
        observers.remove(observer)
    }

    @JvmStatic
    fun registerResponseUri(appId: Int, uri: Int) {
        synchronized(responseUris) { responseUris.getOrPut(appId) { mutableSetOf() }.add(uri) }
        ServiceSpi.INSTANCE.subscribe(intArrayOf(appId))
    }

    /** Sends [message] as request [uri] of [appId]; false when the channel is not connected. */
    @JvmStatic
    fun send(appId: Int, uri: Int, message: MessageNano): Boolean {
        val body = MessageNano.toByteArray(message)
        val packet = ByteBuffer.allocate(4 + body.size).putInt(uri).put(body).array()
        ServiceSpi.INSTANCE.subscribe(intArrayOf(appId))  // the reply comes back on the request's app id
        val ok = SvcDataSender.INSTANCE.send(packet, appId, 0) == 0
        if (!ok) Logger.warn(TAG, "send appId=%d uri=%d: channel not connected", appId, uri)
        return ok
    }

    /** The message bytes of a packet. */
    @JvmStatic
    fun unpack(packet: ByteArray): ByteArray = packet.copyOfRange(4, packet.size)

    /** The uri of a packet. */
    @JvmStatic
    fun uriOf(packet: ByteArray): Int = ByteBuffer.wrap(packet, 0, 4).int

    /** Builds a packet (server side and tests). */
    @JvmStatic
    fun pack(uri: Int, message: MessageNano): ByteArray {
        val body = MessageNano.toByteArray(message)
        return ByteBuffer.allocate(4 + body.size).putInt(uri).put(body).array()
    }
}
