// Stand-in for the host app's user core (IUserCoreApi): hands each request on to the user-info cache service
// registered in Darts (usercache.UserInfoCacheApi); without that service a request fails.
package usercore

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.ZyUserInfo
import io.reactivex.Single
import usercache.UserInfoCacheApi

object UserCoreStandIn : IUserCoreApi {
    private fun cache(): UserInfoCacheApi? = DartsApi.getDartsNullable(UserInfoCacheApi::class.java)

    /** a user's full profile (the detail level: the biz user service), from the cache when held */
    override fun getUserInfo(uid: Long): Single<ZyUserInfo> = getUserInfo(uid, UserLevel.Detail, true)

    override fun getUserInfo(uid: Long, level: UserLevel, cacheFirst: Boolean): Single<ZyUserInfo> =
        cache()?.getUserInfo(uid, level, cacheFirst, null)
            ?: Single.error(IllegalStateException("no user info service"))

    override fun getCacheUserInfoOnly(uid: Long): ZyUserInfo? = cache()?.getCacheUserInfo(uid)
}
