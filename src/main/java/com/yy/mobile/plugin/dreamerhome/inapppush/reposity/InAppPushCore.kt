/*
 * Wires the two in-app broadcast streams to app-level receiver callbacks. onInit registers the
 * task observer, keeping its key, and starts a GlobalScope coroutine that drains the push channel.
 * Messages pass to their receiver only when their app field matches the current host name; push
 * messages also need platform bit 0 set. onDestroy uses the saved key and channel to undo both
 * subscriptions, so it should follow onInit.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.reposity

import com.yy.core.yyp.smart.ChangeNotice
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.plugin.dreamerhome.inapppush.model.InAppPushEntity
import com.yy.mobile.plugin.dreamerhome.inapppush.model.TaskBroadcastResult
import com.yy.mobile.util.log.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import marker.EmptyMarker
import app.privacy.ZWFunApi
import service.ServiceLocator

internal object InAppPushCore {

    private var broadcastKey: String? = null

    private var pushChannel: ReceiveChannel<InAppPushEntity>? = null

    private var pushReceiver: ((InAppPushEntity) -> Unit)? = null

    private var taskReceiver: ((TaskBroadcastResult) -> Unit)? = null

    /**
     * Re-evaluated on every read, using the ZW environment's host name when the mask type is ZW
     * and the default environment otherwise.
     */
    private val hostName: String
        get() {
            return if (EnvironmentHelper.getMaskType() == MaskType.ZW) {
                ApiEnvironment.zwEnvironment().hostName()
            } else {
                ApiEnvironment.defaultEnvironment().hostName()
            }
        }

    class TaskBroadcastObserver : ChangeNotice<TaskBroadcastResult>() {

        /**
         * Reads hostName afresh for each message, so a change of mask type takes effect on the
         * next task broadcast.
         */
        override fun onNext(next: TaskBroadcastResult) {
            Logger.i("InAppPushCore", "registerTaskBroadcast data -> ${next.data}")
            val hostName = InAppPushCore.hostName
            // A missing ZWFunApi service counts as false, so every task broadcast is then ignored.
            val needShowDouTask = (ServiceLocator.get<ZWFunApi>(ZWFunApi::class.java)?.isNeedShowDouTask() == true)
            Logger.d("InAppPushCore", "needShowDouTask=$needShowDouTask hostName=$hostName")
            if (needShowDouTask && next.data?.app == hostName) {
                getTaskReceiver()?.invoke(next)
            } else {
                Logger.w("InAppPushCore", "registerTaskBroadcast ignore  hostName -> ${next.data?.app}")
            }
            // Posted after every task broadcast, whether or not it was forwarded.
            EventBus.get().post(EmptyMarker())

        }

        override fun onError(e: Throwable) {
            super.onError(e)
            Logger.e("InAppPushCore", "registerTaskBroadcast e=$e")
        }

    }

    fun getTaskReceiver(): ((TaskBroadcastResult) -> Unit)? {
        return taskReceiver
    }

    fun setPushReceiver(pushReceiver: ((InAppPushEntity) -> Unit)?) {
        this.pushReceiver = pushReceiver
    }

    fun getPushReceiver(): ((InAppPushEntity) -> Unit)? {
        return pushReceiver
    }

    fun onInit() {
        broadcastKey = SmartFlyper.getInstance()
            .create(InAppPushBroadcastApi::class.java)
            .taskBroadCast(TaskBroadcastObserver())

        // The channel is opened and consumed off the caller's thread; consumeEach suspends until
        // the channel is closed or cancelled.
        GlobalScope.launch {
            pushChannel = SmartFlyper.getInstance()
                .create(InAppPushBroadcastApi::class.java)
                .inAppPushBroadCast()
            if (pushChannel == null) {
                Logger.e("InAppPushCore", "inAppPushBroadCast null")
                return@launch
            }
            // Captured once, so unlike the task observer, the push filter keeps the host name from
            // when the channel opened.
            val hostName = InAppPushCore.hostName
            pushChannel?.consumeEach {
                Logger.i("InAppPushCore", "->inAppPushBroadCast $it")
                // Platform 3 gives 3 and 1 = 1, so it passes; platform 2 gives 0, so it is
                // dropped.
                if (it.app == hostName && (it.platform and 0x00000001) > 0) {
                    getPushReceiver()?.invoke(it)
                } else {
                    Logger.w("InAppPushCore", "->inAppPushBroadCast ignore current app")
                }
            }
        }
    }

    /**
     * Cancelling the channel ends consumeEach, which lets the coroutine started in onInit finish.
     */
    fun onDestroy() {
        SmartFlyper.getInstance().removeBroadCast(broadcastKey)
        pushChannel?.cancel()
    }
}
