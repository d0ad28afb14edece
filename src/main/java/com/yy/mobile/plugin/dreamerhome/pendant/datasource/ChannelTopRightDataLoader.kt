/*
 * Supplies pendants for the top-right channel slot by listening to ChannelActiveService. loadData
 * stores the request and asks the service for active data by sid and ssid. The entrance handlers
 * turn each PendantEntrance into a PendantItem and pass it to getCallback() with a display style.
 * currentRequest is the shared state: the cache key, the mini-game sizes and the layout lambda all
 * read it at call time, so loadData should run before results are handled. The listener is
 * registered in onCreate and removed in onDestroy.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import channel.ChannelActiveListener
import channel.ChannelActiveService
import dimen.DimenResolver
import activebar.ActiveBarRequest
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.pendant.PendantActStatus
import com.yy.mobile.nano.PendantEntranceProto
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import test.dreamer.mobile.pendantview.BaseDataLoader
import test.dreamer.mobile.pendantview.BindPhone
import test.dreamer.mobile.pendantview.DataRequest
import test.dreamer.mobile.pendantview.PendantConfig
import test.dreamer.mobile.pendantview.PendantDisplay
import test.dreamer.mobile.pendantview.PendantItem
import test.dreamer.mobile.pendantview.PendantLayoutParams
import test.dreamer.mobile.pendantview.PendantResponse
import tv.athena.util.CollectionUtils

class ChannelTopRightDataLoader : BaseDataLoader(), ChannelActiveListener {

    companion object {
        private const val TAG: String = "ChannelTopRightDataLoader"
    }

    /**
     * These sizes are converted from dp once, at construction. The expanded pair applies only
     * while currentRequest.isMiniGame is true.
     */
    private var defaultWidth = DimenResolver.dpToPx(88).toInt() // 默认宽度
    private var defaultHeight = DimenResolver.dpToPx(35).toInt() // 默认高度
    private var expandedWidth = DimenResolver.dpToPx(100).toInt() // 小游戏时的宽度
    private var expandedHeight = DimenResolver.dpToPx(40).toInt() // 小游戏时的高度

    /**
     * Replaced by each loadData call. Before the first call it is null, so cacheTag uses "0" parts
     * and the default sizes apply.
     */
    private var currentRequest: ActiveBarRequest? = null

    /****** api start ******/

    override fun onCreate(fragment: Fragment) {
        super.onCreate(fragment)
        // Registered under key 5, and onDestroy removes by the same key, so the two keys must stay
        // in step. If the service lookup yields null, registration is skipped without notice.
        DartsApi.getDartsNullable(ChannelActiveService::class.java)
            ?.addChannelActiveDataListener(this, 5)
    }

    override fun loadData(request: DataRequest) {
        // This cast throws ClassCastException for any request that is not an ActiveBarRequest.
        loadData(request as ActiveBarRequest)
    }

    fun loadData(request: ActiveBarRequest) {
        // Stored before the service call so that handlers running afterwards read this request's
        // gameType, playType and isMiniGame.
        currentRequest = request
        val sid = request.sid
        val ssid = request.ssid
        val systemInfo = request.systemInfo
        Logger.info(
            TAG,
            "queryActiveBarData sid: $sid" +
                ", ssid: $ssid" +
                ", systemInfo: $systemInfo" +
                ", gameType: ${currentRequest?.gameType}" +
                ", playType: ${currentRequest?.playType}" +
                ", subGameType: ${currentRequest?.subGameType}" +
                ", isMiniGame: ${currentRequest?.isMiniGame}"
        )
        // Only sid and ssid reach the service. The other request fields are only logged or kept
        // for cacheTag and sizing.
        DartsApi.getDartsNullable(ChannelActiveService::class.java)?.requestActiveData(
            sid, ssid
        )
    }

    override fun onDestroy(fragment: Fragment) {
        super.onDestroy(fragment)
        DartsApi.getDartsNullable(ChannelActiveService::class.java)
            ?.removeChannelActiveDataListener(5)
    }

    /****** api end ******/


    override fun cacheTag(): String {
        // For example, gameType 2 and playType 7 give "ChannelTopRightDataLoader_2_7", and a null
        // request gives "ChannelTopRightDataLoader_0_0".
        return TAG + "_" + (currentRequest?.gameType ?: "0") + "_" + (currentRequest?.playType ?: "0")
    }

    override fun addOrUpdatePendant(
        item: PendantEntranceProto.PendantEntrance,
        status: PendantActStatus
    ) {
        // A larger weight yields a smaller position: weight 0 gives Int.MAX_VALUE and weight 100
        // gives Int.MAX_VALUE - 100. This mapping matches the one in handleGetPendantEntranceResp.
        val pendantItem = PendantItem(
            id = item.id.toString(),
            jumpLink = item.jumpLink,
            position = Int.MAX_VALUE - item.weight.toInt(),
            pendantType = 1,
            reportId = item.reportId,
            jumpId = item.jumpId,
            isSystemPendant = false,
            jumpLinkDirUrl = ""
        )
        Logger.info(TAG, "addOrUpdatePendant item: $pendantItem status: $status")
        // Only OPEN adds a pendant. Every other status is sent as an update.
        if (status == PendantActStatus.OPEN) {
            getCallback()?.onPendantAdd(pendantItem, getPendantStyle())
        } else {
            getCallback()?.onPendantUpdate(pendantItem, getPendantStyle())
        }
    }

    override fun removePendantIfExistence(item: PendantEntranceProto.PendantEntrance, id: String) {
        Logger.info(TAG, "removePendantIfExistence id: $id")
        getCallback()?.onPendantRemove(id)
    }

    override fun handleGetPendantEntranceResp(list: List<PendantEntranceProto.PendantEntrance>) {
        val entranceList = list.map {
            PendantItem(
                id = it.id.toString(),
                jumpLink = it.jumpLink,
                position = Int.MAX_VALUE - it.weight.toInt(),
                pendantType = 1,
                reportId = it.reportId,
                jumpId = it.jumpId,
                isSystemPendant = false,
                jumpLinkDirUrl = ""
            )
        }
        Logger.info(TAG, "handleGetPendantEntranceResp list: $entranceList")
        // An empty list reports success with null data and leaves the cache as it was. A non-empty
        // list is saved under the current cacheTag before the callback sees it.
        if (CollectionUtils.isEmpty(entranceList)) {
            getCallback()?.onPendantResponse(true, null)
        } else {
            PendantCache.instance.savePandantCache(cacheTag(), entranceList)
            getCallback()?.onPendantResponse(true, getPendantsData(entranceList))
        }
    }

    override fun handlePendantPayload(pendantId: String, payload: String, uid: Long?) {
        Logger.info(
            TAG,
            "handlePendantPayload pendantId: $pendantId" +
                " payload: $payload" +
                " uid: $uid"
        )
        // The callback is queued on YYTaskExecutor instead of being called inline.
        YYTaskExecutor.execute {
            getCallback()?.onPayloadResponse( pendantId, payload, uid )
        }
    }

    private fun getPendantStyle(): PendantDisplay {
        val style = PendantConfig(432, -2, -2)
        // Width and height are chosen when the style is built, but the pendantSize lambda re-reads
        // currentRequest each time it runs. For example, a mini-game gives 100x40 dp and any other
        // request gives 88x35 dp.
        val layoutParams = PendantLayoutParams(
            width = if (currentRequest?.isMiniGame == true) expandedWidth else defaultWidth,
            height = if (currentRequest?.isMiniGame == true) expandedHeight else defaultHeight,
            pendantSize = { pendantView, constraintSet ->
                val pendantViewId = pendantView.activeBar?.id ?: 0
                constraintSet.apply {
                    // If activeBar is null the constraints target id 0. Otherwise the view is
                    // pinned to the parent's top-right corner.
                    constrainWidth(
                        pendantViewId,
                        if (currentRequest?.isMiniGame == true) expandedWidth else defaultWidth
                    )
                    constrainHeight(
                        pendantViewId,
                        if (currentRequest?.isMiniGame == true) expandedHeight else defaultHeight
                    )
                    connect(
                        pendantViewId, ConstraintSet.RIGHT,
                        ConstraintSet.PARENT_ID, ConstraintSet.RIGHT
                    )
                    connect(
                        pendantViewId, ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID, ConstraintSet.TOP
                    )
                }
            }
        )

        return PendantDisplay(style, layoutParams)
    }

    private fun getPendantsData(list: List<PendantItem>): PendantResponse {
        // The list is wrapped by BindPhone.instance with a freshly built style, so the sizes
        // follow the current request.
        return BindPhone.instance.buildResponse(list, getPendantStyle())
    }
}
