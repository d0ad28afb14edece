/*
 * Fetches a pendant list over PbServiceAdapter and passes the parsed bubble data to registered
 * listeners. The lazy singleton's init registers it as the adapter's callback. It also sets up a
 * throttled queue of request thunks. reqBubble queues a request only when logged in, and
 * innerReqBubble builds and sends it. Replies come back through invoke, which unpacks them, checks
 * the app id and uri 1109, and hands the list to handleGetPendantEntranceResp. onLogin and
 * onLogout forward login changes to the same listener list.
 */
package com.yy.mobile.plugin.dreamerhome.me.bubble

import navigation.ChannelNavigationApi
import channel.ChannelInfo2
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.util.AppContext
import com.yy.dreamer.h5protocolservice.adapter.PbServiceAdapter
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.nano.PendantEntranceProto
import com.yy.mobile.plugin.dreamerhome.me.bean.MeBubbleDataList
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import com.garvato.core.BaseEnv
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Implements Function2 so that, once registered with PbServiceAdapter, invoke can receive an app
 * id and raw bytes.
 */
class MeItemBubblePbService : Function2<Int, ByteArray, Unit> {

    companion object {
        /**
         * Built on first access, and that is when init registers the callback, so no replies are
         * handled before instance is first read.
         */
        val instance: MeItemBubblePbService by lazy { MeItemBubblePbService() }
    }
    private val logTag: String = "MeBubblePb"

    /**
     * Each item is a request thunk, and the subscription in init runs these thunks.
     */
    private val reqSubject = PublishSubject.create<() -> Unit>()
    private val dataListeners = mutableListOf<MeBubbleListener>()

    init {
        PbServiceAdapter.register(this)
        // throttleLast runs only the last thunk of each one-second window, so three reqBubble
        // calls within one second send a single request. The thunk's exceptions are caught and
        // logged, which keeps the subscription alive for later requests.
        reqSubject.throttleLast(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .subscribe {
                Logger.debug(logTag, "handleWithDebounce subscribe")
                try {
                    it.invoke()
                } catch (e: Exception) {
                    Logger.error(logTag, "handleWithDebounce", e)
                }
            }
    }

    fun setDataListener(listener: MeBubbleListener) {
        dataListeners.add(listener)
    }

    fun removeDataListener(listener: MeBubbleListener) {
        dataListeners.remove(listener)
    }

    private fun getPbAppId(): Int {
        // Release builds, and debug builds not on the Test service setting, use 15907; only a
        // debuggable build on Test uses 63337.
        return if (!AppContext.getInstance().isDebuggable() || BaseEnv.getInstance().getSvcSetting() != BaseEnv.SvcSetting.Test) 15907 else 63337
    }

    private fun handleGetPendantEntranceResp(rsp: PendantEntranceProto.PendantListResp?) {
        try {
            val entrances = rsp?.entrances
            // A null response or null entrance list returns without notifying anyone.
            if (entrances == null) {
                Logger.info(logTag, "#MeTabBubble# resp list is null")
                return
            }
            entrances.forEach { element ->
                element.payload?.let {
                    Logger.info(logTag, "#MeTabBubble# listener: ${dataListeners.size} resp=${it}")
                    val dataList = JsonParser.fromJson(it, MeBubbleDataList::class.java)
                    dataListeners.forEach {
                        it.onReceiveData(dataList)
                    }
                }
            }
        } catch (e: Exception) {
            // The try wraps the whole loop, so one bad payload also skips the entrances after it.
            Logger.error(logTag, "handleGetPendantEntranceResp", e)
        }
    }

    /**
     * 拉取挂件
     */
    private fun innerReqBubble() {
        Logger.debug(logTag, "#MeTabBubble# reqPendantEntrance")
        val req = PendantEntranceProto.PendantMessage().apply {
            PendantEntranceProto.PendantListReq().apply {
                this.type = 3
            }.run {
                pendantListReq = this
            }
            context = System.currentTimeMillis()
            platformInfo = DartsApi.getDartsNullable(ChannelNavigationApi::class.java)?.getPbPlatformInfo()
            // Throws if ChannelNavigationApi is unavailable; the throttle subscriber catches and
            // logs this.
            platform = platformInfo!!.platform
            // Falls back to sub channel 0 when ChannelInfo2 is absent.
            subSid = DartsApi.getDartsNullable(ChannelInfo2::class.java)?.getCurrentSubSid() ?: 0
            this.uri = 1108
        }
        // 1108: pendant list request, 1109: its response
        PbServiceAdapter.registerResponseUri(getPbAppId(), 1109)
        PbServiceAdapter.send(getPbAppId(), 1108, req)
    }

    fun reqBubble() {
        // Calls made while logged out are dropped, not deferred.
        if (LoginManager.isLoggedIn()) {
            reqSubject.onNext {
                innerReqBubble()
            }
        }
    }

    override fun invoke(p1: Int, data: ByteArray) {
        // Packets for other app ids are ignored; the id is computed with the same rule used when
        // sending.
        if (p1 == getPbAppId()) {
            val respRsp = PendantEntranceProto.PendantMessage.parseFrom(
                PbServiceAdapter.unpack(
                    data
                )
            )
            Logger.debug(logTag, "#MeTabBubble# kGetPendantListResp: ${respRsp.uri}")
            // Other uris under this app id are only logged.
            if (respRsp.uri == 1109) {
                Logger.debug(logTag, "#MeTabBubble# kGetPendantListResp: ${respRsp.pendantListResp}")
                handleGetPendantEntranceResp(respRsp.pendantListResp)
            }
        }
    }

   fun onLogin() {
       dataListeners.forEach {
           it.onLogin()
       }
    }

    fun onLogout() {
        dataListeners.forEach {
            it.onLoginOut()
        }
    }
}
