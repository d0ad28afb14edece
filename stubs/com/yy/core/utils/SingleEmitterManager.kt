// Stand-in for the base SDK's pending-request registry: a Single per request key (ctx). The request
// is sent when the Single is subscribed; the reply handler takes the holder of its ctx and
// completes the Single with the reply.
package com.yy.core.utils

import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.ConcurrentHashMap

class SingleEmitterManager {

    class Holder(val ctx: String) {
        @Volatile
        private var emitter: SingleEmitter<Any?>? = null

        fun getEmitter(): SingleEmitter<Any?>? = emitter

        fun setEmitter(e: SingleEmitter<Any?>?) {
            emitter = e
        }
    }

    private val holders = ConcurrentHashMap<String, Holder>()

    fun getOrCreateHolder(ctx: String): Holder = holders.getOrPut(ctx) { Holder(ctx) }

    /** The holder of ctx, or null; remove = true takes it out (the reply completes it once). */
    fun getHolder(ctx: String, remove: Boolean): Holder? = if (remove) holders.remove(ctx) else holders[ctx]

    /** A Single completed through the holder; request runs on subscription, once the emitter is set. */
    @Suppress("UNCHECKED_CAST")
    fun <T> toSingle(holder: Holder, request: () -> Unit): Single<T> {
        return Single.create<Any?> { emitter ->
            holder.setEmitter(emitter)
            holders[holder.ctx] = holder
            emitter.setCancellable { holders.remove(holder.ctx, holder) }
            request()
        }.map { it as T }
    }
}
