/*
 * Turns NewMsgTopPushEvent events into top floating pushes. start builds a fresh
 * InAppTopFloatPushViewController, registers its broadcast and binds this object to events through
 * an InAppPushViewModelEventProxy. After that, each event that carries push info is passed to that
 * controller. onCleared undoes both registrations.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.viewmodel

import pushevent.NewMsgTopPushEvent

import android.app.Application

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.inapppush.topbar.InAppTopFloatPushViewController
import com.yy.mobile.util.log.Logger

class InAppPushViewModel(app: Application) : RxAndroidViewModel(app),
    EventCompat {

    private var floatPushController: InAppTopFloatPushViewController? = null
    private var eventBinder: EventBinder? = null

    fun onNewMsgTopPushEvent(event: NewMsgTopPushEvent) {
        LogInjectManager.info(
            "Inject_InAppPushViewModel",
            "onNewChannelMsgTopPushDataEvent",
            event
        )
        // Events without push info are dropped. Before start has run the controller is null, so
        // events that carry info are ignored as well.
        event.getPushInfo()?.let {
            Logger.debug("【新广播】", "msg=$it")
            floatPushController?.sendMsgOnce(
                it.message,
                it.backgroundColor,
                it.backgroundImage,
                it.action,
                it.icon,
                it.title
            )
        }
    }

    fun start() {
        LogInjectManager.info(
            "Inject_InAppPushViewModel",
            "start"
        )
        // Unregistering any earlier controller first keeps a repeated start from leaving the old
        // one registered next to the new one.
        floatPushController?.unregister()
        floatPushController = InAppTopFloatPushViewController()
        floatPushController?.registerBroadCast()
        onEventBind()
    }

    public override fun onCleared() {
        LogInjectManager.info(
            "Inject_InAppPushViewModel",
            "onCleared"
        )
        super.onCleared()
        floatPushController?.unregister()
        onEventUnBind()
    }

    override fun onEventBind() {
        LogInjectManager.info(
            "Inject_InAppPushViewModel",
            "onEventBind"
        )
        // The proxy is created once and reused, so every later start rebinds through the same
        // binder.
        if (null == eventBinder)
            this.eventBinder = InAppPushViewModelEventProxy()
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        LogInjectManager.info(
            "Inject_InAppPushViewModel",
            "onEventUnBind"
        )
        eventBinder?.unBindEvent()
    }

}
