/*
 * Relays a portrait-upload notification into an RxJava emitter as a one-entry map keyed by the
 * error code. Construction binds the object via UploadPortraitEmitterEventProxy. The first
 * onUploadPortrait call emits either a value or an error, then disposes itself, which unbinds the
 * event.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import app.user.result.UploadPortraitResult

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.util.log.Logger
import app.user.portrait.UserNotifyOnUploadPortrait

import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable

import java.util.LinkedHashMap

/**
 * <p> 订阅头像上传结果事件，并将结果转发给 emitter
 */
internal class EmitterUploadObject(private val emitter: ObservableEmitter<Map<Int, Map<String, String>>>) : Disposable, EventCompat {

    private var eventBinder: EventBinder? = null
    private var disposed = false

    init {
        onEventBind()
    }

    fun onUploadPortrait(args: UserNotifyOnUploadPortrait) {
        LogInjectManager.info("Inject_EmitterUploadObject", arrayOf<Any?>("onUploadPortrait", args))
        Logger.d("EditProfileViewModel", "onUploadPortrait clipPath=${args.getClipPath()}${args.getIcons()}")
        // Counts as success when there is no error or when the error code is an audit state per
        // isAudit. For example, an audit code that arrives with a non-null error still emits a
        // value, which carries that error's message.
        if (args.getError() == null || UploadPortraitResult(args.getErrorCode()).isAudit()) {
            if (!emitter.isDisposed) {
                val result = LinkedHashMap<Int, Map<String, String>>()
                val defaultExtra = LinkedHashMap<String, String>()
                // Fallback extra maps KEY_ERROR_CODE to the error message, or to an empty string when
                // there is no error.
                defaultExtra[UploadPortraitResult.KEY_ERROR_CODE] = args.getError()?.message ?: ""
                // Icons from the notification win. The fallback map is used only when getIcons
                // returns null, so an error-free upload without icons emits {code:
                // {KEY_ERROR_CODE: ""}}.
                result[args.getErrorCode()] = args.getIcons() ?: defaultExtra
                emitter.onNext(result)
            }
        } else {
            if (!emitter.isDisposed) {
                // Reached only when getError is non-null and the code is not an audit one, so the
                // non-null assertion holds.
                emitter.onError(args.getError()!!)
            }
            Logger.w("EditProfileViewModel", "onUploadPortrait error ${args.getError()}")
        }
        // Disposing after either branch makes the object single-shot, because the event is unbound
        // after the first notification.
        dispose()
    }

    override fun dispose() {
        LogInjectManager.info("Inject_EmitterUploadObject", arrayOf<Any?>("dispose"))
        // The flag limits onEventUnBind to one call even if dispose runs both here and from the
        // subscriber.
        if (!disposed) {
            onEventUnBind()
            disposed = true
        }
    }

    override fun isDisposed(): Boolean {
        LogInjectManager.info("Inject_EmitterUploadObject", arrayOf<Any?>("isDisposed"))
        return disposed
    }

    override fun onEventBind() {
        LogInjectManager.info("Inject_EmitterUploadObject", arrayOf<Any?>("onEventBind"))
        if (eventBinder == null) {
            eventBinder = UploadPortraitEmitterEventProxy()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        LogInjectManager.info("Inject_EmitterUploadObject", arrayOf<Any?>("onEventUnBind"))
        eventBinder?.unBindEvent()
    }
}
