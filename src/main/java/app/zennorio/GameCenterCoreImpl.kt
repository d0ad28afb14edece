/*
 * Game center service that registers six protocol message classes on the default server config
 * when it is built, binds itself for events, and answers game queries in two ways. HTTP list
 * queries return the GameApi Observable without subscribing, so the caller drives them.
 * Recent-play queries go through SmartFlyper, switch to the main thread and post their results on
 * EventBus. Protocol requests (game info, category tags, remaining time) are only sent. onReceive
 * turns incoming messages into events and fills a game-info cache keyed by game id, which
 * getCacheGameInfo reads.
 */
package app.zennorio

import constants.UrlConstants

import gamecenter.GameApi
import gamecenter.GameCenterCoreKey

import events.GameInfoBatchEvent
import events.GameInfoEvent
import events.GameStateEvent
import events.RecentlyPlayedEvent

import protocols.AudioPlayerHelper
import protocols.BindPhone
import protocols.CloudGameQueueWraKey
import protocols.ColorUtilsKt
import protocols.InAppPushManager
import protocols.LoadMoreLayout

import protocol.ProtocolManager
import broadcast.BroadcastArgs

import androidx.collection.LongSparseArray

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.http.HttpClient
import com.yy.common.util.AppContext
import com.yy.core.base.NavRestService
import com.yy.core.zennorio.bean.GameCenterGameInfoBean
import com.yy.core.zennorio.bean.RecentlyGameListRsp
import com.yy.core.zennorio.bean.RecentlyGameListRspNew
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.impl.EntCoreManager
import com.yy.core.yyp.retry.RetryStrategy
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.util.AppVersionUtil
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.log.Logger
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class GameCenterCoreImpl : NavRestService(), GameCenterCoreKey, EventCompat {

    companion object {

        /**
         * onReceive handles only broadcasts whose maxType equals this value; any other maxType is
         * logged and dropped.
         */
        private val msgType = Uint32(6188)

    }

    // declared before init so the binder created in onEventBind() is kept
    private var mEventBinder: EventBinder? = null

    /**
     * The six classes registered here are exactly the three that onReceive casts to and the three
     * that the send calls construct.
     */
    init {

        ProtocolManager.forConfig(MobileServers.DEFAULT).register(
                arrayOf(
                        AudioPlayerHelper::class.java,
                        InAppPushManager::class.java,
                        ColorUtilsKt::class.java,
                        BindPhone::class.java,
                        CloudGameQueueWraKey::class.java,
                        LoadMoreLayout::class.java
                )
        )

        // Binding from the constructor subscribes each instance as soon as it exists.
        onEventBind()

    }

    /** 游戏信息缓存 */
    private val gameInfoCache = LongSparseArray<GameCenterGameInfoBean>()

    /**
     * Success path of queryMyRecentPlayGameList unpacks result, msg and datas into a
     * RecentlyPlayedEvent, whereas the New variant posts the response object itself.
     */
    private fun handleRecentlyPlayGameList(rsp: RecentlyGameListRsp) {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryMyRecentPlayGameList\$lambda-0", rsp))
        Logger.info("GameCenterCoreImpl", "queryMyRecentPlayGameList success=$rsp")
        EventBus.getDefault().post(RecentlyPlayedEvent(rsp.result, rsp.msg, rsp.datas))
    }

    /**
     * Failures are only logged and no event is posted, so RecentlyPlayedEvent listeners receive
     * nothing on error.
     */
    private fun onRecentlyPlayGameListError(e: Throwable) {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryMyRecentPlayGameList\$lambda-1", e))
        Logger.error("GameCenterCoreImpl", "queryMyRecentPlayGameList error=$e")
    }

    private fun handleRecentlyPlayGameListNew(rglrn: RecentlyGameListRspNew) {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryMyRecentPlayGameListNew\$lambda-2", rglrn))
        Logger.info("GameCenterCoreImpl", "queryMyRecentPlayGameListNew success=$rglrn")
        EventBus.getDefault().post(rglrn)
    }

    private fun onRecentlyPlayGameListNewError(e: Throwable) {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryMyRecentPlayGameListNew\$lambda-3", e))
        Logger.error("GameCenterCoreImpl", "queryMyRecentPlayGameListNew error=$e")
    }

    /**
     * After the maxType check, dispatch goes by minType, and each branch casts the message to the
     * class whose TYPE matched. Unknown minTypes return early, so only the three listed subtypes
     * reach the post at the end.
     */
    fun onReceive(args: BroadcastArgs) {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("onReceive", args))
        val message = args.message
        Logger.info("GameCenterCoreImpl", "maxType = ${message?.maxType}, minType = ${message?.minType}")
        // A null message fails this check, so nothing is posted.
        if (message != null && message.maxType == msgType) {
            val minType = message.minType
            val event = when {
                minType == CloudGameQueueWraKey.TYPE -> {
                    (message as CloudGameQueueWraKey).run {
                        GameInfoEvent(code.toInt(), msg, datas)
                    }
                }
                minType == LoadMoreLayout.TYPE -> {
                    (message as LoadMoreLayout).run {
                        Logger.debug("GameCenterCoreImpl", toString())
                        GameStateEvent(code.toInt(), msg, gameId.toLong())
                    }
                }
                minType == InAppPushManager.TYPE -> {
                    (message as InAppPushManager).run {
                        Logger.info("GameCenterCoreImpl", "批量查询游戏信息返回 res=${infos}")
                        // append replaces the bean for an id already cached. A key smaller than
                        // the last falls back to an ordinary put, so ids 5 and 9 followed by 7
                        // still end up in key order.
                        if (!StringUtils2.isEmpty(infos)) {
                            infos?.forEach {
                                gameInfoCache.append(it.gameId.toLong(), it)
                            }
                        }
                        // The batch event is posted even when infos is empty or null, so listeners
                        // still see that the reply arrived.
                        GameInfoBatchEvent(code.toInt(), msg, infos)
                    }
                }
                else -> {
                    // do nothing
                    return
                }
            }
            EventBus.getDefault().post(event)
        }

    }

    /**
     * A miss returns null and, as a side effect, requests that single id. A later call can return
     * the bean once a reply carrying it has been cached in onReceive.
     */
    override fun getCacheGameInfo(gameId: Long): GameCenterGameInfoBean? {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("getCacheGameInfo", gameId))
        return gameInfoCache.get(gameId).also {
            if (null == it) queryGameInfoById(arrayListOf(gameId))
        }
    }

    /**
     * 获取游戏特效标签集合
     */
    override fun getGameCategoryTagInfo() {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("getGameCategoryTagInfo"))
        Logger.info("GameCenterCoreImpl", "getGameCategoryTagInfo")
        // Only sends the request; nothing here waits for or handles a reply.
        EntCoreManager.getEntCore().send(BindPhone())
    }

    /**
     * The proxy is created once and reused by every later bind, including a rebind after
     * onEventUnBind, which leaves the field set.
     */
    override fun onEventBind() {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("onEventBind"))
        if (mEventBinder == null)
            mEventBinder = GameStateEventProxy()
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("onEventUnBind"))
        mEventBinder?.unBindEvent()
    }

    /**
     * 查询所有游戏百宝箱(独立游戏)
     */
    override fun queryAllZennoRioListNew(): Observable<*> {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryAllZennoRioListNew"))
        // The app version is read from the application context on each call and sent together with
        // the fixed value 1.
        val version: String = AppVersionUtil.of(AppContext.getInstance().context).version
        return HttpClient.getInstance().getApi(GameApi::class.java)
            .getAllZennoRioListNew(UrlConstants.CLOUD_GAME_LIST_NEW, 1, version)
    }

    /**
     * 查询所有游戏百宝箱(含独立游戏)
     * @param limit 总条数
     * @param offset 偏移位置
     */
    override fun queryAllGameList(limit: Int, offset: Int): Observable<*> {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryAllGameList", limit, offset))
        Logger.info("GameCenterCoreImpl", "queryAllGameList limit=$limit, offset=$offset")
        val version: String = AppVersionUtil.of(AppContext.getInstance().context).version
        // The API takes offset before limit, the reverse of this method's parameter order.
        return HttpClient.getInstance().getApi(GameApi::class.java)
            .getAllGameList(UrlConstants.ALL_GAME_LIST, 1, version, offset, limit)
    }

    /**
     * 查询云游戏游戏列表
     * @param limit 请求条数
     * @param offset 偏移值
     */
    override fun queryZennoRioList(limit: Int, offset: Int): Observable<*> {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryZennoRioList", limit, offset))
        Logger.info("GameCenterCoreImpl", "queryZennoRioList limit=$limit, offset=$offset")
        val version: String = AppVersionUtil.of(AppContext.getInstance().context).version
        // The argument order is the same as in queryAllGameList: offset, then limit.
        return HttpClient.getInstance().getApi(GameApi::class.java)
            .getZennoRioList(UrlConstants.CLOUD_GAME_LIST, 1, version, offset, limit)
    }

    /**
     * Each Number is turned into a Long before becoming a Uint64, so a fractional value such as
     * 3.7 is sent as 3. An empty list still sends a request, with no ids.
     */
    override fun queryGameInfoById(gameIds: List<Number>) {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryGameInfoById", gameIds))
        Logger.info("GameCenterCoreImpl", "queryGameInfoById gameIds=$gameIds")
        val uids = arrayListOf<Uint64>()
        for (gameId in gameIds) {
            uids.add(Uint64.toUInt(gameId.toLong()))
        }
        // This is the only send in this class that passes a RetryStrategy.
        EntCoreManager.getEntCore().send(AudioPlayerHelper(uids), RetryStrategy())
    }

    override fun queryLeftGameTime() {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryLeftGameTime"))
        Logger.info("GameCenterCoreImpl", "queryLeftGameTime")
        // Like getGameCategoryTagInfo, this only sends the request and handles no reply here.
        EntCoreManager.getEntCore().send(ColorUtilsKt())
    }

    /**
     * 查询最近游玩游戏
     */
    override fun queryMyRecentPlayGameList(limit: Int, offset: Int) {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryMyRecentPlayGameList", limit, offset))
        Logger.info("GameCenterCoreImpl", "queryMyRecentPlayGameList limit=$limit, offset=$offset")
        // observeOn moves the handlers to the main thread, so EventBus subscribers are called
        // there.
        SmartFlyper.Companion.getInstance().create(GameQueryApi::class.java)
            .queryRecentlyPlayGames(limit, offset)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleRecentlyPlayGameList(it) }, { onRecentlyPlayGameListError(it) })
    }

    /**
     * 查询最近游玩游戏
     */
    override fun queryMyRecentPlayGameListNew(limit: Int, offset: Int) {
        LogInjectManager.info("Inject_GameCenterCoreImpl", arrayOf<Any?>("queryMyRecentPlayGameListNew", limit, offset))
        Logger.info("GameCenterCoreImpl", "queryMyRecentPlayGameListNew limit=$limit, offset=$offset")
        // Same flow as queryMyRecentPlayGameList, but the success handler posts the
        // RecentlyGameListRspNew object itself.
        SmartFlyper.Companion.getInstance().create(GameQueryApi::class.java)
            .queryRecentlyPlayGamesNew(limit, offset)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleRecentlyPlayGameListNew(it) }, { onRecentlyPlayGameListNewError(it) })
    }

}
