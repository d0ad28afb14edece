/*
 * Loads side pendant entries for a room by sending a protobuf pendant request through a shared
 * service adapter. It turns the reply into pendant items and hands them to the base loader's
 * callback. queryData builds the request, stamps it with a context value, arms a 30-second retry
 * and may serve cached items first. handleDataReceive, registered as an observer at construction,
 * accepts only replies whose context matches the latest request. Converted items are cached under
 * cacheTag and posted to the main thread with a display from createPendantStyle. onDestroy must
 * run to unregister the observer and drop pending callbacks.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import dimen.DimenResolver
import request.FtsRequest
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.google.protobuf.nano.MessageNano
import com.yy.core.room.play.PlayEntity
import com.yy.dreamer.h5protocolservice.adapter.PbServiceAdapter
import com.yy.dreamer.h5protocolservice.impl.PbService
import com.yy.mobile.nano.HomeProto
import com.yy.mobile.pendantview.widget.PendantView
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.UiHandler
import com.yy.mobile.util.log.Logger
import kotlin.jvm.functions.Function2
import org.json.JSONObject
import test.dreamer.mobile.pendantview.BaseDataLoader
import test.dreamer.mobile.pendantview.DataRequest
import test.dreamer.mobile.pendantview.PendantBaseStyle
import test.dreamer.mobile.pendantview.PendantConfig
import test.dreamer.mobile.pendantview.PendantDisplay
import test.dreamer.mobile.pendantview.PendantItem
import test.dreamer.mobile.pendantview.PendantLayoutParams
import test.dreamer.mobile.pendantview.PendantResponse

abstract class FtsBaseDataLoader : BaseDataLoader() {
    /**
     * Reply uri that handleDataReceive accepts; it stays -1 until the first query, so replies
     * arriving before then are ignored.
     */
    private var requestType = -1
    private var currentRequest: FtsRequest? = null
    /**
     * Context of the latest request; replies carrying any other context are dropped, so answers to
     * superseded requests never reach the callback.
     */
    private var requestContext: Long = 0
    /**
     * Pending retry for the in-flight request, or null once a matching reply arrived or it was
     * removed.
     */
    private var timeoutAction: TimeoutRunnable? = null
    private val handler = UiHandler(Looper.getMainLooper())

    /****** 可修改参数(子类 override 数据) ********/
    private val defaultStyle = PendantBaseStyle(8, DimenResolver.dpToPx(4), DimenResolver.dpToPx(4))
    /**
     * Copied from each request; createPendantStyle uses it to choose between sideLength and the
     * fixed 42dp size.
     */
    private var useCustomSideLength = false
    open val reloadWebOnceTime: Boolean = false

    open val sideLength: Int = DimenResolver.dpToPx(58).toInt()

    open val dragHeight: Int = -2

    open val pendantFeature: Int = 440

    abstract val logTag: String
    abstract fun parseDynamicEntries(sideCarouselResp: HomeProto.SideCarouselResponse): List<PlayEntity>
    abstract fun prepareRequest()
    abstract fun clearState()
    /**
     * The key combines logTag with the current request's game type and sub game type; with no
     * current request both parts render as "null", for example "Tag_null_null".
     */
    open val cacheTag: String
        get() = "${logTag}_${currentRequest?.gameType()}_${currentRequest?.subGameType()}"

    /**
     * Held in a field so that onDestroy removes the same instance that init added.
     */
    private val pbObserver: (Int, ByteArray) -> Unit = { uri, data -> handleDataReceive(uri, data) }

    init {
        // Registration happens during construction, before any query, which is why requestType
        // starts at -1.
        PbServiceAdapter.instance.addObserver(pbObserver)
    }

    override fun loadRequest(request: DataRequest) {
        queryData(request as FtsRequest)
    }

    open fun queryData(request: FtsRequest) {
        // A reload for the same sid is answered from cache alone when an entry exists, and no
        // network request is sent; otherwise it falls through to a full query.
        if (request.isReload && currentRequest?.sid() == request.sid()) {
            currentRequest = request
            if (tryLoadCacheData()) {
                return
            }
        }

        currentRequest = request
        // Subclass state is reset and the previous retry is cancelled before the new request
        // replaces them.
        clearState()
        removeTimeoutAction()

        useCustomSideLength = request.useCustomSideLength()

        Logger.info(logTag, "queryGameEntryAndRedDot call....：$request")
        val req = HomeProto.PendantRequest()
        req.uri = 9980
        req.sid = request.sid()
        req.header = request.header()
        req.header.info.gameType = request.gameType()
        req.header.info.subGameType = request.subGameType()
        req.channelType = request.channelType()
        req.fromType = request.fromType()
        req.entryParams = HomeProto.EntryParams()
        req.entryParams.gameType = request.gameType()
        req.entryParams.subGameType = request.subGameType()
        // The context is the current time in ms plus 9980, for example 1,000,000 gives 1,009,980;
        // the reply must echo it to be accepted.
        req.context = System.currentTimeMillis() + req.uri
        this.requestContext = req.context
        Logger.info(
            logTag,
            "step1 、 queryDynamicEntry sid=${request.sid()}, gameType=${req.entryParams.gameType} subGameType=${req.entryParams.subGameType} channelType=${request.channelType()}"
        )
        // If no matching reply removes it within 30 seconds, the retry re-runs queryData with the
        // same request.
        timeoutAction = TimeoutRunnable(request, requestContext)
        handler.postDelayed(timeoutAction!!, (30 * 1000).toLong())

        // Cached items, if any, are shown at once while the network request is still outstanding;
        // the boolean result is not needed here.
        tryLoadCacheData()
        sendPb(request.requestType(), req.uri, req, req.context)
        requestType = request.requestType()
    }

    /**
     * Returns true only when both a cache entry and a current request exist; prepareRequest runs
     * first, then delivery is posted to the main thread.
     */
    private fun tryLoadCacheData(): Boolean {
        val cacheData = PendantCache.instance.getPandantCache(cacheTag)
        if (cacheData != null && currentRequest != null) {
            prepareRequest()
            handler.post { useLoadCacheData() }
            return true
        }
        return false
    }



    private fun useLoadCacheData() {
        // Cache and reload flag are read again when the posted task runs, so they reflect state at
        // delivery time rather than at posting time.
        val cacheData = PendantCache.instance.getPandantCache(cacheTag)
        val isReload = currentRequest?.isReload ?: false
        if (cacheData != null) {
            Logger.info(logTag, "useLoadCacheData cacheData=$cacheData")
            callback?.onPendantResponse(true, PendantResponse(filterHiddenWhenPassword(cacheData, isReload), createPendantStyle()))
        }
    }

    private fun handleDataReceive(uri: Int, data: ByteArray?) {
        try {
            if (uri == requestType) {
                val pbService = PbService()
                // The payload is unpacked and parsed as a PendantRequest; a null payload or a
                // parse failure throws and is logged by the catch below.
                val responseData = HomeProto.PendantRequest.parseFrom(pbService.unpack(data!!))
                val responseUri = responseData.uri
                val context = responseData.context
                if (requestContext != context) {
                    Logger.debug(logTag, "requestContext: $requestContext, context:$context")
                    return
                }
                // The retry is cancelled only after the context matches, so a stale reply cannot
                // stop the retry for the current request.
                removeTimeoutAction()
                Logger.info(logTag, "onDateReceive uri=$responseUri  context=$context")
                // Only uri 9981 carries entries; any other uri is ignored after the timeout is
                // removed.
                when (responseUri) {
                    9981 -> {
                        Logger.info(logTag, "step1 回包")
                        val dynamicResp = responseData.dynamicEntryResp
                        val data = parseDynamicEntries(dynamicResp)
                        Logger.debug(logTag, "#active# handleDataReceive data: $data")
                        // An empty result reports failure and caches an empty list under the same
                        // tag.
                        if (data.isNotEmpty()) {
                            convertDataToPendentData(data)
                        } else {
                            callback?.onPendantResponse(false, null)
                            PendantCache.instance.savePandantCache(cacheTag, emptyList())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(logTag, "onDateReceive error", e)
        }
    }

    /**
     * Only on reload does this drop items whose extras map holds exactly true for
     * hiddenWhenPassword; items with null extras or no such key are kept.
     */
    private fun filterHiddenWhenPassword(
        data: List<PendantItem>,
        isReload: Boolean
    ): List<PendantItem> {
        return if (isReload) {
            data.filter { it.extras?.get("hiddenWhenPassword") != true }
        } else {
            data
        }
    }

    private fun convertDataToPendentData(data: List<PlayEntity>) {
        val pendentData = mutableListOf<PendantItem>()
        for (i in data.indices) {
            val sideDrawerEntry = data[i]
            // A LinkedHashMap keeps the four flags in insertion order inside each item's extras.
            val extra = LinkedHashMap<String, Any?>()
            extra["needLogin"] = sideDrawerEntry.getEntity().needLogin
            extra["winType"] = sideDrawerEntry.getEntity().winType
            extra["winRadio"] = sideDrawerEntry.getEntity().winRadio
            extra["hiddenWhenPassword"] = sideDrawerEntry.getEntity().hiddenWhenPassword
            // extraJson marks a web entry when its iswebview field is 1; malformed JSON throws and
            // ends up in handleDataReceive's catch.
            val isWebView = if (!StringUtils2.isEmpty(sideDrawerEntry.getEntity().extraJson)) {
                JSONObject(sideDrawerEntry.getEntity().extraJson).optInt("iswebview") == 1
            } else {
                false
            }

            when {
                // The web check comes first, so an entry with id 20 that is also a web entry
                // becomes type 1 with url set rather than clickUrl.
                isWebView -> {
                    pendentData.add(
                        PendantItem(
                            id = sideDrawerEntry.getEntity().id.toString(),
                            icon = "",
                            url = sideDrawerEntry.getEntity().url,
                            layerIndex = sideDrawerEntry.getEntity().sortOrder,
                            type = 1,
                            extras = extra,
                            reloadWhenStay = reloadWebOnceTime
                        )
                    )
                }
                // Entry id 20 becomes type 99, and every other non-web entry becomes type 0; both
                // pass the link as clickUrl.
                sideDrawerEntry.getEntity().id == 20 -> {
                    pendentData.add(
                        PendantItem(
                            id = sideDrawerEntry.getEntity().id.toString(),
                            icon = "",
                            title = sideDrawerEntry.getEntity().title,
                            clickUrl = sideDrawerEntry.getEntity().url,
                            layerIndex = sideDrawerEntry.getEntity().sortOrder,
                            type = 99,
                            extras = extra,
                            reloadWhenStay = reloadWebOnceTime
                        )
                    )
                }
                else -> {
                    pendentData.add(
                        PendantItem(
                            id = sideDrawerEntry.getEntity().id.toString(),
                            icon = "",
                            title = sideDrawerEntry.getEntity().title,
                            clickUrl = sideDrawerEntry.getEntity().url,
                            layerIndex = sideDrawerEntry.getEntity().sortOrder,
                            type = 0,
                            extras = extra,
                            reloadWhenStay = reloadWebOnceTime
                        )
                    )
                }
            }
        }

        Logger.info(logTag, "onPendantResponse data: $pendentData")
        prepareRequest()
        // The unfiltered list is cached, and the reload filter is applied only at delivery, so
        // later cache hits can still filter differently.
        PendantCache.instance.savePandantCache(cacheTag, pendentData)
        // Delivery is posted to the main-looper handler, so the callback runs on the UI thread.
        handler.post {
            callback?.onPendantResponse(
                true,
                PendantResponse(
                    filterHiddenWhenPassword(
                        pendentData,
                        currentRequest?.isReload ?: false
                    ),
                    createPendantStyle()
                )
            )
        }
    }

    /**
     * The context is only logged; matching relies on requestContext set in queryData.
     */
    private fun sendPb(uri: Int, channel: Int, request: MessageNano, context: Long) {
        Logger.info(logTag, "put context=$context")
        PbServiceAdapter.instance.send(uri, channel, request)
    }

    /**
     * Safe to call repeatedly; with no pending retry it just leaves the field null.
     */
    private fun removeTimeoutAction() {
        if (timeoutAction != null) {
            handler.removeCallbacks(timeoutAction!!)
        }
        timeoutAction = null
    }

    private inner class TimeoutRunnable internal constructor(
        val request: FtsRequest,
        val context: Long
    ) : Runnable {
        override fun run() {
            Logger.info(logTag, "context=$context timeout ,reload")
            // Clearing currentRequest makes queryData's same-sid check fail, so the retry always
            // sends a fresh network request instead of stopping at cache.
            currentRequest = null
            queryData(request)
        }
    }
    override fun onDestroy(fragment: Fragment) {
        super.onDestroy(fragment)
        removeTimeoutAction()
        // Passing null also clears posted cache and response deliveries, so no callback fires
        // after destruction.
        handler.removeCallbacksAndMessages(null)
        // The observer is removed last, so no reply can schedule new work after the handler is
        // cleared.
        PbServiceAdapter.instance.removeObserver(pbObserver)
    }

    fun createPendantStyle(): PendantDisplay {
        // Width and height share one value: sideLength when the request asked for a custom size,
        // otherwise 42dp.
        val pendantSize = if (useCustomSideLength) {
            sideLength
        }  else {
            DimenResolver.dpToPx(42).toInt()
        }

        return PendantDisplay(
            config = PendantConfig(
                pendantFeature = pendantFeature,
                pendantSize = pendantSize,
                dragHeight = dragHeight,
                styleSpecs = arrayListOf(defaultStyle)
            ),
            pendantLayoutParams = PendantLayoutParams(
                width = pendantSize,
                height = pendantSize,
                customSize = FixedSizeStyle(pendantSize),
                pendantStyle = WrapContentStyle()
            )
        )
    }

    class FixedSizeStyle(private val size: Int) : Function2<PendantView, ConstraintSet, ConstraintSet> {
        /**
         * The active bar gets a square of the given size pinned to the parent's top-right; with no
         * active bar the constraints target id 0.
         */
        override fun invoke(pendant: PendantView, constraintSet: ConstraintSet): ConstraintSet {
            val viewId = pendant.getActiveBar()?.id ?: 0
            constraintSet.constrainWidth(viewId, size)
            constraintSet.constrainHeight(viewId, size)
            constraintSet.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            return constraintSet
        }
    }

    // 自适应内容
    class WrapContentStyle : Function2<PendantView, ConstraintSet, ConstraintSet> {
        /**
         * Unlike FixedSizeStyle, this sizes the pendant view itself to its content and anchors it
         * to the parent's top-left.
         */
        override fun invoke(pendant: PendantView, constraintSet: ConstraintSet): ConstraintSet {
            val id = pendant.id
            constraintSet.constrainWidth(id, ConstraintSet.WRAP_CONTENT)
            constraintSet.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
            constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT) // Left aligned
            return constraintSet
        }
    }
}
