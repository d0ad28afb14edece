/*
 * Shows and tracks one queued entity as a flow task. onRun attaches the entity's view model to the
 * current activity together with the controller. While bound, the task listens for
 * ConfirmStateEvent and finishes when the event reports that the push for this entity's order is
 * no longer shown. onReady binds the listener and proceeds; onDone unbinds it.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.topbar

import event.ConfirmStateEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.plugin.dreamerhome.inapppush.model.InAppPushBigGodEntity
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.GlobleActivityManager

/**
 * 展示和管理单条接机消息的类
 */
class InAppBigGodPushPopupTask(private val entity: InAppPushBigGodEntity, private val controller: InAppBigGodPushController) : BaseFlowTask("InAppBigGodPushPopupTask"), EventCompat {
    private val TAG = "InAppBigGodPushPopupTask"

    override fun onReady(): Boolean {
        // The listener is bound before proceed(), so it is in place as soon as the task moves on.
        onEventBind()
        proceed()
        return true
    }

    override fun onDone() {
        super.onDone()
        onEventUnBind()
    }

    override fun onRun() {
        Logger.info(TAG, "onRun")
        // With no current activity, nothing is attached and the entity is not displayed.
        GlobleActivityManager.getCurrentActivity()?.let {
            entity.viewModel().attach(controller, it)
        }
    }

    @BusEvent
    fun onGodOrderPushEventArgs(args: ConfirmStateEvent) {
        Logger.info(TAG, "onGodOrderPushEventArgs pushShow: ${args.pushShow}, orderId: ${args.orderId}")
        // Events with pushShow true, or for a different order, are ignored.
        if (!args.pushShow && args.orderId == entity.masterConfirmVo?.orderId) {
            finish()
        }
    }

    private var eventBinder: EventBinder? = null
    override fun onEventBind() {
        // The binder is created once and reused, so rebinding after an unbind does not allocate a
        // new proxy.
        if (eventBinder == null) {
            eventBinder = TopBarEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
