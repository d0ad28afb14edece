// Stand-in for the app's UDB user-info key for the IM plug-in (Darts): one or several users' basic
// info. The plug-in's core.user.manage.udb.ForImUserCore implements it.
package usercore

import com.yy.core.user.bean.ZyUserInfo
import io.reactivex.Single

interface ForImUserCoreKey {
    fun getUserInfo(uid: Long, ctx: String?): Single<ZyUserInfo>

    fun getUserInfo(uids: List<Long>, ctx: String?): Single<List<ZyUserInfo>>
}
