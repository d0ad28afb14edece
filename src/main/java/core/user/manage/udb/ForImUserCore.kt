/*
 * Exposes user lookups by forwarding both getUserInfo overloads to a private UdbUserCoreDelegate.
 * Apart from an inject log call, results, errors and ctx handling all come from the delegate.
 */
package core.user.manage.udb

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo
import io.reactivex.Single
import usercore.ForImUserCoreKey

class ForImUserCore : ForImUserCoreKey {
	private val delegate = UdbUserCoreDelegate()

	override fun getUserInfo(uid: Long, ctx: String?): Single<ZyUserInfo> {
		LogInjectManager.info("Inject_ForImUserCore", arrayOf<Any?>("getUserInfo", uid, ctx))
		return delegate.getUserInfo(uid, ctx)
	}

	override fun getUserInfo(uids: List<Long>, ctx: String?): Single<List<ZyUserInfo>> {
		LogInjectManager.info("Inject_ForImUserCore", arrayOf<Any?>("getUserInfo", uids, ctx))
		return delegate.getUserInfo(uids, ctx)
	}
}
