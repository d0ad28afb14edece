/*
 * Implements UserLicenseApi with a new UserLicenseRepository on each call and maps a missing
 * response to -1. It caches the privacy items from the latest status query for getLicenseItems.
 */
package com.yy.mobile.plugin.dreamerhome.license.repo

import license.UserLicenseApi

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.log.Logger

class UserLicenseApiImpl : UserLicenseApi {
    private val licenseItems: MutableList<String> = mutableListOf()

    override suspend fun getUserLicenseStatus(): Int {
        LogInjectManager.info(
            "Inject_UserLicenseApiImpl",
            "getUserLicenseStatus"
        )
        val licenseStatus = UserLicenseRepository().getLicenseStatus()
        // The cache is replaced only when a privacy list arrives; a null response leaves the
        // previous items in place.
        licenseStatus?.privacyList?.apply {
            licenseItems.clear()
            licenseItems.addAll(this)
        }
        Logger.debug("IUserLicenseApi", "getUserLicenseStatus:$licenseStatus")
        return licenseStatus?.status ?: -1
    }

    override suspend fun agreeLicense(): Int {
        LogInjectManager.info(
            "Inject_UserLicenseApiImpl",
            "agreeLicense"
        )
        val result = UserLicenseRepository().agreeLicense()?.result
        Logger.debug("IUserLicenseApi", "agreeLicense:$result")
        return result ?: -1
    }

    override fun getLicenseItems(): List<String> {
        LogInjectManager.info(
            "Inject_UserLicenseApiImpl",
            "getLicenseItems"
        )
        // Returns a copy, so a later refresh never changes a list a caller already holds.
        return licenseItems.toList()
    }

}
