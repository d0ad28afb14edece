/*
 * Declares suspend request methods for the smart protocol layer. Each annotation maps a method to
 * an app id, a max type and request and response sub-types, and each parameter is sent under its
 * named key.
 */
package com.yy.mobile.plugin.dreamerhome.trace.repo

import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri2
import com.yy.mobile.plugin.dreamerhome.trace.model.BizChannelListResp

import statistics.StatisticsService

import service.ServiceLocator

interface IEvriVioYypApi {

    @SmartUri2(
        appId = 1,
        max = 6188,
        req = 168,
        rsp = 169
    )
    /**
     * Page size defaults to 20, and hdid defaults to the statistics service value, or an empty
     * string when that is null.
     */
    suspend fun getEvriVioList(
        @SmartParam("count")
            pageSize: Int = 20,
        @SmartParam("hdid") hdid: String = ServiceLocator.get(StatisticsService::class.java).hdid ?: "",
    ): BizChannelListResp?

    @SmartUri2(
        appId = 1,
        max = 6188,
        req = 158,
        rsp = 159
    )
    /**
     * The defaults ask for the first page of 10 entries with channel type 2.
     */
    suspend fun getCollectedChannels(
        @SmartParam("page")
            page: Int = 1,
        @SmartParam("pageSize")
        pageSize: Int = 10,
        @SmartParam("channelType")
        channelType: Int = 2,

    ): BizChannelListResp?

}
