// Stands in for the host app's user core (Darts key IUserCoreApi): a user's info by uid, and the cached info
// only. The stand-in (UserCoreStandIn, in DartsApi's host map) answers from the plug-in's user-info cache
// service (usercache.UserInfoCacheApi), which asks the server.
package usercore

import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.ZyUserInfo
import io.reactivex.Single

interface IUserCoreApi {
    fun getUserInfo(uid: Long): Single<ZyUserInfo>

    fun getUserInfo(uid: Long, level: UserLevel, cacheFirst: Boolean): Single<ZyUserInfo>

    fun getCacheUserInfoOnly(uid: Long): ZyUserInfo?
}
