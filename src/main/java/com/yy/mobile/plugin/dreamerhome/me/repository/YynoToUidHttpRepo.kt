/*
 * Resolves a yyno to a uid through one HTTP call, offered in two forms. getUidByYyno suspends and
 * runs the synchronous call on the IO dispatcher, returning null on failure. getUidByYynoBlocking
 * runs on the caller's thread and returns 0 on failure. Both accept the body only when result is 0
 * and read its data as the uid. The companion casts the inherited api to YynoToUidApi, matching
 * getClassType.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.yy.mobile.repository.BaseHttpRepository
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.repository.HostProviderBase
import com.yy.mobile.util.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 通过 yyno（卡号）解析为 uid 的 HTTP 仓库。
 */
class YynoToUidHttpRepo : BaseHttpRepository() {

    override fun getHostProvider(): HostProviderBase = HomeHostProvider.instance

    protected override fun getClassType(): Class<*> = YynoToUidApi::class.java

    companion object {
        private fun getYynoToUidApi(repo: YynoToUidHttpRepo): YynoToUidApi =
            repo.api as YynoToUidApi
    }

    /**
     * 根据 yyno 获取 uid。接口返回 result==0 时取 data 为 uid，否则返回 null。
     * 在 IO 线程中执行请求。
     */
    suspend fun getUidByYyno(yyno: Long): Long? {
        return withContext(Dispatchers.IO) {
            try {
                val response = getYynoToUidApi(this@YynoToUidHttpRepo)
                    .getUid(yyno)
                    .execute()
                val rsp = response?.body()
                // takeIf drops the whole response unless result is 0. For example, result 5 with
                // data 123 gives null rather than 123.
                val uid = rsp?.takeIf { it.result == 0 }?.data
                // Only successful lookups are logged. A rejected result or a missing body returns
                // null silently.
                if (uid != null) {
                    LogUtil.info("YynoToUidHttpRepo", "getUidByYyno yyno=$yyno -> uid=$uid")
                }
                uid
            } catch (e: Exception) {
                LogUtil.e("YynoToUidHttpRepo", "getUidByYyno error yyno=$yyno", e)
                null
            }
        }
    }

    /**
     * 阻塞式获取：在调用线程直接执行请求，失败或 result!=0 时返回 0。
     */
    fun getUidByYynoBlocking(yyno: Long): Long {
        // execute() blocks the calling thread until the response arrives or an exception is
        // thrown.
        return try {
            val response = getYynoToUidApi(this)
                .getUid(yyno)
                .execute()
            val rsp = response?.body()
            // A failure and a uid of 0 both come back as 0L, so 0 serves as the not-found value.
            // For example, result 1 gives 0L.
            rsp?.takeIf { it.result == 0 }?.data ?: 0L
        } catch (e: Exception) {
            LogUtil.e("YynoToUidHttpRepo", "getUidByYynoBlocking error yyno=$yyno", e)
            0L
        }
    }
}
