/*
 * Declares two suspend protocol calls, bound through SmartUri2 request/response ids: one queries
 * license status and one records agreement.
 */
package com.yy.mobile.plugin.dreamerhome.license.repo

import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri2
import statistics.StatisticsService
import service.ServiceLocator

interface IUserLicenseYypApi {

    @SmartUri2(appId = 1, max = 6188, req = 1046, rsp = 1047)
    suspend fun getLicenseStatus(
        @SmartParam(value = "hdid") hdid: String = ServiceLocator.get(StatisticsService::class.java).hdid ?: ""
    ): LicenseStatusResp
    @SmartUri2(appId = 1, max = 6188, req = 1048, rsp = 1049)
    suspend fun agreeLicense(
        @SmartParam(value = "hdid") hdid: String = ServiceLocator.get(StatisticsService::class.java).hdid ?: ""
    ): BaseEntity
}
