// Stands in for the protocol SDK's call entry of generated smart API implementations: turns a
// ProtocolRequest into the flyer's WrapperMethod and sends it through the flyer (send gives the
// reply Observable; request suspends until the parsed reply, or null on error). call registers a
// broadcast request's observer (its first argument) and returns the tag removeBroadCast takes;
// openChannel gives a broadcast request's messages as a coroutine Channel.
package com.yy.core.yyp.smart

import io.reactivex.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object ProtocolClient {
    private fun toMethod(r: ProtocolRequest): WrapperMethod {
        val m = WrapperMethod()
        m.appType = r.protocolType
        m.maxType = r.serviceId
        m.reqMinType = r.requestUri
        m.minType = r.responseUri
        m.args = r.args.map { it ?: "" }.toTypedArray()
        m.paramTypes = r.params
        m.responseClass = r.entityClass
        m.retryCount = r.retryCount
        m.retryDelay = r.timeout
        if (r.broadcast) {
            m.isObserver = true
            m.broadcastClass = r.entityClass
        }
        return m
    }

    /** Calls the flyer's send(WrapperMethod) (declared by the plug-in's flyer, not by the API). */
    private fun dispatch(m: WrapperMethod): Any? {
        val flyper = SmartFlyperHub.flyper()
        val send = flyper.javaClass.getMethod("send", WrapperMethod::class.java)
        return send.invoke(flyper, m)
    }

    @JvmStatic
    fun send(request: ProtocolRequest): Any? = dispatch(toMethod(request))

    @JvmStatic
    fun call(request: ProtocolRequest): Any? = dispatch(toMethod(request))

    @JvmStatic
    fun <T> openChannel(request: ProtocolRequest): kotlinx.coroutines.channels.Channel<T> =
        SmartFlyperHub.flyper().registerCoroutinesBroadcast(toMethod(request).apply { isObserver = false; responseClass = request.entityClass })

    @JvmStatic
    fun requestObservable(request: ProtocolRequest): Observable<*> = dispatch(toMethod(request)) as Observable<*>

    suspend fun request(request: ProtocolRequest): Any? {
        val observable = requestObservable(request)
        return suspendCancellableCoroutine { cont ->
            val d = observable.subscribe({ if (cont.isActive) cont.resume(it) }, { if (cont.isActive) cont.resume(null) })
            cont.invokeOnCancellation { d.dispose() }
        }
    }
}
