/*
 * Caches user info records in memory and decides whether an incoming record may replace the one
 * already held. Each put goes through realPutCache, which compares levels against the current
 * entry, stores a timestamped UserInfoCacheEntity and calls notifyCall with the accepted info.
 * Records for the logged-in user are also kept in a separate two-entry cache, so lookups for that
 * uid read it first and are not lost when entries are evicted from the 1000-entry cache.
 */
package core.user.manage

import androidx.collection.LruCache
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.util.log.Logger

internal
class UserCacheModel(private val notifyCall: ((ZyUserInfo) -> Unit)) {
    private val tag = "UserCacheModel"
    private val userCache = LruCache<Long, UserInfoCacheEntity>(1000)
    private val selfCache = LruCache<Long, UserInfoCacheEntity>(2)

    private fun isCurrentUser(uid: Long): Boolean {
        LogInjectManager.info("Inject_UserCacheModel", arrayOf<Any?>("isCurrentUser", uid))
        return LoginManager.currentUserId() == uid
    }

    private fun realPutCache(info: ZyUserInfo, userLevel: UserLevel) {
        LogInjectManager.info("Inject_UserCacheModel", arrayOf<Any?>("realPutCache", info, userLevel))
        val cacheEntity = getEntity(info.uid)
        Logger.info(tag, "realPutCache cacheEntity = $cacheEntity, level = $userLevel, updateInfo = $info")
        // A record replaces the cached one only if its level value is equal or higher; e.g. with a
        // cached value of 2 and an incoming 1, the cache is left unchanged and no notification is
        // sent.
        if (cacheEntity == null || cacheEntity.level.value <= userLevel.value) {
            info.userLevel = userLevel
            val cache = UserInfoCacheEntity(info, System.currentTimeMillis(), userLevel)
            userCache.put(info.uid, cache)
            if (Logger.isDebug()) {
                Logger.info(tag, "[UserInfo] realPutCache $cache")
            }
            realPutSelfCache(info, cache)
            notifyCall(info)
        }
    }

    private fun realPutSelfCache(info: ZyUserInfo, entity: UserInfoCacheEntity) {
        LogInjectManager.info("Inject_UserCacheModel", arrayOf<Any?>("realPutSelfCache", info, entity))
        if (isCurrentUser(info.uid)) {
            selfCache.put(info.uid, entity)
        }
    }

    fun getEntity(uid: Long): UserInfoCacheEntity? {
        LogInjectManager.info("Inject_UserCacheModel", arrayOf<Any?>("getEntity", uid))
        // Non-positive uids are never looked up, so realPutCache always stores them as new
        // entries.
        if (uid <= 0) {
            return null
        }
        if (isCurrentUser(uid)) {
            val selfEntity = selfCache[uid]
            if (selfEntity != null) {
                return selfEntity
            }
        }

        val uCache = userCache[uid]
        if (Logger.isDebug()) {
            Logger.info(tag, "getEntity uid：$uid, uCache: $uCache, cache: $userCache")
        }
        return uCache
    }

    /**
     * The info's userLevel is set to level even when realPutCache rejects it, so the returned
     * object carries the new level either way.
     */
    fun putCache(info: ZyUserInfo, level: UserLevel): ZyUserInfo {
        LogInjectManager.info("Inject_UserCacheModel", arrayOf<Any?>("putCache", info, level))
        val updateInfo = info
        updateInfo.userLevel = level
        realPutCache(info, level)
        return updateInfo
    }

    fun putCache(list: List<ZyUserInfo>, level: UserLevel): MutableMap<Long, ZyUserInfo> {
        LogInjectManager.info("Inject_UserCacheModel", arrayOf<Any?>("putCache", list, level))
        val map = mutableMapOf<Long, ZyUserInfo>()
        for (item in list) {
            val updateInfo = item
            updateInfo.userLevel = level
            realPutCache(item, level)
            // When the list holds duplicate uids, the map keeps the last item for each one.
            map[item.uid] = item
        }
        return map
    }
}
