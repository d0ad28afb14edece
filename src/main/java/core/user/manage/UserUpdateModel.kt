/*
 * Collects the uids of cached users whose data is older than ten minutes, grouped by level. Each
 * batch is passed to requestCall with false once it holds 20 uids or its ten-second window has
 * passed.
 */
package core.user.manage

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.api.UserLevel

internal
class UserUpdateModel(private val requestCall: ((List<Long>, UserLevel, Boolean) -> Unit)) {
    private val batchSize = 20
    private val batchWindowMillis = 10 * 1000
    private val staleMillis = 10 * 60 * 1000

    /**
     * For each level, this holds the time the batch was opened and its pending uids.
     */
    private val pendingByLevel = mutableMapOf<UserLevel, Pair<Long, MutableList<Long>>>()

    private fun innerCheck(entity: UserInfoCacheEntity, level: UserLevel) {
        LogInjectManager.info("Inject_UserUpdateModel", arrayOf<Any?>("innerCheck", entity, level))
        val stale = System.currentTimeMillis() - entity.updateTime > staleMillis
        if (pendingByLevel[level] == null) {
            pendingByLevel[level] = System.currentTimeMillis() to mutableListOf()
        }
        val list = pendingByLevel.get(level)?.second

        if (stale) {
            list?.add(entity.userInfo.uid)
        }

        val size = pendingByLevel[level]?.second?.size ?: 0
        val b = System.currentTimeMillis() - (pendingByLevel[level]?.first ?: 0L) > batchWindowMillis
        // Fresh entries can still flush an expired batch, even an empty one; e.g. for a batch
        // opened at t=0, a check at t=11s sends whatever is pending, and the next check opens a
        // new batch.
        if (size >= batchSize || (b)) {
            pendingByLevel[level]?.second?.let {
                requestCall(it, level, false)
            }
            pendingByLevel.remove(level)
        }
    }

    fun checkUpdate(user: UserInfoCacheEntity) {
        LogInjectManager.info("Inject_UserUpdateModel", arrayOf<Any?>("checkUpdate", user))
        // 出现user的数据太老，进行更新检查
        innerCheck(user, user.level)
    }
}
