/*
 * Serves the discover page's top banner data, tab list, tab config, quick entries and their red
 * dots as Observables, choosing the source per LoadState. Init returns the value held in
 * pageDataCache when one exists and otherwise takes the network path, while Refresh always asks
 * remoteDataSource. Each network path replaces a stream error with a fallback response, turns a
 * failed response into an empty result, and on success writes the data back into pageDataCache so
 * that a later Init can be answered without a request. Tab lists are also handed to RedDotApi, and
 * click reports pass through with only logging.
 */
package discover.recommend.impl

import app.discover.LoadState
import home.api.DiscoverTabApi
import discover.recommend.HomeEntranceApi
import reddot.RedDotApi
import functionentry.ClickResult
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.discover.bean.EntranceRedDot as FuncRedDot
import com.yy.core.discover.bean.EntranceRedDotParams
import com.yy.core.discover.bean.EntranceRedDotRsp
import com.yy.core.discover.bean.TabItemData as TabConfig
import com.yy.core.home.bean.TabEntity as Tab
import com.yy.core.discover.bean.FastEntranceBean
import com.yy.core.discover.bean.TabConfigEntity
import com.yy.core.home.bean.CategoryType
import com.yy.core.home.bean.TabListEntity
import com.yy.core.home.bean.TopData
import com.yy.core.home.bean.TopEntity
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverPageDataCache
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.RemoteDiscoverTopDataSource
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable

/**
 * home tab data
 */
class DiscoverContentRepositoryImpl: HomeEntranceApi {

    companion object {
        private const val TAG = "DiscoverContentRepositoryImpl"
    }
    /**
     * Single source for every network request here, and each network path below maps its response
     * in the same chain.
     */
    private val remoteDataSource: DiscoverTabApi = RemoteDiscoverTopDataSource()

    /**
     * Shared by the Init and Refresh paths: Refresh writes to it and Init reads from it, so its
     * keys must match on both sides.
     */
    private val pageDataCache = DiscoverPageDataCache()

    /**
     * Cache and request key for both top data and quick entries. The save in loadNetFastEntry and
     * the read in loadFastEntryWithCache both call this, so they stay in step.
     */
    private fun getBannerCategoryType(): CategoryType = CategoryType.Entertainment

    /**
     * Key for the tab list and tab config. The request and both cache accesses for these use this
     * value.
     */
    private fun getTabCategoryType(): CategoryType =  CategoryType.Discover

    // Sample tab list data
    private val defaultTabsJson = """[
        {
            "id": 10000,
            "name": "交友",
            "weight": 100
        },
        {
            "id": 20000,
            "name": "约战",
            "weight": 99
        },
        {
            "id": 30000,
            "name": "宝贝",
            "weight": 98
        }
    ]"""

    // Sample top data response
    private val mockResponseJson = """{
"result": 0,
"data": {
"banner": [
{
"name": "测试顶部banner",
"type": 1,
"count": 2,
"displayPosition": -1,
"resList": [
{
"name": "2222",
"imageUrl": "http://images.example/1619058777_d49f02d4134d58bc97acf8f25d1ec3e6.gif",
"sort": 2,
"jumpType": 3,
"jumpPosition": "2",
"businessId": 0
},
{
"name": "1111",
"imageUrl": "http://images.example/1619058758_39ddd27b2a1b213f9eee8b65a3f750d9.png",
"sort": 1,
"jumpType": 3,
"jumpPosition": "1",
"businessId": 0
}
]
}
],
"quickEntry": [
{
"id": 1,
"functionName": "开黑匹配",
"functionRemark": "102人等待匹配",
"functionPic": "https://assets.example/382366ccd35e4bbbb3e314522c469367.png",
"longFunctionPic": "https://assets.example/382366ccd35e4bbbb3e314522c469367.png",
"darkFunctionPic": "https://assets.example/382366ccd35e4bbbb3e314522c469367.png",
"darkLongFunctionPic": "https://assets.example/382366ccd35e4bbbb3e314522c469367.png",
"functionLink": "demoapp://home/dorvoTor"
},
{
"id": 2,
"functionName": "云游戏",
"functionRemark": "即点即玩",
"functionPic": "https://assets.example/dc2e281e7a0b4e9eb6bfdcf83eb5b27d.png",
"longFunctionPic": "https://assets.example/382366ccd35e4bbbb3e314522c469367.png",
"darkFunctionPic": "https://assets.example/dc2e281e7a0b4e9eb6bfdcf83eb5b27d.png",
"darkLongFunctionPic": "https://assets.example/dc2e281e7a0b4e9eb6bfdcf83eb5b27d.png",
"functionLink": "demoapp://community/list"
}
]
}
}"""


    /**
     * Init may answer from cache, and Refresh always asks the network. Any other LoadState throws
     * when this method is called, before an Observable exists, so callers see it as a plain
     * exception and not as a stream error.
     */
    override fun loadTopData(type: LoadState): Observable<TopData> {
        return when (type) {
            LoadState.Init ->  loadTopDataWithCache()
            LoadState.Refresh ->  loadNetTopData()
            else -> throw IllegalArgumentException("not support top load type")
        }
    }

    private fun loadTopDataWithCache(): Observable<TopData> {
        val categoryType = getBannerCategoryType()
        val cacheTopData = pageDataCache.loadTopData(categoryType)
        return when(cacheTopData){
            // No cached top data, so Init costs a network request, and a successful result fills
            // the cache for next time.
            null -> { loadNetTopData() }
            else -> {
                Logger.i(TAG, "loadTopDataWithCache $categoryType, cacheTopData=$cacheTopData")
                Observable.just(cacheTopData)
            }
        }
    }

    private fun loadNetTopData(): Observable<TopData> {
        val categoryType = getBannerCategoryType()
        Logger.i(TAG, "loadNetTopData")

        return remoteDataSource.loadTopData(categoryType)
            .onErrorReturn {
                val cacheTopData = pageDataCache.loadTopData(categoryType)
                TopEntity(cacheTopData?: TopData())
            }.map { rsp ->

                val data = rsp.data
                // A failed result and a missing data body are treated alike: both yield an empty
                // TopData, and the cache is left untouched.
                if (!rsp.isSuccess() || data == null) {
                    Logger.e(TAG, "loadNetTopData failed, result:${rsp.result}, msg:${rsp.msg}")
                    TopData()
                } else {
                    Logger.i(TAG, "loadNetTopData netdata $rsp")
                    // The cache is written only here, with non-null data from a successful
                    // response.
                    pageDataCache.saveTopData(categoryType, data)
                    data
                }
            }
    }

    /**
     * 加载Tab列表
     */
    override fun loadTabList(type: LoadState): Observable<List<Tab>> {
        // Same dispatch as loadTopData, and other LoadState values throw in the same way.
        return when (type) {
            LoadState.Init -> loadTabListWithCache()
            LoadState.Refresh -> loadNetTabList()
            else -> throw IllegalArgumentException("not support top load type")
        }
    }

    private fun loadTabListWithCache(): Observable<List<Tab>> {
        val categoryType = getTabCategoryType()
        Logger.i(TAG, "loadTabListWithCache $categoryType")
        val cacheTabList = pageDataCache.loadTabList(categoryType)
        return when(cacheTabList) {
            null -> loadNetTabList()
            else -> {
                // A cache hit also pushes the list to RedDotApi, just as a successful network load
                // does, so the red-dot side sees the tab list on both paths.
                DartsApi.getDartsNullable(RedDotApi::class.java).setCacheTabList(cacheTabList)
                Observable.just(cacheTabList)
            }
        }
    }

    private fun loadNetTabList(): Observable<List<Tab>> {
        Logger.i(TAG, "loadNetTabList")
        val type = getTabCategoryType()
        return remoteDataSource.loadTabList(type)
            .onErrorReturn {
                // On error, the cached list, or an empty list when nothing is cached, is wrapped
                // as a TabListEntity and then still checked by isSuccess below.
                TabListEntity(pageDataCache.loadTabList(type) ?: arrayListOf())
            }.map { tabListRsp ->

                val data = tabListRsp.list
                if (!tabListRsp.isSuccess()) {
                    Logger.e(TAG, "loadNetTabList failed, result:${tabListRsp.result}, msg:${tabListRsp.msg}")
                    arrayListOf()
                } else {
                    Logger.i(TAG, "loadNetTabList netdata $tabListRsp")
                    // data may be null here. It is saved and passed to RedDotApi as is, and only
                    // the returned value falls back to an empty list.
                    pageDataCache.saveTabList(type, data)
                    DartsApi.getDartsNullable(RedDotApi::class.java).setCacheTabList(data)
                    data ?: arrayListOf()
                }
            }
    }

    /**
     * 加载Tab配置
     */
    override fun loadTabConfig(type: LoadState): Observable<List<TabConfig>>{
        // Same dispatch as loadTopData.
        return when (type) {
            LoadState.Init -> loadTabConfigWithCache()
            LoadState.Refresh -> loadNetTabConfig()
            else -> throw IllegalArgumentException("not support top load type")
        }
    }

    private fun loadTabConfigWithCache(): Observable<List<TabConfig>> {
        val categoryType = getTabCategoryType()
        val cacheTabConfig = pageDataCache.loadTabConfig(categoryType)
        return when(cacheTabConfig) {
            null -> loadNetTabConfig()
            else -> {
                Logger.i(TAG, "loadNetTabConfigWithCache $categoryType, cacheTabConfig=$cacheTabConfig")
                Observable.just(cacheTabConfig)
            }
        }
    }

    private fun loadNetTabConfig(): Observable<List<TabConfig>> {
        Logger.i(TAG, "loadNetTabConfig")
        // Unlike the top data and tab list paths, an error here falls back to an empty
        // TabConfigEntity and not to cached config.
        return remoteDataSource.loadTopTabConfig()
            .onErrorReturn {
                Logger.e(TAG, "loadNetTabConfig error $it")
                TabConfigEntity()
            }
            .map { rsp ->

                val config = rsp.data
                // Success is judged by result being 0 here, not by isSuccess as in the paths
                // above.
                if (rsp.result != 0) {
                    Logger.e(TAG, "loadNetTabConfig failed, result:${rsp.result}, msg:${rsp.msg}")
                    arrayListOf()
                } else {
                    Logger.i(TAG, "loadNetTabConfig netdata $rsp")
                    // config is saved even when it is null, under the same Discover key that
                    // loadTabConfigWithCache reads.
                    pageDataCache.saveTabConfig(getTabCategoryType(), config)
                    config?: arrayListOf()
                }
            }
    }

    /**
     * 加载顶部的快捷入口数据
     */
    override fun loadFastEntry(type: LoadState): Observable<FastEntranceBean> {
        // Same dispatch as loadTopData.
        return when(type) {
            LoadState.Init -> loadFastEntryWithCache()
            LoadState.Refresh -> loadNetFastEntry()
            else -> throw IllegalArgumentException("not support top load type")
        }
    }

    private fun loadFastEntryWithCache(): Observable<FastEntranceBean> {
        val categoryType = getBannerCategoryType()
        // Quick entries are cached apart from top data, though both use the Entertainment key.
        val cacheTopData = pageDataCache.loadTopFastEntry(categoryType)
        return when(cacheTopData){
            null -> loadNetFastEntry()
            else -> {
                Logger.i(TAG, "loadNetFastEntryWithCache $categoryType, cacheTopData=$cacheTopData")
                Observable.just(cacheTopData)
            }
        }
    }

    private fun loadNetFastEntry(): Observable<FastEntranceBean> {
        Logger.i(TAG, "loadNetFastEntry")
        return remoteDataSource.loadTopQuickEntry()
            .onErrorReturn {
                Logger.e(TAG, "loadNetFastEntry error $it")
                // An empty FastEntranceBean stands in for a failed request, and the result check
                // below then decides what reaches the caller.
                FastEntranceBean()
            }
            .map { rsp ->

                if (rsp.result != 0) {
                    Logger.e(TAG, "loadNetFastEntry failed, result:${rsp.result}, msg:${rsp.msg}")
                    FastEntranceBean()
                } else {
                    // The whole response object is cached and returned, not just a data field, so
                    // the cached and network paths give the same type.
                    pageDataCache.saveTopFastEntry(getBannerCategoryType(), rsp)
                    Logger.i(TAG, "loadNetFastEntry netdata $rsp")
                    rsp
                }
            }
    }

    /**
     * 加载顶部的快捷入口红点
     */
    override fun queryFastEntryRedDot(type: LoadState, tabIds: List<EntranceRedDotParams>): Observable<List<FuncRedDot>> {
        // Same dispatch as loadTopData. tabIds are used only when a request is made.
        return when (type) {
            LoadState.Init -> loadRedDotWithCache(tabIds)
            LoadState.Refresh -> loadFastEntryRedDot(tabIds)
            else -> throw IllegalArgumentException("not support top load type")
        }
    }

    private fun loadRedDotWithCache(tabIds: List<EntranceRedDotParams>): Observable<List<FuncRedDot>> {
        // The red-dot cache has no category or tabIds key, so a cache hit returns the stored red
        // dots whatever tabIds are passed.
        val cacheRedDot = pageDataCache.loadTopFastEntryRedDot()
        Logger.i(TAG, "loadNetFastEntryRedDotWithCache  cacheRedDot=$cacheRedDot")
        return when(cacheRedDot){
            null -> { loadFastEntryRedDot(tabIds) }
            else -> {
                Observable.just(cacheRedDot)
            }
        }
    }


    private fun loadFastEntryRedDot(tabIds: List<EntranceRedDotParams>): Observable<List<FuncRedDot>> {
        Logger.i(TAG, "loadNetFastEntryRedDot")
        return remoteDataSource.queryFunctionEntryRedDot(tabIds)
            .onErrorReturn {
                Logger.e(TAG, "loadNetFastEntryRedDot error $it")
                EntranceRedDotRsp()
            }.map { rsp->
                val redDots = rsp.data
                // A non-zero result, including one from the error fallback, yields an empty list
                // without touching the cache.
                if (rsp.result != 0) {
                    Logger.e(TAG, "loadNetFastEntryRedDot failed, result:${rsp.result}, msg:${rsp.msg}")
                    arrayListOf()
                } else {
                    Logger.i(TAG, "loadNetFastEntryRedDot netdata $rsp")
                    // Only a successful response overwrites the cached red dots, which the next
                    // Init will return.
                    pageDataCache.saveTopFastEntryRedDot(redDots)
                    redDots
                }
            }
    }

    /**
     * No cache and no onErrorReturn here, so a failed report reaches the subscriber as an error.
     * The map only logs and returns the result unchanged.
     */
    override fun reportClickFunctionEntry(functionId: Int): Observable<ClickResult> {
        return remoteDataSource.reportClickFunctionEntry(functionId)
            .map { result ->
                Logger.d(TAG, "reportClickFunctionEntry  result->$result")
                result
            }
    }
}
