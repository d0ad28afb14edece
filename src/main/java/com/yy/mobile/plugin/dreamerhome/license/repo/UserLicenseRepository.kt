/*
 * Sends the user-license protocol calls through the inherited api object, cast to UserLicenseApi.
 * Each suspend method hands its continuation straight to the interface helper. The helper either
 * returns the result at once or suspends until the response arrives.
 */
package com.yy.mobile.plugin.dreamerhome.license.repo

import com.yy.mobile.repository.BaseDataEntity
import com.yy.mobile.repository.ChannelNavigator
import com.yy.mobile.util.log.Logger

import com.yy.core.room.protocol.BaseEntity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class UserLicenseRepository : ChannelNavigator() {
    override fun getClassType(): Class<*> {
        com.baidu.yy.mobile.pandora.base.LogInjectManager.info(
            "Inject_UserLicenseRepository",
            "getClassType"
        )
        // The protocol interface the plug-in's smart-API factory registers (UserLicenseApiImpl2); both calls below use it.
        return UserLicenseApi::class.java
    }

    /**
     * 同意隐私政策接口
     */
    suspend fun agreeLicense(): BaseEntity? {
        com.baidu.yy.mobile.pandora.base.LogInjectManager.info(
            "Inject_UserLicenseRepository",
            "agreeLicense"
        )
        Logger.debug("UserLicenseRepository", "agreeLicense")
        // May return null; the caller maps that to -1.
        // Through the interface's default-argument helper (mask 1: the device hdid).
        return suspendCoroutineUninterceptedOrReturn { UserLicenseApi.UserLicenseApiDefaultImpls.agreeLicense2(api as UserLicenseApi, "", it, 1, null) }
    }

    /**
     * 获取用户是否同意隐私政策和需要同意的内容项列表
     */
    suspend fun getLicenseStatus(): LicenseStatus? {
        com.baidu.yy.mobile.pandora.base.LogInjectManager.info(
            "Inject_UserLicenseRepository",
            "getLicenseStatus"
        )
        Logger.debug("UserLicenseRepository", "getLicenseStatus")
        // The helper returns either the response or the coroutine-suspended marker; with the
        // marker, the coroutine resumes with the response later.
        val licenseStatusResp: LicenseStatusResp? = suspendCoroutineUninterceptedOrReturn { UserLicenseApi.UserLicenseApiDefaultImpls.getLicenseStatus2(api as UserLicenseApi, "", it, 1, null) }
        // The as? cast yields null when the response is not a BaseDataEntity, and data may itself
        // be null, so callers see null in both cases.
        return (licenseStatusResp as? BaseDataEntity<LicenseStatus>)?.data
    }

}
