/*
 * Feeds pendant widgets from play-center data. startLoad stores the request, registers this object
 * with PlayCenterPbService under a key built from that request, and asks for data. When data
 * arrives for the current key, the subclass's parseEntities turns it into PlayEntity items. These
 * are mapped to web or image PendantData, filtered for password rooms, and posted to the listener
 * on the main thread together with a layout binding. Empty results, and failures with no cache,
 * post a negative response instead. onDestroy unregisters the listener and drops pending posts.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import dimension.DimensionUtil
import loadrequest.LoadRequest
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.yy.core.playcenter.PlayCenterDataRequest
import com.yy.core.playcenter.PlayCenterListener
import com.yy.core.playcenter.PlayCenterRequestKey
import com.yy.core.room.play.PlayEntity
import com.yy.mobile.nano.PlayCenterProto
import com.yy.mobile.util.MainThreadHandler
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.Logger
import org.json.JSONObject
import test.dreamer.mobile.pendantview.PendantBinding
import test.dreamer.mobile.pendantview.PendantConfig
import test.dreamer.mobile.pendantview.PendantData
import test.dreamer.mobile.pendantview.PendantLoadRequest
import test.dreamer.mobile.pendantview.PendantLoader
import test.dreamer.mobile.pendantview.PendantResponse
import test.dreamer.mobile.pendantview.PendantSlot
import test.dreamer.mobile.pendantview.PendantStyle

/**
 * Subclasses supply resetState, prepareLoad, parseEntities and the log tag, and may override the
 * size, feature and reload hooks.
 */
abstract class PendantDataSource : PendantLoader(), PlayCenterListener {
    private var request: LoadRequest? = null
    private var playCenterRequest: PlayCenterDataRequest? = null
    /**
     * Only one registration is held at a time: startLoad unregisters the previous token before
     * registering a new one, and onDestroy clears it.
     */
    private var listenerToken: String? = null
    /**
     * Copied from the request in startLoad and read by buildPendantStyle to pick the pendant size.
     */
    private var useFixedSize = false
    private var reloadWebOnce: Boolean = false
    /**
     * Every listener callback goes through this handler so it runs on the main looper; onDestroy
     * clears its queue.
     */
    private val mainHandler = MainThreadHandler(Looper.getMainLooper())

    /**
     * Builds one PendantData per entity, keeping the same order, then resets subclass state and
     * delivers the list asynchronously.
     */
    private fun convertDataToPendantData(pendantList: List<PlayEntity>) {
        val data = pendantList.map { entity ->
            val params = mapOf(
                "needLogin" to entity.entity.needLogin,
                "winType" to entity.entity.winType,
                "winRadio" to entity.entity.winRadio,
                "hiddenWhenPassword" to entity.entity.hiddenWhenPassword
            )
            // the extend json marks web pendants with "iswebview" = 1
            val isWebViewType = !StringUtils.isEmpty(entity.entity.extend) && JSONObject(entity.entity.extend).optInt("iswebview") == 1
            // For example, extend {"iswebview":1} gives pendantType 1 with url used as webUrl. An
            // empty extend or any other value gives pendantType 0, where url becomes jumpUrl and
            // imageUrl is shown.
            if (isWebViewType) {
                PendantData(
                    id = entity.entity.id.toString(),
                    name = "",
                    webUrl = entity.entity.url,
                    sortOrder = entity.entity.sort,
                    pendantType = 1,
                    params = params,
                    reloadWebOnce = shouldReloadWebOnce(),
                )
            } else {
                PendantData(
                    id = entity.entity.id.toString(),
                    name = "",
                    imageUrl = entity.entity.imageUrl,
                    jumpUrl = entity.entity.url,
                    sortOrder = entity.entity.sort,
                    pendantType = 0,
                    params = params,
                    reloadWebOnce = shouldReloadWebOnce(),
                )
            }
        }
        Logger.debug(getLogTag(), "onPendantResponse data: $data")
        resetState()
        mainHandler.post {
            // hasPassword is read from the stored request when the post runs; with no request it
            // counts as false and nothing is filtered.
            listener?.onPendantResponse(true, PendantResponse(filterHiddenWhenPassword(data, request?.hasPassword ?: false), buildPendantStyle()))
        }
    }

    private fun filterHiddenWhenPassword(pendants: List<PendantData>, hasPassword: Boolean): List<PendantData> {
        if (hasPassword) {
            // Only a value that is exactly Boolean true removes a pendant; false or a missing key
            // keeps it.
            val filtered = pendants.filter { it.params?.get("hiddenWhenPassword") != true }
            Logger.info(getLogTag(), "filterHiddenWhenPassword hasPassword=$hasPassword, before=${pendants.size}, after=${filtered.size}")
            val hidden = pendants.filter { it.params?.get("hiddenWhenPassword") == true }
            hidden.forEach {
                Logger.info(getLogTag(), "filtered pendant id=${it.id}, name=${it.name}")
            }
            return filtered
        }
        Logger.info(getLogTag(), "filterHiddenWhenPassword hasPassword=$hasPassword, no filter")
        return pendants
    }

    override fun getCacheTag(): String {
        // For example, tag "Home" with playLevel 2 and tagType 5 gives "Home_2_5". Before any
        // request is stored, both parts read "null".
        return "${getLogTag()}_${request?.playLevel}_${request?.tagType}"
    }

    override fun loadData(request: PendantLoadRequest) {
        // The loader must pass a LoadRequest; any other PendantLoadRequest makes this cast throw.
        startLoad(request as LoadRequest)
    }

    abstract fun resetState()

    abstract fun prepareLoad()

    abstract fun parseEntities(response: PlayCenterProto.PlayCenterResponse): List<PlayEntity>

    open fun getDragHeight() = ConstraintSet.WRAP_CONTENT

    open fun getPendantFeature() = 440

    /**
     * Created once per instance and shared by every PendantConfig built by buildPendantStyle.
     */
    private val defaultSlot = PendantSlot(
        8,
        DimensionUtil.dp2px(4),
        DimensionUtil.dp2px(4),
    )

    open fun shouldReloadWebOnce() = reloadWebOnce

    /**
     * 58dp converted to pixels once at construction; subclasses can replace it through
     * getSideLength.
     */
    private val sideLength = DimensionUtil.dp2px(58).toInt()

    open fun getSideLength() = sideLength

    fun buildPendantStyle(): PendantBinding {
        // A fixed-size request uses getSideLength (58dp by default); otherwise the size is 42dp.
        // The same value sets both the width and height of the style.
        val pendantSize = if (useFixedSize) getSideLength() else DimensionUtil.dp2px(42).toInt()

        val config = PendantConfig(
            features = getPendantFeature(),
            width = pendantSize,
            height = getDragHeight(),
            defaultSlots = mutableListOf(defaultSlot),
        )

        val style = PendantStyle(
            width = pendantSize,
            height = pendantSize,
            activeBarSetter = { view, set -> //mActiveBar配置
                val id = view.activeBar?.id ?: 0
                set.constrainWidth(id, pendantSize)
                set.constrainHeight(id, pendantSize)
                set.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set
            },
            wrapSetter = { view, set ->  //wrapper配置
                val id = view.id
                set.constrainWidth(
                    id, ConstraintSet.WRAP_CONTENT)
                set.constrainHeight(
                    id, ConstraintSet.WRAP_CONTENT)
                set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                set
            }
        )
        return PendantBinding(config = config, style = style)
    }

    open fun startLoad(request: LoadRequest) {
        this.request = request
        // prepareLoad runs after the new request is stored but before useFixedSize is updated from
        // it.
        prepareLoad()
        this.useFixedSize = request.isFixedSize
        Logger.info(getLogTag(), "queryGameEntryAndRedDot call....\uff1a$request")
        // Drops the listener for the previous key, so results for an old request stop arriving
        // here.
        listenerToken?.let {
            Logger.debug(getLogTag(), "loadData unregister old listener token=$it")
            PlayCenterPbService.getInstance().unregister(it)
        }
        val requestKey = PlayCenterDataRequest(
            request.playType,
            request.channelId,
            request.sourceType,
            request.businessType,
            request.playLevel,
            request.tagType,
            request.extra
        ).also { playCenterRequest = it }
        // Registering before requestData ensures the answer to this request reaches
        // onPlayCenterDataChanged.
        listenerToken = PlayCenterPbService.getInstance().register(requestKey, this)
        Logger.debug(
            getLogTag(),
            "loadData register unified listener token=$listenerToken, key=${requestKey.key()}",
        )
        PlayCenterPbService.getInstance().requestData(requestKey, false)
    }

    abstract fun getLogTag(): String

    override fun onDestroy(fragment: Fragment) {
        super.onDestroy(fragment)
        listenerToken?.let {
            Logger.debug(getLogTag(), "onDestroy unregister listener token=$it, key=${playCenterRequest?.key()}")
            PlayCenterPbService.getInstance().unregister(it)
        }
        listenerToken = null
        playCenterRequest = null
        // Removing queued posts keeps the listener from being called after the fragment is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onPlayCenterDataChanged(requestKey: PlayCenterRequestKey, response: PlayCenterProto.PlayCenterResponse) {
        // Responses for any key other than the latest request are ignored, so a late answer to an
        // earlier load cannot overwrite the current pendants.
        if (requestKey != playCenterRequest?.key()) {
            Logger.warn(
                getLogTag(),
                "onPlayCenterDataChanged ignore unmatched key=$requestKey, current=${playCenterRequest?.key()}",
            )
            return
        }
        val playEntityList = parseEntities(response)
        Logger.debug(
            getLogTag(),
            "onPlayCenterDataChanged key=$requestKey, playEntityCount=${playEntityList.size}, bottomLeft=${response.bottomLeft.orEmpty().size}, side=${response.side.orEmpty().size}, bottomRight=${response.bottomRight.orEmpty().size}, sideCarousel=${response.sideCarousel.orEmpty().size}",
        )
        Logger.debug(getLogTag(), "#active# onPlayCenterDataChanged data: $playEntityList")
        // A non-empty list leads to a positive response; an empty list resets state and reports
        // false with no data.
        if (playEntityList.isNotEmpty()) {
            //wrapper data to pendant list
            convertDataToPendantData(playEntityList)
        } else {
            //invoke empty data
            Logger.info(getLogTag(), "onPlayCenterDataChanged empty play entity, response empty to pendant")
            resetState()
            mainHandler.post {
                listener?.onPendantResponse(false, null)
            }
        }
    }

    override fun onPlayCenterDataFailed(requestKey: PlayCenterRequestKey, hasCache: Boolean) {
        Logger.warn(getLogTag(), "onPlayCenterDataFailed key=$requestKey, current=${playCenterRequest?.key()}, hasCache=$hasCache")
        // Failures are reported only for the current key and only when there is no cache;
        // otherwise the pendants already shown stay.
        if (requestKey == playCenterRequest?.key() && !hasCache) {
            mainHandler.post {
                listener?.onPendantResponse(false, null)
            }
        }
    }
}
