/*
 * Looks up the share-page title data for a user id over HTTP. getHostProvider and getClassType
 * override BaseHttpRepository, whose api property the companion casts to ProfileShareApi.
 * getShareProfileTitle logs the uid and runs the synchronous call on the IO dispatcher. It returns
 * the body's data field, and returns null when the body or its data is missing or any exception is
 * thrown.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository

import com.yy.mobile.plugin.dreamerhome.me.entity.ShareProfileTitleData
import com.yy.mobile.plugin.dreamerhome.me.entity.ShareProfileTitleRsp
import com.yy.mobile.repository.BaseHttpRepository
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.repository.HostProviderBase
import com.yy.mobile.util.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileShareHttpRepo : BaseHttpRepository() {
    override fun getHostProvider(): HostProviderBase = HomeHostProvider.instance

    protected override fun getClassType(): Class<*> = ProfileShareApi::class.java

    companion object {
        private fun getProfileShareApi(repo: ProfileShareHttpRepo): ProfileShareApi {
            // If api is not a ProfileShareApi this cast throws; inside getShareProfileTitle that
            // exception is caught and becomes null.
            return repo.api as ProfileShareApi
        }
    }

    /**
     * 根据 uid 获取分享页标题信息。
     * 在 IO 线程中执行请求，失败时返回 null。
     */
    suspend fun getShareProfileTitle(uid: Long): ShareProfileTitleData? {
        LogUtil.info("ProfileShareHttpRepo", "getShareProfileTitle uid=$uid")
        // withContext moves the blocking execute() off the caller's dispatcher, so this suspend
        // function can be called from the main thread.
        return withContext(Dispatchers.IO) {
            try {
                val response = ProfileShareHttpRepo.getProfileShareApi(this@ProfileShareHttpRepo)
                    .getShareProfileTitle(uid)
                    .execute()
                // A missing body and missing data both fall through to null, so callers cannot
                // tell an empty result from an error.
                val rsp: ShareProfileTitleRsp? = response?.body()
                val data = rsp?.data
                LogUtil.info("ProfileShareHttpRepo", "getShareProfileTitle: $data")
                data
            } catch (e: Exception) {
                LogUtil.e("ProfileShareHttpRepo", "getShareProfileTitle error", e)
                null
            }
        }
    }
}
