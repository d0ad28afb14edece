/*
 * Binds one SmartFlyperImpl to the EventBus stream of BroadcastEvents.Event and forwards each
 * received event to it, but only after the first bindEvent call.
 */
package com.yy.core.yyp.smart

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.EventBus
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Event binder of SmartFlyperImpl: each smart broadcast event goes to onReceive.
 */
@ExperimentalCoroutinesApi
internal class SmartEventBinder : EventProxy<SmartFlyperImpl>() {

    override fun bindEvent(target: Any) {
        // Only the first bind sets the target and subscribes, and repeat calls are ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target as SmartFlyperImpl
            mSniperDisposableList.add(EventBus.getDefault().observe(BroadcastEvents.Event::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any) {
        if (invoke.get() && event is BroadcastEvents.Event) {
            // The target?. call skips delivery while target is null.
            target?.onReceive(event)
        }
    }
}
