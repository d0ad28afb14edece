/*
 * Fetches pendant entries over a protobuf channel and hands them to listeners, keeping one
 * listener per pendant type. Creating the shared instance registers the payload method, subscribes
 * to the app id and starts receiving data. reqPendantEntrance throttles and sends a list request
 * stamped with a context. onDateReceive decodes incoming packets and sends each to a handler by
 * its uri, accepting a list response only when its context matches the latest request. Every
 * payload also goes into mGetPendantDataMethod, and lastResult holds the latest list so listeners
 * added later can replay it.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import channel.ChannelActiveListener
import navigation.ChannelNavigationApi
import channel.ChannelInfo2
import channellink.LeaveChannelEvent
import app.pendant.PendantDataMethod
import com.google.protobuf.nano.MessageNano
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.javascript.BindPhone
import com.yy.common.util.AppContext
import com.yy.core.pendant.PendantActStatus
import com.yy.dreamer.h5protocolservice.H5ProtocolRequest
import com.yy.dreamer.h5protocolservice.ServiceType
import com.yy.dreamer.h5protocolservice.impl.PbService
import com.yy.mobile.nano.PendantEntranceProto.PlatformInfo
import com.yy.mobile.nano.PendantEntranceProto.PendantEntrance
import com.yy.mobile.nano.PendantEntranceProto.PendantFilter
import com.yy.mobile.nano.PendantEntranceProto.PendantListResponse
import com.yy.mobile.nano.PendantEntranceProto.PendantPacket
import com.yy.mobile.nano.PendantEntranceProto.PendantPayloadBroadcast
import com.yy.mobile.nano.PendantEntranceProto.PendantPayloadNotice
import com.yy.mobile.nano.PendantEntranceProto.PendantRequest
import com.yy.mobile.nano.PendantEntranceProto.PendantUpdateBroadcast
import com.yy.mobile.nano.PendantEntranceProto.PendantUpdateInfo
import com.yy.mobile.nano.PendantEntranceProto.PendantUpdateNotice
import com.yy.mobile.plugin.dreamerhome.pendant.data.PayLoadData
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi
import com.yy.mobile.sdkwrapper.valrelin.utils.ServiceUtils
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.EnvUriSetting

/**
 * Extends PbService to send and receive packets, and implements EventCompat so the leave-channel
 * bus event can be bound to it.
 */
class ChannelActivePbService : PbService(), EventCompat {

    companion object {
        /**
         * The first access runs init, which subscribes and attaches the data listener, so reading
         * instance is what starts reception.
         */
        val instance: ChannelActivePbService by lazy {
            ChannelActivePbService()
        }

        private const val TAG1 = "ChannelActivePbService"
        private const val PB_APP_ID_PRODUCT = 15907
        private const val PB_APP_ID_DEV = 63337

        /**
         * Computed on each read: the dev id is used only when the app is debuggable and the URI
         * setting is not Product, otherwise the product id. Example: a debuggable build set to
         * Product gets PB_APP_ID_PRODUCT, and onDateReceive then drops packets sent under the dev
         * id.
         */
        val pbAppId: Int
            get() {
                return if (AppContext.get().isDebuggable &&
                        EnvUriSetting.getUriSetting() != EnvUriSetting.Product) {
                    PB_APP_ID_DEV
                } else {
                    PB_APP_ID_PRODUCT
                }
            }
    }

    /**
     * Platform info sent with the last request, which isRequestInfoChanged compares against the
     * current navigation data.
     */
    private var mLastPlatformInfo: PlatformInfo? = null
    /**
     * Keyed by pendant type, so adding a second listener for the same type replaces the first;
     * insertion order sets the order listeners are called in.
     */
    private var mListenerMap: MutableMap<Int, ChannelActiveListener> = LinkedHashMap()
    /**
     * lastSid, lastSSid and lastTime record the last request that was sent, and reqPendantEntrance
     * uses them to skip repeats.
     */
    private var lastSid: Long = 0
    private var lastSSid: Long = 0
    private var lastTime: Long = 0

    /**
     * The context of the newest request; list responses that carry any other value are ignored.
     */
    private var currentContext: Long = 0

    /**
     * The latest full pendant array, or null after leaving a channel or while a new request is
     * pending.
     */
    private var lastResult: Array<PendantEntrance>? = null

    /**
     * Receives every payload update; it is cleared at the start of each new list request.
     */
    private var mGetPendantDataMethod = PendantDataMethod()

    private var mEventBinder: EventBinder? = null

    /**
     * onEventBind comes last, so data can arrive only after the payload method is registered and
     * the subscription exists.
     */
    init {
        BindPhone.register(mGetPendantDataMethod)
        Logger.info(tag, "subscribe : ${pbAppId}")
        ServiceUtils.subscribe(intArrayOf(pbAppId))
        onEventBind()
    }

    /**
     * Returns true when navigation, its platform info or its identity is missing. Otherwise every
     * non-empty filter list must contain the identity's matching value, and an empty list places
     * no limit.
     */
    private fun canShow(filter: PendantFilter): Boolean {
        val navInfo = DartsApi.getDartsNullable(ChannelNavigationApi::class.java)
        val from = navInfo?.pbPlatformInfo

        from?.let {
            it.identity?.run {
                filter.run {
                    if (platformList.isNotEmpty() && !platformList.contains(platformId)
                    ) {
                        return false
                    }

                    if (hostNameList.isNotEmpty() && !hostNameList.contains(hostName)) {
                        return false
                    }

                    // versionList is read as [min, max], and an empty bound is open; a list with
                    // only one entry always rejects. Example: ["1.0", ""] passes any host version
                    // whose compareVersion against "1.0" is not -1.
                    if (versionList.isNotEmpty() &&
                            !(versionList.size >= 2 &&
                                    ((versionList[0].isEmpty() && versionList[1].isEmpty()) ||
                                            (
                                                    (versionList[0].isEmpty() || VersionCompareUtil.instance.compareVersion(hostVersion, versionList[0]) != -1) &&
                                                            (versionList[1].isEmpty() || VersionCompareUtil.instance.compareVersion(hostVersion, versionList[1]) != 1))
                                            )
                                            )) {
                        return false
                    }

                    if (businessList.isNotEmpty() && !businessList.contains(businessId)) {
                        return false
                    }

                    // gameType is widened because gameTypeList is compared as a list of longs;
                    // subGameType below is handled the same way.
                    if (gameTypeList.isNotEmpty() && !gameTypeList.contains(gameType.toLong())) {
                        return false
                    }

                    if (subGameTypeList.isNotEmpty() && !subGameTypeList.contains(subGameType.toLong())) {
                        return false
                    }

                    return true
                }
            }
        }

        return true
    }

    /**
     * Each listener gets a new list holding only pendants whose type equals its key. Payloads are
     * updated once per listener in the loop, so with no listeners none are pushed here, though
     * lastResult still stores the whole array.
     */
    private fun handleGetPendantEntranceResp(resp: PendantListResponse) {
        (resp.header).run {
            val pendants = resp.pendants
            mListenerMap.forEach {
                val list: MutableList<PendantEntrance> = ArrayList()
                pendants.forEach { p ->
                    p.run {
                        updatePayload(id, payload)
                        if (p.type == it.key) {
                            list.add(p)
                        }
                    }
                }
                val filterList = ArrayList(list)

                Logger.info(TAG1, "#Pendant# code:$code, msg: $msg, list: $filterList")
                it.value.handleGetPendantEntranceResp(filterList)
            }

            lastResult = pendants
        }
    }

    /**
     * Payload broadcasts go to every listener whatever its type, with the id passed as a string.
     */
    private fun handlePendantPayloadBroadcast(bro: PendantPayloadBroadcast) {
        bro.run {
            updatePayload(id, payload)
            mListenerMap.forEach {
                it.value.handlePendantPayload(bro.id.toString(), bro.payload)
            }
        }
    }

    /**
     * Same as the broadcast path, but the notice's uid goes both to the payload store and to the
     * listeners.
     */
    private fun handlePendantPayloadNotice(notice: PendantPayloadNotice) {
        notice.run {
            updatePayload(id, payload, notice.uid)
            mListenerMap.forEach {
                it.value.handlePendantPayload(notice.id.toString(), notice.payload, notice.uid)
            }
        }
    }

    /**
     * Broadcast and notice updates share innerHandleUpdateInfo, so both go through the same filter
     * and status rules.
     */
    private fun handlePendantUpdateBroadcast(bro: PendantUpdateBroadcast) {
        bro.run {
            info.run {
                innerHandleUpdateInfo(info)
            }
        }
    }

    private fun handlePendantUpdateNotice(notice: PendantUpdateNotice) {
        notice.run {
            info.run {
                innerHandleUpdateInfo(info)
            }
        }
    }

    /**
     * An entry that fails the filter or has CLOSE status is removed, and one that passes with OPEN
     * or UPDATE is added or updated. An unknown status maps to DEFAULT, so a passing entry with
     * that status is neither removed nor added. Listener calls run later on YYTaskExecutor, and
     * the listener is looked up when the task runs.
     */
    private fun innerHandleUpdateInfo(info: PendantUpdateInfo) {
        info.run {
            updatePayload(pendant.id, payload)
            val canShow = canShow(pendant.filter)

            Logger.info(tag, "innerHandleUpdateInfo info: $info canshow: $canShow")
            Logger.debug(
                tag,
                "innerHandleUpdateInfo info=>id:${pendant?.id}, status:${status}, type:${pendant.type}, url:${pendant?.url}"
            )

            // Example: a status value matching no PendantActStatus entry gives DEFAULT.
            var status = PendantActStatus.values().find { it.status == info.status } ?: PendantActStatus.DEFAULT
            if (!canShow || status == PendantActStatus.CLOSE) {
                YYTaskExecutor.execute {
                    // Because the map is keyed by type, this copy holds at most the one listener
                    // registered for pendant.type.
                    val map = LinkedHashMap<Int, ChannelActiveListener>()
                    mListenerMap.entries.forEach {
                        if (it.key == pendant.type) {
                            map[it.key] = it.value
                        }
                    }

                    map.forEach { entry ->
                        entry.value.removePendantIfExistence(
                            pendant,
                            pendant.id.toString()
                        )
                    }
                }
            }

            if (canShow) {
                if (status == PendantActStatus.OPEN || status == PendantActStatus.UPDATE) {
                    // Copied into locals so the task uses this update's entrance and status.
                    val entrance = pendant
                    val act = status
                    YYTaskExecutor.execute {
                        // filter listeners that will receive callback
                        val map = LinkedHashMap<Int, ChannelActiveListener>()
                        mListenerMap.entries.forEach {
                            if (it.key == pendant.type) {
                                map[it.key] = it.value
                            }
                        }

                        map.forEach { entry ->
                            entry.value.addOrUpdatePendant(
                                entrance,
                                act
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Broadcasts, list entries and update infos use uid 0; only payload notices pass a real uid.
     */
    private fun updatePayload(id: Long, payload: String, uid: Long = 0L) {
        mGetPendantDataMethod.updatePayload(PayLoadData(id, payload, uid))
    }

    /**
     * Replaces any listener already registered for this type. If a list is cached, entries of this
     * type are replayed to it at once on the caller's thread; otherwise it waits for the next
     * response.
     */
    fun addChannelActiveDataListener(listener: ChannelActiveListener, pendantType: Int) {
        Logger.info(tag, "addChannelActiveDataListener type: $pendantType")

        mListenerMap[pendantType] = listener
        lastResult?.run {
            val list: MutableList<PendantEntrance> = ArrayList()
            forEach {
                it.run {
                    updatePayload(id, payload)
                    if (it.type == pendantType) {
                        list.add(it)
                    }
                }
            }
            val filterList = ArrayList(list)
            listener.handleGetPendantEntranceResp(filterList)
        }
    }

    /**
     * Dropping the cache here keeps a listener added after leaving from getting the previous
     * channel's pendants.
     */
    @BusEvent(scheduler = 2)
    fun leaveCurrentChannel(args: LeaveChannelEvent) {
        Logger.info(tag, "leaveCurrentChannel")
        lastResult = null
    }

    /**
     * Ignores other app ids and null data. The data is unpacked and parsed as a PendantPacket, and
     * any exception from parsing or the handlers is logged and swallowed. Unknown uris are
     * ignored.
     */
    override fun onDateReceive(appid: Int, data: ByteArray?, p2: ByteArray?) {
        if (appid == pbAppId && null != data) {
            try {
                val packet = PendantPacket.parseFrom(unpack(data))
                Logger.debugFormat(TAG1, "#Pendant# PendantBizService, uri: %d", packet.uri)

                when (packet.uri) {
                    1104 -> {
                        Logger.info(tag, "kPendantPayloadBroadcast: ${packet.pendantPayloadBroadcast}")
                        handlePendantPayloadBroadcast(packet.pendantPayloadBroadcast)
                    }

                    1105 -> {
                        Logger.info(tag, "kPendantPayloadNotice: ${packet.pendantPayloadNotice}")
                        handlePendantPayloadNotice(packet.pendantPayloadNotice)
                    }

                    1106 -> {
                        Logger.info(TAG1, "kPendantUpdateBroadcast: ${packet.pendantUpdateBroadcast}")
                        handlePendantUpdateBroadcast(packet.pendantUpdateBroadcast)
                    }

                    1107 -> {
                        Logger.info(TAG1, "kPendantUpdateNotice: ${packet.pendantUpdateNotice}")
                        handlePendantUpdateNotice(packet.pendantUpdateNotice)
                    }

                    1109 -> {
                        // Example: if request A and then request B are sent, a late reply to A
                        // carries A's context and is dropped.
                        if (packet.context == currentContext) {
                            Logger.info(TAG1, "kGetPendantListResp: ${packet.getExtraPendantListResp}")
                            handleGetPendantEntranceResp(packet.getExtraPendantListResp)
                        }
                    }

                    else -> {
                    }
                }
            } catch (e: Exception) {
                Logger.error(TAG1, e)
            }

        }
    }

    /**
     * The LeaveChannelProxy binder is created once and reused on later binds; this also attaches
     * the service as a data listener.
     */
    override fun onEventBind() {
        if (mEventBinder == null) {
            mEventBinder = LeaveChannelProxy()
        }

        mEventBinder?.bindEvent(this)
        ServiceSpi.INSTANCE.getService().addOnDataReceiveListener(this);
    }

    /**
     * Undoes both bindings made in onEventBind.
     */
    override fun onEventUnBind() {
        mEventBinder?.unBindEvent()
        ServiceSpi.INSTANCE.getService().removeOnDataReceiveListener(this);
    }

    /**
     * Only the type key is used, so whichever listener now holds that type is removed.
     */
    fun removeChannelActiveDataListener(pendantType: Int) {
        Logger.info(tag, "removeChannelActiveDataListener type: $pendantType")

        mListenerMap.remove(pendantType)
    }

    /**
     * Delayed retry waiting for platform info; at most one is kept pending.
     */
    private var mLackInfoRequest: LackInfoRequest? = null

    /**
     * Sends when sid or ssid differs, 2000 ms or more have passed, or the platform info changed.
     * Example: the same channel asked again 500 ms later with unchanged info returns early. A
     * pending retry is always cancelled first. When info is lacking, a retry is scheduled without
     * updating the last-request fields.
     */
    fun reqPendantEntrance(sid: Long, ssid: Long) {
        Logger.debug(TAG1, "#Pendant# reqPendantEntrance sid: $sid ssid: $ssid")
        val curTime = System.currentTimeMillis()
        val shouldReq = (sid != lastSid || ssid != lastSSid || curTime - lastTime >= 2000 || isRequestInfoChanged())
        if (!shouldReq) return

        mLackInfoRequest?.let {
            YYTaskExecutor.cancel(it)
            mLackInfoRequest = null
        }

        if (isLackRequestInfo()) {
            Logger.warn(tag, "reqPendantEntrance LackInfoRequest")
            mLackInfoRequest = LackInfoRequest(sid, ssid)
            YYTaskExecutor.executeDelayed(mLackInfoRequest!!, 2000L)
            return
        }

        lastSid = sid
        lastSSid = ssid
        lastTime = curTime

        reqPendantEntranceInner()
    }

    /**
     * True when navigation, platform info or identity is missing, or when gameType and subGameType
     * are both -1, businessId is empty and subId is 0.
     */
    private fun isLackRequestInfo(): Boolean {
        val navigation = DartsApi.getDartsNullable(ChannelNavigationApi::class.java)
        val from = navigation?.pbPlatformInfo ?: return true
        val identity = from.identity ?: return true

        return identity.gameType == -1 && identity.subGameType == -1 && identity.businessId == "" && identity.subId == 0L
    }

    /**
     * Always true before the first send, because the snapshot starts as null. Null-safe
     * comparisons mean that platform info appearing or disappearing also counts as a change.
     */
    private fun isRequestInfoChanged(): Boolean {
        if (mLastPlatformInfo == null) return true
        val navigation = DartsApi.getDartsNullable(ChannelNavigationApi::class.java)
        val from = navigation?.pbPlatformInfo

        if (mLastPlatformInfo?.token != from?.token) return true
        if (mLastPlatformInfo?.identity?.gameType != from?.identity?.gameType) return true
        if (mLastPlatformInfo?.identity?.subGameType != from?.identity?.subGameType) return true
        if (mLastPlatformInfo?.identity?.businessId != from?.identity?.businessId) return true
        if (mLastPlatformInfo?.identity?.subId != from?.identity?.subId) return true
        if (mLastPlatformInfo?.identity?.gameType != from?.identity?.gameType) return true
        if (mLastPlatformInfo?.identity?.appChannel != from?.identity?.appChannel) return true
        if (mLastPlatformInfo?.identity?.appVersion != from?.identity?.appVersion) return true
        return false
    }

    /**
     * Clears stored payloads and the cache, then builds the request with seq 0 and the current
     * time as context. currentContext is stored before sending, so a quick reply still matches.
     */
    private fun reqPendantEntranceInner() {
        Logger.debug(TAG1, "#Pendant# reqPendantEntranceInner")
        mGetPendantDataMethod.clear()
        val packet = PendantPacket()
        packet.request = PendantRequest().also {
            it.seq = 0
        }
        packet.context = System.currentTimeMillis()
        currentContext = packet.context

        val naviInfo = DartsApi.getDartsNullable(ChannelNavigationApi::class.java)
        packet.platformInfo = naviInfo?.pbPlatformInfo
        // sid is set only when platform info exists; subSid falls back to 0 when ChannelInfo2 is
        // unavailable.
        packet.platformInfo?.let { packet.sid = it.sid }
        val channelInfo = DartsApi.getDartsNullable(ChannelInfo2::class.java)
        packet.subSid = channelInfo?.currentSubSid ?: 0L
        packet.uri = 1108
        // A null snapshot is also stored, which makes isRequestInfoChanged report a change on the
        // next call.
        mLastPlatformInfo = packet.platformInfo

        lastResult = null

        Logger.debug(
            TAG1,
            "#Pendant# from:" + packet.platformInfo + " subchannel:" + packet.subSid
        )

        val bs = MessageNano.toByteArray(packet)
        val request = H5ProtocolRequest().apply {
            appid = pbAppId
            uri = 1101
            type = ServiceType.pb
        }
        // An H5ProtocolRequest for this app id is registered before the packet is sent.
        this.register(request)
        sendData(pbAppId, 1108, bs)
    }

    /**
     * Runs after the delay and sends without checking again for missing info or the throttle. It
     * updates the last-request fields first, so calls within the next 2000 ms for the same channel
     * are skipped.
     */
    inner class LackInfoRequest(private val sid: Long, private val ssid: Long) : Runnable {
        override fun run() {
            Logger.warn(tag, "invoke LackInfoRequest sid:$sid ssid:$ssid")
            mLackInfoRequest?.let {
                YYTaskExecutor.cancel(it)
                mLackInfoRequest = null
            }

            lastSid = sid
            lastSSid = ssid

            lastTime = System.currentTimeMillis()

            reqPendantEntranceInner()
        }
    }

}
