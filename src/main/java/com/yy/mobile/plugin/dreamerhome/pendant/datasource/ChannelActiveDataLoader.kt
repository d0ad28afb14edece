/*
 * Loads channel activity pendants and pushes them to the pendant bar callback. loadActiveData
 * registers this loader as a ChannelActiveListener on the first request, replays any cached list
 * for the current channel tag, then asks ChannelActiveService for fresh data. The listener
 * overrides turn PendantEntrance messages into PendantItems, add a new-user gift pendant when the
 * request calls for it, pick a layout from the current request, and save fetched lists to the
 * cache. currentRequest is the shared state: until it is set, add and update events are dropped
 * and full lists are cached but not reported. onDestroy unregisters the listener.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import activebar.ActiveBarRequest
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import channel.ChannelActiveListener
import channel.ChannelActiveService
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.pendant.PendantActStatus
import com.yy.dreamer.statisticmonitor.StatisticMonitorService
import com.yy.dreamer.statisticmonitor.biz.completionrate.sampling.RoomPluginActLoadedSampling
import com.yy.mobile.nano.PendantEntranceProto.PendantEntrance
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import constants.UrlConstants
import navigation.ChannelNavigationApi
import test.dreamer.mobile.pendantview.BaseDataLoader
import test.dreamer.mobile.pendantview.DataRequest
import test.dreamer.mobile.pendantview.PendantBaseStyle
import test.dreamer.mobile.pendantview.PendantConfig
import test.dreamer.mobile.pendantview.PendantDisplay
import test.dreamer.mobile.pendantview.PendantItem
import test.dreamer.mobile.pendantview.PendantLayoutParams
import test.dreamer.mobile.pendantview.PendantResponse
import tv.athena.util.CollectionUtils
import dimen.DimenResolver

/**
 * 频道活动 挂件栏
 * 挂件项数据从活动系统获取
 */
class ChannelActiveDataLoader : BaseDataLoader(), ChannelActiveListener {

    companion object {

    }

    /**
     * The normal layout uses width × height for the pendant and width × bigActiveBarHeight for its
     * background and for the horizontal constraints.
     */
    private val activeBarWidth = DimenResolver.dpToPx(74).toInt()
    private val activeBarHeight = DimenResolver.dpToPx(42).toInt()
    private val bigActiveBarHeight = DimenResolver.dpToPx(110).toInt()

    /**
     * The same instance is placed in the styles list of every display built here.
     */
    private val baseStyle = PendantBaseStyle(8, DimenResolver.dpToPx(4), DimenResolver.dpToPx(4))


    /**
     * This is null until the first loadActiveData call; being non-null marks the listener as
     * registered. Each later load overwrites it.
     */
    private var currentRequest: ActiveBarRequest? = null

    /**
     * This mutates and returns the list it is given. Callers must ensure currentRequest is set, or
     * the !! throws. For a new user, [A, B] becomes [gift, A, B].
     */
    private fun checkNewUserPendant(pendants: MutableList<PendantItem>): MutableList<PendantItem> {

        if (currentRequest!!.isNewUser()) {
            // The gift pendant uses Int.MIN_VALUE as its id and priority 0, and it has no
            // horizontal icon.
            var giftPendant = PendantItem(
                id = Int.MIN_VALUE.toString(),
                horizontalIcon = null,
                verticalIcon = "https://cdn.example/f33c91b38558485792d20cfd54add838.png",
                activeIcon = "https://cdn.example/96cca499dead4345bfa0f6ce10f806e5.png",
                targetUrl = UrlConstants.URL_NEW_USER_GIFT_NEW,
                priority = 0,
                displayType = 0
            )
            pendants.add(0, giftPendant)
        }

        return pendants
    }

    /**
     * Mini-game layouts use style type 408 with padding and spacing given in pixels, and a 74×42
     * dp size without background or constraint providers.
     */
    private fun getMiniGameStyle(): PendantDisplay {

        val styles = mutableListOf<PendantBaseStyle>(
            baseStyle
        )
        val pendantConfig = PendantConfig(
            styleType = 408,
            stylePadding = DimenResolver.dpToPx(74).toInt(),
            styleSpacing = DimenResolver.dpToPx(50).toInt(),
            styles = styles
        )
        val pendantSize =
            PendantLayoutParams(
                layoutWidth = DimenResolver.dpToPx(74).toInt(),
                layoutHeight = DimenResolver.dpToPx(42).toInt(),
            )
        return PendantDisplay(pendantConfig, pendantSize)
    }

    private fun getNormalStyle(isVertical: Boolean, isFullScreen: Boolean): PendantDisplay {

        // Vertical requests get style type 409; all others get 408.
        val type = if (isVertical) {
            409
        } else {
            408
        }

        val styles = mutableListOf<PendantBaseStyle>(baseStyle)

        // Padding and spacing are set to the WRAP_CONTENT constant rather than to a pixel value.
        val pendantConfig = PendantConfig(
            styleType = type,
            stylePadding = WRAP_CONTENT,
            styleSpacing = WRAP_CONTENT,
            styles = styles
        )

        // The horizontal provider sizes activeBar to the bar width and the big height, then pins
        // it top-right (id 0 if activeBar is null). isCircle follows the full-screen flag.
        val pendantSize =
            PendantLayoutParams (
                layoutWidth =  activeBarWidth,
                layoutHeight =  activeBarHeight,
                backgroundWidth = activeBarWidth,
                backgroundHeight = bigActiveBarHeight,
                horizontalConstraintSetProvider = { view, constraintSet ->
                    var id = view.activeBar?.id ?: 0
                    constraintSet.constrainWidth(id, getActiveBarWidth())
                    constraintSet.constrainHeight(id, getBigActiveBarHeight())

                    constraintSet.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                    constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet
                },
                isCircle = isFullScreen
            )
        return PendantDisplay(pendantConfig, pendantSize)
    }

    /**
     * The mini-game check wins over orientation; the full-screen flag only affects the normal
     * style.
     */
    private fun getPendantStyle(request: ActiveBarRequest):PendantDisplay {
        return if (request.isMiniGame()) {
            getMiniGameStyle()
        } else {
            getNormalStyle(request.isVertical(), request.isFullScreen())
        }
    }

    private fun getPendantsData(request: ActiveBarRequest, pendants: List<PendantItem>): PendantResponse {
        return request.createPendantsData(pendants, getPendantStyle(request))
    }

    /**
     * A response is emitted only when both a cached list and a request exist. Any exception is
     * logged and swallowed, so a bad cache entry does not stop loadActiveData from going on to the
     * network request. The cached list is copied before the gift pendant is inserted.
     */
    private fun tryLoadCacheData() {
        try {
            val cachedList = PendantCache.getPandantCache(cacheTag())
            Logger.debug("ChannelActiveDataLoader", "tryLoadCacheData list: $cachedList")
            if (cachedList != null && currentRequest != null) {
                reportStatistic("event5")

                val cachedData = checkNewUserPendant(cachedList.toMutableList())

                callback?.onPendantResponse(
                    true,
                    getPendantsData(currentRequest!!, cachedData)
                )
            }
        } catch (e: Exception) {
            Logger.error("ChannelActiveDataLoader", "tryLoadCacheData error $e")
        }


    }

    private fun reportStatistic(event: String) {
        StatisticMonitorService.get(RoomPluginActLoadedSampling::class.java).apply {
            addEvent(event)
        }
    }

    /**
     * The tag is built from the navigation identity at call time, not from the request, and each
     * missing part becomes "0". For example, sid 12, ssid 34 and no channel give
     * "ChannelActiveDataLoader_12_34_0".
     */
    override fun cacheTag(): String {
        val info = DartsApi.getDartsNullable(ChannelNavigationApi::class.java)?.pbPlatformInfo?.identity
        val sid = info?.sid ?: "0"
        val ssid = info?.ssid ?: "0"
        val chanelId = info?.channel ?: "0"
        return "ChannelActiveDataLoader_${sid}_${ssid}_${chanelId}"
    }


    override fun loadData(request: DataRequest) {
        loadActiveData(request as ActiveBarRequest)
    }

    fun getActiveBarWidth(): Int = activeBarWidth

    fun getBigActiveBarHeight(): Int = bigActiveBarHeight

    /**
     * Only the first call registers the listener. Every call then replaces the request, reports
     * event4, replays the cache and requests fresh data, in that order, so cached data can show
     * before the service answers.
     */
    fun loadActiveData(request: ActiveBarRequest) {
        if (currentRequest == null) {
            currentRequest = request
            DartsApi.getDartsNullable(ChannelActiveService::class.java)?.addChannelActiveDataListener(
                this,
                2
            )
        }

        currentRequest = request

        val sid = request.sid()
        val ssid = request.ssid()

        Logger.debug(
            "ChannelActiveDataLoader",
            "queryActiveBarData sid: ${sid}, ssid: $ssid, systemInfo: ${request.systemInfo()}, gameType: ${currentRequest?.gameType()}, playType: ${currentRequest?.playType()}, subGameType: ${currentRequest?.subGameType()}, isMiniGame: ${currentRequest?.isMiniGame()}"
        )

        reportStatistic("event4")

        tryLoadCacheData()
        DartsApi.getDartsNullable(ChannelActiveService::class.java)?.requestActiveData(sid, ssid)
    }

    override fun onDestroy(fragment: Fragment) {
        super.onDestroy(fragment)
        DartsApi.getDartsNullable(ChannelActiveService::class.java)
            ?.removeChannelActiveDataListener(
                2
            )
    }


    /**
     * The priority reverses the sort order: sort 3 gives Int.MAX_VALUE - 3 = 2147483644, so lower
     * sort values rank higher. OPEN status adds the pendant; any other status updates it.
     */
    override fun addOrUpdatePendant(item: PendantEntrance, status: PendantActStatus) {
        val pendantItem = PendantItem(
            id = item.id.toString(),
            horizontalIcon = item.name,
            activeType = item.type,
            contentUrl = item.url,
            targetUrl = "",
            isActive = true,
            displayType = 1,
            priority = Int.MAX_VALUE - item.sort.toInt()
        )
        Logger.debug("ChannelActiveDataLoader", "addOrUpdatePendant item: ${pendantItem} status: ${status}")
        currentRequest ?: return
        if (status == PendantActStatus.OPEN) {
            callback?.onPendantAdd(pendantItem, getPendantStyle(currentRequest!!))
        } else {
            callback?.onPendantUpdate(pendantItem, getPendantStyle(currentRequest!!))
        }
    }

    /**
     * An empty list is reported as a failure with a null response. A non-empty list is reported as
     * a success only if a request exists. The unmodified items list is cached in every case,
     * including when it is empty, and it never contains the gift pendant because only a copy gets
     * the insertion.
     */
    override fun handleGetPendantEntranceResp(list: List<PendantEntrance>) {
        val items = mutableListOf<PendantItem>()
        list.forEach {pendant ->
            items.add(
                PendantItem(
                    id = pendant.id.toString(),
                    horizontalIcon = pendant.name,
                    activeType = pendant.type,
                    contentUrl = pendant.url,
                    targetUrl = "",
                    isActive = true,
                    displayType = 1,
                    priority = Int.MAX_VALUE - pendant.sort.toInt()
                )
            )
        }
        Logger.debug("ChannelActiveDataLoader", "handleGetPendantEntranceResp list: ${items}")
        if (CollectionUtils.isEmpty(items)) {
            callback?.onPendantResponse(false, null)
        } else {
            currentRequest?.let {
                callback?.onPendantResponse(true, getPendantsData(it, checkNewUserPendant(items.toMutableList())))
            }
        }
        //加载数据完成后缓存
        PendantCache.savePandantCache(cacheTag(), items)
    }



    override fun handlePendantPayload(pendantId: String, payload: String, uid: Long?) {

        Logger.debug("ChannelActiveDataLoader", "handlePendantPayload pendantId: $pendantId payload: $payload uid: $uid")
        // The callback is dispatched through YYTaskExecutor.execute rather than invoked inline.
        YYTaskExecutor.execute {
            callback?.onPayloadResponse(pendantId, payload, uid)
        }
    }

    /**
     * Only the id argument is forwarded; the callback removes any pendant with that id.
     */
    override fun removePendantIfExistence(item: PendantEntrance, id: String) {
        Logger.debug("ChannelActiveDataLoader", "removePendantIfExistence id: $id")
        /**
         * 移除已存在Id相同的数据
         */
        callback?.onPendantRemove(id)
    }

}
