// Stands in for the protocol SDK's call entry of generated smart API implementations: turns a
// ProtocolRequest (ProtocolRequest.toMethod) into the flyer's WrapperMethod and sends it through the
// flyer. send/call give the reply Observable, or a broadcast observer's registration tag (the tag
// removeBroadCast takes); requestObservable is the same for requests; request suspends until the
// parsed reply (null on error), and send(request, continuation) is that suspend form as Java code
// calls it; openChannel gives a broadcast request's messages as a coroutine Channel.
package com.yy.core.yyp.smart

import io.reactivex.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

object ProtocolClient {
    /** Calls the flyer's send(WrapperMethod) (declared by the plug-in's flyer, not by the API). */
    private fun dispatch(m: WrapperMethod): Any? {
        val flyper = SmartFlyperHub.flyper()
        val send = flyper.javaClass.getMethod("send", WrapperMethod::class.java)
        return send.invoke(flyper, m)
    }

    @JvmStatic
    fun send(request: ProtocolRequest): Any? = dispatch(request.toMethod())

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun send(request: ProtocolRequest, continuation: Continuation<*>): Any? =
        (suspend { request<Any?>(request) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

    @JvmStatic
    fun call(request: ProtocolRequest): Any? = dispatch(request.toMethod())

    /** A channel method is an observer method without an observer (the flyer delivers to its channel). */
    @JvmStatic
    fun <T> openChannel(request: ProtocolRequest): kotlinx.coroutines.channels.Channel<T> =
        SmartFlyperHub.flyper().registerCoroutinesBroadcast(request.toMethod().apply { isObserver = true })

    @JvmStatic
    fun requestObservable(request: ProtocolRequest): Observable<*> = dispatch(request.toMethod()) as Observable<*>

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> request(request: ProtocolRequest): T {
        val observable = requestObservable(request)
        return suspendCancellableCoroutine<Any?> { cont ->
            val d = observable.subscribe({ if (cont.isActive) cont.resume(it) }, { if (cont.isActive) cont.resume(null) })
            cont.invokeOnCancellation { d.dispose() }
        } as T
    }
}
