/*
 * Sends each user-info lookup, for one uid or a list, to one of two UserCore sources, chosen on
 * every call from the isZWAudit flag of the AuditConfigProvider found through ServiceLocator. Both
 * sources are built once with the delegate and reused.
 */
package core.user.manage.udb

import usercore.UserCore
import audit.AuditConfigProvider
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo
import io.reactivex.Single

/**
 * 用户信息服务委托类，根据审核配置选择用户信息数据源。
 */
class UdbUserCoreDelegate : UserCore {

    private val zwAuditSource: UserCore = AuditUserCore()
    private val defaultSource: UserCore = UdbUserCore()

    override fun getUserInfo(uid: Long, queryId: String?): Single<ZyUserInfo> {
        LogInjectManager.info("Inject_UdbUserCoreDelegate", "getUserInfo", uid, queryId)
        // When no provider is found, the ?. call yields null, and null == true is false, so the
        // default source answers.
        val configProvider = ServiceLocator.getService(AuditConfigProvider::class.java)
        //审核模式下使用审核数据源
        return if (configProvider?.isZWAudit == true) {
            zwAuditSource.getUserInfo(uid, queryId)
        } else defaultSource.getUserInfo(uid, queryId)
    }

    override fun getUserInfo(uids: List<Long>, queryId: String?): Single<List<ZyUserInfo>> {
        LogInjectManager.info("Inject_UdbUserCoreDelegate", "getUserInfo", uids, queryId)
        // The flag is read again on each call, so a change takes effect on the next lookup.
        val configProvider = ServiceLocator.getService(AuditConfigProvider::class.java)
        return if (configProvider?.isZWAudit == true) {
            zwAuditSource.getUserInfo(uids, queryId)
        } else defaultSource.getUserInfo(uids, queryId)
    }
}
