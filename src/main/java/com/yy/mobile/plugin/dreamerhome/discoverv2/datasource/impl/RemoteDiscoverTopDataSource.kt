/*
 * Implements DiscoverTabApi by passing each request to an HTTP API interface and returning that
 * interface's Observable as is, with no caching or mapping here. Two API objects are built once
 * per instance from HttpClient, each against a different host. homeHttpApiV2, on
 * HomeHostProvider's host, serves tab config, red-dot queries and click reports. homeHttpApi, on
 * HomeMainHostProvider's host, serves top info and tab lists. Quick entries use a third interface,
 * fetched on each call.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl

import config.AppEnvironment

import homeapi.HomeHttpApiV2
import homeapi.QuickEntryHttpApi

import com.yy.common.http.HttpClient
import com.yy.core.home.HomeMainHostProvider
import com.yy.core.home.api.HomeHttpApi
import com.yy.core.home.bean.CategoryType
import com.yy.core.home.bean.TabListEntity
import com.yy.core.home.bean.TopEntity
import com.yy.core.discover.bean.EntranceRedDotParams
import com.yy.core.discover.bean.EntranceRedDotRsp
import com.yy.core.discover.bean.FastEntranceBean
import com.yy.core.discover.bean.TabConfigEntity
import functionentry.ClickResult
import com.yy.mobile.repository.HomeHostProvider

import home.api.DiscoverTabApi

import io.reactivex.Observable

/**
 * 从服务端获取数据
 */
class RemoteDiscoverTopDataSource : DiscoverTabApi {

    /**
     * Built in the property initializer, so the host is read once, when the data source is
     * constructed; later host changes do not reach this instance.
     */
    private val homeHttpApiV2: HomeHttpApiV2 = HttpClient.instance().getApi(HomeHostProvider.instance().host, HomeHttpApiV2::class.java)
    private val homeHttpApi: HomeHttpApi = HttpClient.instance().getApi(HomeMainHostProvider.host, HomeHttpApi::class.java)

    override fun loadTopQuickEntry(): Observable<FastEntranceBean> {
        // Unlike the other calls, this gets the API with no host and passes a full URL from
        // AppEnvironment instead.
        return HttpClient.instance().getApi(QuickEntryHttpApi::class.java).getQuickEntry(AppEnvironment.RankUrls.getQuickEntryUrl())
    }

    override fun loadTopTabConfig(): Observable<TabConfigEntity> {
        return homeHttpApiV2.discoverTabConfig
    }

    override fun queryFunctionEntryRedDot(tabIds: List<EntranceRedDotParams>): Observable<EntranceRedDotRsp> {
        return homeHttpApiV2.queryFunctionEntryRedDot(tabIds)
    }

    override fun reportClickFunctionEntry(entryType: Int): Observable<ClickResult> {
        return homeHttpApiV2.reportClickFunctionEntry(entryType)
    }

    override fun loadTopData(type: CategoryType): Observable<TopEntity> {
        // The category's value is passed through, while the type argument is fixed at 7 for every
        // category.
        return homeHttpApi.getHomeTopInfo(type.value, type = 7)
    }

    override fun loadTabList(type: CategoryType): Observable<TabListEntity> {
        return homeHttpApi.getTabInfo(type.value)
    }
}
