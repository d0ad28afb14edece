// Stands in for the protocol SDK's hub of the smart flyer: holds the flyer the plug-in provides
// (its @Keep class com.yy.core.yyp.smart.SmartFlyperImpl, created by reflection on first use, which
// registers itself here), and relays each received smart message (a BroadcastArgs whose message is
// a smart Protocol) to the flyer as a BroadcastEvents.Event.
package com.yy.core.yyp.smart

import broadcast.BroadcastArgs
import com.yy.mobile.EventBus
import com.yy.mobile.util.log.Logger
import io.reactivex.disposables.Disposable

object SmartFlyperHub {
    private const val IMPL = "com.yy.core.yyp.smart.SmartFlyperImpl"

    @JvmStatic
    val instance: SmartFlyperHub get() = this

    @Volatile
    private var registered: SmartFlyper2? = null

    @Volatile
    private var attached: Any? = null

    private var relay: Disposable? = null

    @Synchronized
    fun register(flyper: SmartFlyper2) {
        registered = flyper
        flyper.registerFactory(HostSmartApis)
        flyper.registerFactory(HostBroadcastApis)
        if (relay == null) {
            relay = EventBus.getDefault().observe(BroadcastArgs::class.java).subscribe { args ->
                val msg = args.message
                if (msg is ServiceTypes.Protocol) {
                    EventBus.getDefault().post(BroadcastEvents.Event(msg))
                }
            }
        }
    }

    fun attach(owner: Any) {
        attached = owner
    }

    /** The registered flyer; the plug-in's implementation is created on first use. */
    @Synchronized
    fun flyper(): SmartFlyper2 {
        registered?.let { return it }
        try {
            val created = Class.forName(IMPL).getDeclaredConstructor().newInstance()
            if (registered == null && created is SmartFlyper2) registered = created
        } catch (e: Exception) {
            Logger.error("SmartFlyperHub", "can't create $IMPL", e)
        }
        return registered ?: throw IllegalStateException("no SmartFlyper registered")
    }
}
