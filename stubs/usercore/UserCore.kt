// Stand-in for the app's user-info source: one user's or several users' info, fetched under a
// request key (ctx; null lets the source make one). The plug-in's BizUserCore, BizBasicUserCore and
// the UDB cores implement it.
package usercore

import com.yy.core.user.bean.ZyUserInfo
import io.reactivex.Single

interface UserCore {
    fun getUserInfo(uid: Long, key: String?): Single<ZyUserInfo>

    fun getUserInfo(uids: List<Long>, key: String?): Single<List<ZyUserInfo>>
}
