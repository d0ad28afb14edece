/*
 * Keeps one process-wide flag recording whether the operation popup has been shown. Setting it to
 * true binds this object to a ShowPopupEventProxy the first time only, and a login success clears
 * the flag back to false.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup

import event.LoginSucceedEvent

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.util.log.Logger

// 记录当前是否显示过运营弹窗
object PopupRecord : EventCompat {
    private const val TAG = "PopupRecord"

    private var hasShowOperateDialog: Boolean = false
    private var eventBound: Boolean = false

    private var binder: EventBinder? = null

    // 如果 hasShowOperateDialog 为 true, 则注册事件, 收到变化时, 将 hasShowOperateDialog 置为 false
    private fun startEventRegister() {
        // eventBound guards against binding twice, so later true writes reuse the binding that
        // already exists.
        if (!eventBound) {
            onEventBind()
        }
    }

    fun getHasShowOperateDialog(): Boolean {
        return hasShowOperateDialog
    }

    fun onReceiveLoginSucceedEventArgs(args: LoginSucceedEvent) {
        Logger.info(TAG, "onReceiveLoginSucceedEventArgs")
        // This goes through the setter with false, so it never starts a new event binding.
        setHasShowOperateDialog(false)
    }

    fun setHasShowOperateDialog(b: Boolean) {
        hasShowOperateDialog = b
        if (b) {
            startEventRegister()
        }
    }

    override fun onEventBind() {
        if (binder == null) {
            binder = ShowPopupEventProxy()
        }
        binder?.bindEvent(this)
        eventBound = true
    }

    override fun onEventUnBind() {
        binder?.unBindEvent()
    }
}
