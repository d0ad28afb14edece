/*
 * Bridges an edit-profile result event to an RxJava ObservableEmitter. Construction binds the
 * object through an EditUserEmitterEventProxy, and onRequestEditUser pushes the (result, msg) pair
 * to the emitter whenever the emitter is not yet disposed. The disposed flag is set either by a
 * result or by dispose, but only dispose unbinds the event.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.util.log.Logger
import app.user.portrait.EditUserResult

import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable

/**
 * <p> 订阅编辑资料结果事件，并将结果转发给 emitter
 */
internal class EmitterEditUserObject(private val emitter: ObservableEmitter<Pair<Int, String?>>) : Disposable, EventCompat {

    private var eventBinder: EventBinder? = null
    private var disposed = false

    /**
     * Binding in init means the object starts receiving events as soon as it is constructed, with
     * no separate subscribe step.
     */
    init {
        onEventBind()
    }

    fun onRequestEditUser(args: EditUserResult) {
        LogInjectManager.info("Inject_EmitterEditUserObject", arrayOf<Any?>("onRequestEditUser", args))
        Logger.d("EditProfileViewModel", "onRequestEditUser $args")
        if (!emitter.isDisposed) {
            emitter.onNext(args.result to args.msg)
        }
        // Marks this object disposed after a result, but the event stays bound until dispose calls
        // onEventUnBind.
        disposed = true
    }

    override fun dispose() {
        LogInjectManager.info("Inject_EmitterEditUserObject", arrayOf<Any?>("dispose"))
        disposed = true
        onEventUnBind()
    }

    override fun isDisposed(): Boolean {
        LogInjectManager.info("Inject_EmitterEditUserObject", arrayOf<Any?>("isDisposed"))
        return disposed
    }

    override fun onEventBind() {
        LogInjectManager.info("Inject_EmitterEditUserObject", arrayOf<Any?>("onEventBind"))
        // The proxy is created once and reused, so repeated onEventBind calls go through the same
        // binder.
        if (eventBinder == null) {
            eventBinder = EditUserEmitterEventProxy()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        LogInjectManager.info("Inject_EmitterEditUserObject", arrayOf<Any?>("onEventUnBind"))
        eventBinder?.unBindEvent()
    }
}
