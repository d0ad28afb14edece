// Stand-in for the base SDK's user-info cache service key (Darts). The plug-in's own
// core/user/manage/UserCoreImpl implements it; callers look it up with DartsApi.getDartsNullable.
package usercache

import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.ZyUserInfo
import io.reactivex.Single

// level defaults to Default and cacheFirst to true: the user-info cache calls getUserInfo(uid) /
// getUserInfo(list) / getUserInfo(list, level) itself (added by C).
interface UserInfoCacheApi {
    /** The cached user, or null (a miss starts a background load). */
    fun getCacheUserInfo(uid: Long): ZyUserInfo?

    fun getUserInfo(uid: Long, level: UserLevel = UserLevel.Default, cacheFirst: Boolean = true, region: String? = null): Single<ZyUserInfo>

    fun getUserInfo(list: List<Long>, level: UserLevel = UserLevel.Default, cacheFirst: Boolean = true, region: String? = null): Single<List<ZyUserInfo>>

    fun hasUserCache(uid: Long): Boolean

    fun preloadAllDefaultUserProperties()

    fun preloadUserInfo(uid: Long)

    fun preloadUserInfo(list: List<Long>)

    fun updateActivityMedia(isVoiceNick: Boolean, voiceNickMedal: String)
}
