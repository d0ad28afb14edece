/*
 * Keeps a shared in-memory cache of user profiles and fills it from two backends chosen by the
 * requested level: Detail requests go to bizStrategy and Default requests go to udbStrategy. Reads
 * go through getUserInfo, which answers from cacheModel when the cached entry's level is high
 * enough. Otherwise it fetches and writes results back through putCache or putCacheList, which
 * then notify infoCache observers. Event-bus and unicast subscriptions made at construction patch
 * cached fields or trigger preloads. preloadUserInfo throttles repeat requests per key and routes
 * them either to BatchPreloader or to a fire-and-forget getUserInfo call.
 */
package core.user.manage

import userevent.BizUserInfoModifiedEvent
import app.lanlevia.ResponseData
import core.user.manage.BatchPreloader
import app.user.portrait.EditUserResult
import usercore.UserCore
import usercore.IUserCoreStrategy as UserCoreStrategy
import profile.MyProfileUpdateEvent
import usercache.UserInfoCacheApi
import userarrival.PluginImCoreWraKey
import audit.AuditConfigProvider
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.http.HttpClient
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.DefaultUserProperties
import com.yy.core.user.bean.DefaultUserPropertiesInfo
import com.yy.core.user.bean.NavRestService
import com.yy.core.user.bean.UserNobleInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.ChangeNotice
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment
import com.yy.mobile.dreamer.baseapi.common.CommonApi
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUpdatedEvent
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.util.IntParser
import com.yy.mobile.util.log.Logger
import com.yy.mobile.EventBus
import core.auth.AuthManager
import core.user.manage.bizdb.BizUserCore
import core.user.manage.bizdb.UserInfoService2
import core.user.manage.bizdb.DefaultUserPropertiesApi
import core.user.manage.udb.UdbUserCoreDelegate
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements the cache API on top of cacheModel, the source of entries, and infoCache, which
 * pushes updates to subscribers.
 */
class UserCoreImpl : UserInfoCacheApi {

    private val tag = "UserCoreImpl"

    /**
     * Receives every cache write made through putCache, putCacheList and cacheModel's own
     * callback, and serves the Observables returned by subscribeObservable.
     */
    private val infoCache = UserNotifyModel()
    /**
     * Stale-entry refresher: when checkCacheUpdate decides an entry needs reloading, this lambda
     * calls the list getUserInfo and discards the result. The fresh data reaches the cache only
     * through the doOnSuccess side effects there.
     */
    private val userModelUpdater = UserUpdateModel { uids, level, cacheFirst ->
        getUserInfo(uids, level, cacheFirst).subscribe({
        }, { e ->
            Logger.error(tag, "subscribe userUpdateModel error", e)
        })
    }

    /**
     * Host name to properties map, replaced as a whole by applyDefaultProperties; every access
     * locks on the map itself.
     */
    private val defaultProperties = HashMap<String, DefaultUserProperties>()

    /**
     * Cache store; whatever it reports through this callback is forwarded to infoCache
     * subscribers.
     */
    private val cacheModel = UserCacheModel{ infoCache.notifyUser(it) }

    /**
     * Last preload time per key: a single uid string, or several uids joined with "_".
     */
    private val lastPreloadTimes = ConcurrentHashMap<String, Long>()
    /**
     * Throttle window for preloadUserInfo; a second request for the same key inside it is dropped.
     */
    private val minPreloadIntervalMs = 1500

    /**
     * Receives uid batches when isBatchPreloadEnabled returns true; it is started once in init.
     */
    private val batchPreloader = BatchPreloader()

    private val bizStrategy: UserCore
    private val udbStrategy: UserCore

    /**
     * The fields above are initialized before this block runs. Both strategies are assigned before
     * subscribeEvents, because event handlers can call getUserInfo, which dereferences them. A
     * missing provider, or a null strategy from it, falls back to the built-in implementation.
     */
    init {
        val impl = DartsApi.getDartsNullable(UserCoreStrategy::class.java)
        bizStrategy = impl?.bizStrategy() ?: BizUserCore()
        udbStrategy = impl?.udbStrategy() ?: UdbUserCoreDelegate()
        subscribeEvents()
        batchPreloader.start()
    }

    private fun cacheDetailUserInfo(level: UserLevel, it: ZyUserInfo) {
        putCache(it, level)
    }

    private fun cacheDefaultUserInfo(level: UserLevel, it: ZyUserInfo) {
        putCache(it, level)
    }

    private fun putDetailUserList(it: List<ZyUserInfo>) {
        putCacheList(it, UserLevel.Detail)
    }

    private fun putDefaultUserList(it: List<ZyUserInfo>) {
        putCacheList(it, UserLevel.Default)
    }

    /**
     * Fetched users come first and cached users follow, so the output does not keep the order of
     * the requested uid list. Example: request [1,2,3] with 2 cached gives fetched [1,3] followed
     * by [2].
     */
    private fun mergeCachedUserList(
        cacheResult: List<ZyUserInfo>,
        it: List<ZyUserInfo>
    ): List<ZyUserInfo> {
        var detailList: List<ZyUserInfo>? = it
        if (cacheResult.isNotEmpty()) {
            detailList = mutableListOf<ZyUserInfo>().apply {
                addAll(detailList!!)
                addAll(cacheResult)
            }
        }
        return detailList!!
    }

    private fun mergeCachedUsers(
        cacheResult: List<ZyUserInfo>,
        it: List<ZyUserInfo>
    ): List<ZyUserInfo> {
        var udbList: List<ZyUserInfo>? = it
        if (cacheResult.isNotEmpty()) {
            udbList = mutableListOf<ZyUserInfo>().apply {
                addAll(udbList!!)
                addAll(cacheResult)
            }
        }
        return udbList!!
    }

    /**
     * Ignores responses that are unsuccessful or have null data, which leaves the old map in
     * place. Otherwise it swaps the contents under the lock, so readers never see a partly filled
     * map.
     */
    private fun applyDefaultProperties(info: DefaultUserPropertiesInfo) {
        Logger.debug(tag, "preloadAllDefaultUserProperties success -> $info")
        if (info.isSuccess) {
            info.data?.defaultProperties?.let {
                synchronized(defaultProperties) {
                    defaultProperties.clear()
                    defaultProperties.putAll(it)
                }
            }
        }
    }

    private fun onDefaultPropertiesError(e: Throwable) {
        Logger.warn(tag, "preloadAllDefaultUserProperties error -> $e")
    }

    /**
     * Unlike preloadUserInfo, this path has no throttle; each call issues a batch preload or a
     * network fetch.
     */
    private fun preloadUserInfos(ls: LongArray, level: UserLevel) {
        if (isBatchPreloadEnabled()) {
            batchPreloader.preload(ls.toList())
            return
        }
        getUserInfo(ls.toList(), level).subscribe({
            onPreloadUserListLoaded(it)
        }, {
            onPreloadUserListFailed(it)
        })
    }

    private fun onUserInfoPreloaded(it: ZyUserInfo) {}

    private fun onPreloadUserInfoFailed(e: Throwable) {
        Logger.error(tag, "preloadUserInfo error ", e)
    }

    private fun onPreloadUserInfosLoaded(it: List<ZyUserInfo>) {}

    private fun onPreloadUserInfoRetryFailed(e: Throwable) {
        Logger.error(tag, "preloadUserInfo error ", e)
    }

    private fun onPreloadUserListLoaded(it: List<ZyUserInfo>) {}

    private fun onPreloadUserListFailed(e: Throwable) {
        Logger.error(tag, "preloadUserInfo error ", e)
    }

    /**
     * Stores the user, then notifies under the uid of the entry cacheModel returned, with a
     * one-entry map from the incoming uid to that entry.
     */
    private fun putCache(it: ZyUserInfo, level: UserLevel) {
        val cached = cacheModel.putCache(it, level)
        val uid = cached.uid.toString()
        infoCache.notifyUser(uid, mapOf(it.uid to cached))
    }

    /**
     * The notification key is the list's default joinToString of the user objects, and the payload
     * is whatever cacheModel returns for the batch.
     */
    private fun putCacheList(list: List<ZyUserInfo>, level: UserLevel) {
        val key = list.joinToString()
        infoCache.notifyUser(key, cacheModel.putCache(list, level))
    }

    private fun subscribeEvents() {
        subscribeUserEnter()
        subscribeInfoModEvent()
        subscribeMyInfoChange()
        subscribeNobleUpdate()
        subscribeBizInfoModEvent()
        subscribeUserInfoUpdate()
    }

    /**
     * Any BizUserInfoModifiedEvent forces a network reload of the logged-in user at Detail level,
     * bypassing the cache; the result is cached through the doOnSuccess in getUserInfo.
     */
    private fun subscribeBizInfoModEvent() {
        EventBus.getDefault().observe(BizUserInfoModifiedEvent::class.java)
            .observeOn(Schedulers.io())
            .subscribe({
                getUserInfo(AuthManager.getInstance().userId, UserLevel.Detail, false).subscribe({
                }, { e ->
                    Logger.error(tag, "refresh own user info error", e)
                })
            }, {
                Logger.error(tag, "subscribe BizUserInfoModEvent error", it)
            })
    }

    /**
     * Handles profile edit responses on the io scheduler.
     */
    private fun subscribeInfoModEvent() {
        EventBus.getDefault().observe(ResponseData::class.java)
            .observeOn(Schedulers.io())
            .subscribe({ rsp: ResponseData ->
                Logger.info(
                    tag, "onUInfoModRes resCode=${rsp.resCode} limit_end_time=" +
                            String(rsp.limitEndTime) + ", errorTips=" + rsp.errRsn
                )
                // Local cache patching happens only for success code 0 while logged in.
                if (rsp.resCode == 0 && AuthManager.getInstance().isLogined) {
                    handleModRsp(rsp)
                }
                // Posted for every response, failed ones included, so edit screens get the result
                // code either way.
                EventBus.getDefault().post(EditUserResult(rsp.resCode, null))
            }, {
                Logger.error(tag, "subscribe InfoModResNotifyLoginEventWrapperArgs error", it)
            })
    }

    private fun subscribeMyInfoChange() {
        Logger.debug(tag, "subscribeMyInfoChangeEvent")
        // Server unicast telling that the own profile changed; on success it triggers a throttled
        // preload of the own uid and posts MyProfileUpdateEvent.
        SmartFlyper.getInstance().create(UserInfoService2::class.java).myInfoChangeUnicast(
            object : ChangeNotice<BaseEntity>() {
                override fun onNext(t: BaseEntity) {
                    Logger.info(tag, "myInfoChangeUnicast $t")
                    if (t.isSuccess) {
                        preloadUserInfo(LoginManager.getUserId())
                        EventBus.getDefault().post(MyProfileUpdateEvent(true, false))
                    }
                }
            }
        )
    }

    /**
     * Edits the cached user object in place and does not call putCache.
     */
    private fun subscribeNobleUpdate() {
        EventBus.getDefault().observe(NavRestService::class.java)
            .observeOn(Schedulers.io())
            .subscribe({ update: NavRestService ->
                val entity = cacheModel.getEntity(update.uid)?.userInfo
                // Does nothing if the uid is not cached or the entry has no nobleMsg.
                entity?.let { info ->
                    update.nobleId?.let {
                        info.nobleMsg?.nobleId = it.toInt()
                    }
                    update.nobleName?.let {
                        info.nobleMsg?.nobleName = it
                    }
                }
            }, {
                Logger.error(tag, "subscribe SuperGoldNobleUpdateEvent error", it)
            })
    }

    /**
     * Seeds the cache with Default-level entries built from arrival payloads for users not yet
     * cached.
     */
    private fun subscribeUserEnter() {
        EventBus.getDefault().observe(PluginImCoreWraKey::class.java)
            .observeOn(Schedulers.io())
            .subscribe({ event: PluginImCoreWraKey ->
                event.info?.users?.forEach { user ->
                    var entity = getCacheUserInfo(user.uid)
                    // getCacheUserInfo on a miss also starts a throttled preload of that uid, so a
                    // seeded entry may later be replaced by fetched data.
                    if (entity == null) {
                        entity = ZyUserInfo()
                        entity.uid = user.uid
                        entity.userLevel = UserLevel.Default
                        entity.avatar = user.avatar
                        entity.nick = user.nick
                        entity.gender = user.gender.toInt()
                        val userNobleInfo =
                            if (user.noble != null) {
                                UserNobleInfo().apply {
                                    uid = user.noble.uid
                                    nobleName = user.noble.nobleName
                                    nobleId = user.noble.nobleId.toInt()
                                    enterSvga = user.noble.enterSvga
                                }
                            } else {
                                UserNobleInfo(uid = entity.uid)
                            }
                        entity.nobleMsg = userNobleInfo
                        entity.multiAvatars = HashMap<String, String>()
                        // Entries missing a nick or an avatar are built but not cached.
                        if (!entity.avatar.isNullOrBlank() && !entity.nick.isNullOrBlank()) {
                            putCache(entity, UserLevel.Default)
                        }
                    }
                }
            }, {
                Logger.error(tag, "subscribe UserArrivalBroadEvent error", it)
            })
    }

    /**
     * Each UserInfoUpdatedEvent results in a throttled preload of the event's uid.
     */
    private fun subscribeUserInfoUpdate() {
        EventBus.getDefault().observe(UserInfoUpdatedEvent::class.java)
            .observeOn(Schedulers.io())
            .subscribe({ event: UserInfoUpdatedEvent ->
                preloadUserInfo(event.getUserInfo().uid)
            }, {
                Logger.error(tag, "subscribe UserInfoUpdateEvent error", it)
            })
    }

    /**
     * 是否批量预加载用户 默认为false
     */
    private fun isBatchPreloadEnabled(): Boolean {
        // Read from the config provider on every call; this is false when the provider or its
        // performanceConfig is absent.
        var enable = false
        DartsApi.getDartsNullable(AuditConfigProvider::class.java)?.performanceConfig?.let {
            enable = it.isBatchPreloadUser
        }
        Logger.debug(tag, "isBatchPreloadUser:$enable")
        return enable
    }

    /**
     * Applies an edit response to the cached own-user object, then reloads it from the server
     * either way.
     */
    private fun handleModRsp(rsp: ResponseData) {
        val callbackUserInfo = getCacheUserInfo(AuthManager.getInstance().userId)
        try {
            if (callbackUserInfo != null) {
                var key: Int
                var value: String
                // The response holds an int-keyed map of byte values. Each key is decoded as a
                // string and written to the field its when branch names; keys not listed are
                // ignored.
                for (i in 0 until rsp.byteArrays.size()) {
                    key = rsp.byteArrays.keyAt(i)
                    value = String(rsp.byteArrays[key] as ByteArray)
                    Logger.info(tag, "onUInfoModRes key=$key val=$value")
                    when (key) {
                        2 -> callbackUserInfo.nick = value
                        3 -> callbackUserInfo.birthday =
                            formatBirthday(IntParser.parse(value))

                        5 -> callbackUserInfo.gender = IntParser.parse(value)
                        8 -> callbackUserInfo.area = IntParser.parse(value)
                        9 -> callbackUserInfo.province = IntParser.parse(value)
                        10 -> callbackUserInfo.city = IntParser.parse(value)
                        54 -> callbackUserInfo.sign = value
                        56 -> callbackUserInfo.intro = value
                        else -> {}
                    }
                }
                // Re-puts under the entry's current level so that subscribers are notified of the
                // patched fields.
                putCache(callbackUserInfo, callbackUserInfo.userLevel)
            }
            // Reloads even after a local patch, and also when the user was not cached, so server
            // values replace the local ones.
            preloadUserInfos(longArrayOf(AuthManager.getInstance().userId), UserLevel.Detail)
        } catch (e: Throwable) {
            Logger.error(tag, "onUInfoModRes$e")
            preloadUserInfos(longArrayOf(AuthManager.getInstance().userId), UserLevel.Detail)
        }
    }

    // region parsed result handle -----------------------

    private fun formatBirthday(i: Int): String {
        // A positive input becomes its decimal string without validation, so an input of 123
        // yields "123".
        return try {
            var birthday = "20050411"
            // For a non-positive input with a current year Y, the result is Y minus 18 followed by
            // "0101". If that string is not 8 characters long, the fixed default string is kept.
            if (i <= 0) {
                // fall back to January 1st of the year 18 years ago
                val nowDate = Calendar.getInstance()
                val year = nowDate.get(Calendar.YEAR) - 18
                val formatted = year.toString() + "0101"
                if (formatted.isNotEmpty() && formatted.length == 8) {
                    birthday = formatted
                }
            } else {
                birthday = i.toString()
            }
            birthday
        } catch (e: NumberFormatException) {
            "20050411"
        }
    }

    /**
     * Leaves the staleness decision to userModelUpdater, which may trigger a background refresh
     * through its lambda.
     */
    private fun checkCacheUpdate(entity: UserInfoCacheEntity?) {
        entity?.let { userModelUpdater.checkUpdate(it) }
    }

    // endregion

    // region override functions ------------------------

    override fun getCacheUserInfo(uid: Long): ZyUserInfo? {
        // Non-positive uids never touch the cache or trigger a preload.
        if (uid <= 0) {
            return null
        }
        val entity = cacheModel.getEntity(uid)
        val cacheUser = entity?.userInfo
        // Returns null right away on a miss; the preload fills the cache later and infoCache
        // notifies subscribers.
        if (cacheUser == null) {
            preloadUserInfo(uid)
        }
        Logger.debug(tag, "uid=$uid  honorGradeLevel=${cacheUser?.honorGradeLevel ?: -1}")
        return cacheUser
    }

    fun getCacheUserInfoOnly(uid: Long): ZyUserInfo? {
        if (uid <= 0) {
            return null
        }
        val cacheUser = cacheModel.getEntity(uid)?.userInfo
        Logger.debug(tag, "getCacheUserInfoOnly uid cache=${cacheUser?.uid ?: -1}")
        return cacheUser
    }

    /**
     * Picks the host name source by mask type; returns null until applyDefaultProperties has
     * stored an entry for that host.
     */
    fun getDefaultUserPropertiesByHost(): DefaultUserProperties? {
        val host = if (EnvironmentHelper.getMaskType() == MaskType.YY) {
            CommonApi.getInstance().hostName()
        } else {
            ApiEnvironment.getInstance().hostName()
        }
        return synchronized(defaultProperties) {
            if (defaultProperties.containsKey(host)) {
                defaultProperties[host]
            } else {
                null
            }
        }
    }

    override fun getUserInfo(
        uid: Long,
        level: UserLevel,
        cacheFirst: Boolean,
        region: String?
    ): Single<ZyUserInfo> {
        // A non-positive uid gets a placeholder user with empty avatars and noble info. It is not
        // cached and no request is made.
        return if (uid > 0) {
            val entity = if (cacheFirst) cacheModel.getEntity(uid) else null
            // A cache hit needs an entry whose level value is at least the requested one. Example:
            // an entry cached at a lower level value than requested is fetched again.
            if (cacheFirst && entity != null && entity.level.value >= level.value) {
                val cacheUser = entity.userInfo
                checkCacheUpdate(entity)
                Single.just(cacheUser)
            } else {
                // Level decides the backend, and the result is cached at that level before it
                // reaches the subscriber.
                when (level) {
                    UserLevel.Detail -> bizStrategy.getUserInfo(uid, region)
                        .doOnSuccess { cacheDetailUserInfo(level, it) }

                    UserLevel.Default -> udbStrategy.getUserInfo(uid, region)
                        .doOnSuccess { cacheDefaultUserInfo(level, it) }
                }
            }
        } else {
            Single.just(ZyUserInfo().apply {
                this.uid = uid
                this.multiAvatars = HashMap()
                this.nobleMsg = UserNobleInfo(uid = uid)
            })
        }
    }

    override fun getUserInfo(
        list: List<Long>,
        level: UserLevel,
        cacheFirst: Boolean,
        region: String?
    ): Single<List<ZyUserInfo>> {
        // An empty list returns an empty result without touching the cache or a backend.
        if (list.isEmpty()) {
            return Single.just(ArrayList())
        }
        val needRequestList: MutableList<Long> = ArrayList()
        val cacheResult: MutableList<ZyUserInfo> = ArrayList()
        val myUid = LoginManager.getUserId()
        // With cacheFirst false, every uid is fetched and no cached entries are merged in.
        if (cacheFirst) {
            for (uid in list) {
                // The logged-in user's own uid skips the cache and is fetched each time.
                val entity = if (uid == myUid) null else cacheModel.getEntity(uid)
                if (entity != null && entity.level.value >= level.value) {
                    checkCacheUpdate(entity)
                    cacheResult.add(entity.userInfo)
                } else {
                    needRequestList.add(uid)
                }
            }
            // If every uid was served from cache, no network call is made.
            if (cacheResult.size == list.size) {
                return Single.just(cacheResult)
            }
        } else {
            needRequestList.addAll(list)
        }
        Logger.info(tag, "level=$level , needRequestList:$needRequestList")
        // The result holds fetched users followed by cached ones; see mergeCachedUserList.
        return if (needRequestList.isNotEmpty()) {
            when (level) {
                UserLevel.Detail -> bizStrategy.getUserInfo(needRequestList, region)
                    .doOnSuccess { putDetailUserList(it) }
                    .map { mergeCachedUserList(cacheResult, it) }

                UserLevel.Default -> udbStrategy.getUserInfo(needRequestList, region)
                    .doOnSuccess { putDefaultUserList(it) }
                    .map { mergeCachedUsers(cacheResult, it) }
            }
        } else {
            Single.just(kotlin.collections.ArrayList())
        }
    }

    override fun hasUserCache(uid: Long): Boolean {
        return cacheModel.getEntity(uid) != null
    }

    /**
     * Fetches the per-host defaults from the home host; the result goes to applyDefaultProperties
     * on the io scheduler.
     */
    override fun preloadAllDefaultUserProperties() {
        HttpClient.getInstance().create(HomeHostProvider.getInstance().host, DefaultUserPropertiesApi::class.java)
            .getDefaultUserPropertiesConfig()
            .observeOn(Schedulers.io())
            .subscribe({
                applyDefaultProperties(it)
            }, { e ->
                onDefaultPropertiesError(e)
            })
    }

    /**
     * Fire-and-forget: the data lands in the cache as a side effect, and failures are only logged.
     */
    override fun preloadUserInfo(uid: Long) {
        val currentTimeMillis = System.currentTimeMillis()
        val uidStr = uid.toString()
        Logger.debug(tag, "preloadUserInfo uidStr=$uidStr")
        // Example: a preload of uid 42 at t=1000 ms followed by another at t=2000 ms is dropped,
        // since 1000 is less than 1500; a call at t=2600 ms goes through.
        if (lastPreloadTimes.containsKey(uidStr)) {
            val last = lastPreloadTimes.get(uidStr) ?: 0L
            if (currentTimeMillis - last < minPreloadIntervalMs) {
                Logger.debug(tag, "preloadUserInfo targetUid=$uid  do not repeat in 1500ms!")
                return
            }
        }
        // Recorded before the path is chosen, so the throttle covers both the batch and the direct
        // paths.
        lastPreloadTimes[uidStr] = currentTimeMillis
        // With batching enabled, the uid goes to BatchPreloader instead of getUserInfo.
        if (isBatchPreloadEnabled()) {
            batchPreloader.preload(uid)
            return
        }
        getUserInfo(uid).subscribe({
            onUserInfoPreloaded(it)
        }, { e ->
            onPreloadUserInfoFailed(e)
        })
    }

    /**
     * Throttled on the whole ordered list; a different order or subset of the same uids counts as
     * a new key.
     */
    override fun preloadUserInfo(list: List<Long>) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: [1,2] becomes the key "1_2".
        val uidStr = list.joinToString(separator = "_")
        Logger.debug(tag, "preloadUserInfo uidStr=$uidStr")
        if (lastPreloadTimes.containsKey(uidStr)) {
            val last = lastPreloadTimes.get(uidStr) ?: 0L
            if (currentTimeMillis - last < minPreloadIntervalMs) {
                Logger.debug(tag, "preloadUserInfo targetUids=$uidStr  do not repeat in 1500ms!")
                return
            }
        }
        lastPreloadTimes[uidStr] = currentTimeMillis
        if (isBatchPreloadEnabled()) {
            batchPreloader.preload(list)
            return
        }

        getUserInfo(list).subscribe({
            onPreloadUserInfosLoaded(it)
        }, { e ->
            onPreloadUserInfoRetryFailed(e)
        })
    }

    /**
     * Exposes infoCache's observable for these uids, cast to Observable<Any>.
     */
    @Suppress("UNCHECKED_CAST")
    fun subscribeObservable(list: List<Long>): Observable<Any> =
        infoCache.getObservableList(list) as Observable<Any>

    @Suppress("UNCHECKED_CAST")
    fun subscribeObservable(vararg list: Long): Observable<Any> =
        infoCache.getObservable(list) as Observable<Any>

    /**
     * Only updates the logged-in user's cached object, in place and without notification.
     * isVoiceNick picks which medal field receives the value.
     */
    override fun updateActivityMedia(isVoiceNick: Boolean, voiceNickMedal: String) {
        Logger.info(tag, "updateActivityMedia isVoiceNick=$isVoiceNick  activityMediaKey=$voiceNickMedal")
        val cacheInfo = cacheModel.getEntity((LoginManager.getUserId()))?.userInfo
        if (cacheInfo != null) {
            if (isVoiceNick) {
                cacheInfo.voiceNickMedal = voiceNickMedal
            } else {
                cacheInfo.loveNickMedal = voiceNickMedal
            }
        }
    }

    /**
     * Builds a minimal Default-level user with empty avatars and noble info.
     */
    fun updateUserInfo(uid: Long, nick: String?, avatar: String?, gender: Int) {
        val userInfo =
            ZyUserInfo().apply {
                this.uid = uid
                this.nick = nick
                this.avatar = avatar
                this.gender = gender
                this.multiAvatars = HashMap()
                this.nobleMsg = UserNobleInfo(uid = uid)
            }
        // Calls cacheModel directly instead of the putCache helper, so infoCache is not notified
        // from here.
        cacheModel.putCache(userInfo, UserLevel.Default)
    }

    // endregion
}
