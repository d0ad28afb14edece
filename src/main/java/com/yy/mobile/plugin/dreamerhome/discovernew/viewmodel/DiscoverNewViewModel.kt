/*
 * Builds the item list for a discover screen and publishes it through a LiveData that the UI
 * observes. loadData2 is the entry point. On a first load it decodes a DiscoverCache from a
 * VersionMMKV store, shows it, and then always continues with a network refresh; later loads go
 * straight to the network. The network path zips five requests (quick entries, rank switches, rank
 * lists, activities, banner top data), each of which turns its own error into a fallback object.
 * It then merges red-dot state into the quick entries and, for a logged-in user, persists the
 * result. fillCoverData turns a DiscoverCache into the shared items list, which refreshRedDot2 and
 * dismissCommunityRedDot later edit and repost, while mLoadHint receives start, end and error
 * marks for every step.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.configcenter.Publess
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.http.HttpClient
import com.yy.core.discover.bean.AwesomeActivityBean
import com.yy.core.discover.bean.EntranceDataItem
import com.yy.core.discover.bean.EntranceRedDotParams
import com.yy.core.discover.bean.EntranceRedDotRsp
import com.yy.core.discover.bean.FastEntranceBean
import com.yy.core.discover.bean.ShenhaoRankBean
import com.yy.core.discover.bean.WeekStarEntity
import com.yy.core.home.HomeMainHostProvider
import com.yy.core.home.api.HomeHttpApi
import com.yy.core.home.bean.BannerEntity
import com.yy.core.home.bean.CategoryType
import com.yy.core.home.bean.TopEntity
import com.yy.core.profile.LocationInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.dreamer.mmkv.CommonKVStore
import com.yy.dreamer.mmkv.VersionMMKV
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.DiscoverRankSwitchConfig
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.LoadDataHint
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.RankConfigBean
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverCache
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.TitleType
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.widget.SlideBanner
import config.AppEnvironment
import homeapi.HomeHttpApiV2
import homeapi.QuickEntryHttpApi
import home.item.BannerData
import home.item.TopFuncData
import discover.items.AwesomeActivityItemEntity
import discover.items.RankEntranceItemEntity
import discover.items.TitleItemEntity
import app.flavor.HomeFunApi
import service.ServiceLocator
import reddot.RedDotApi
import squareapi.ZWIUrlApi
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlinx.coroutines.launch

class DiscoverNewViewModel(app: Application) : RxAndroidViewModel(app) {


    private var mLocationInfo: LocationInfo? = null
    /**
     * Receives the rebuilt items list. Null is posted only when the network pipeline itself fails,
     * so observers must treat null as a load failure rather than as an empty page.
     */
    private val mMldEntityList: MutableLiveData<List<MultiItemEntity>?> = MutableLiveData()

    /**
     * Shared result list: fillCoverData clears and refills it in place, and this same instance is
     * what gets posted to mMldEntityList, refreshed by refreshRedDot2 and edited by
     * dismissCommunityRedDot.
     */
    private var items: ArrayList<MultiItemEntity> = ArrayList()

    /**
     * Collects named start, end and error marks for each loading step; loadData2 resets it at the
     * beginning of every load, and dispatch is called once data has been shown.
     */
    private val mLoadHint = LoadDataHint()

    companion object {
        const val TAG = "DiscoverNewViewModel"

        // Key of the DiscoverCache entry in the VersionMMKV store; tryUpgradeMMKV also deletes
        // this same key from CommonKVStore prefs.
        const val KEY_DISCOVER_CACHE_DATA = "discover_cache_data_key_v4"

        const val KEY_LOAD_CACHE_DATA = "loadCacheData"
    }


    /**
     * Returns the mutable LiveData itself, so callers can both observe it and post to it.
     */
    fun getMldEntityList(): MutableLiveData<List<MultiItemEntity>?> {
        return mMldEntityList
    }

    // 获取快捷入口红点信息
    private fun getRedDotData(discoverCache: DiscoverCache): Observable<DiscoverCache> {
        // There are three outcomes. With no quick entries the cache passes through untouched. A
        // logged-out user gets red dots from RedDotApi's local cache, applied synchronously. A
        // logged-in user gets a server query whose response is merged, after which the whole
        // DiscoverCache is written to MMKV. Only that last branch writes the cache, so results for
        // logged-out users or without entries are never persisted. A failed query becomes an empty
        // EntranceRedDotRsp, so the chain still emits.
        val params = mutableListOf<EntranceRedDotParams>()
        val fastEntrance = discoverCache.fastEntrance
        fastEntrance?.data?.forEach {
            params.add(EntranceRedDotParams(it.id))
        }

        if (params.isEmpty()) {
            return Observable.just(discoverCache)
        }

        if (!LoginManager.isLoggedIn()) {
            val redDotResp = DartsApi.getDartsNullable(RedDotApi::class.java).getRedDotCache(
                fastEntrance?.data
            )

            DartsApi.getDartsNullable(RedDotApi::class.java).handleFastEntryRedDot(
                fastEntrance?.data, redDotResp.data
            )
            return Observable.just(discoverCache)
        }

        return HttpClient.instance().getApi(
            HomeHostProvider.instance().host, HomeHttpApiV2::class.java
        ).queryFunctionEntryRedDot(params)
            .subscribeOn(Schedulers.io()).doOnSubscribe {
                mLoadHint.start("getFastEntranceRedDot")
            }.doOnNext {
                mLoadHint.end("getFastEntranceRedDot")
            }.onErrorReturn {
                mLoadHint.error("getFastEntranceRedDot")
                Logger.error(TAG, "getFastEntranceRedDot() error:$it")
                EntranceRedDotRsp()
            }.map {
                //合并数据
                DartsApi.getDartsNullable(RedDotApi::class.java)
                    .handleFastEntryRedDot(fastEntrance?.data, it.data)
                // The write comes after handleFastEntryRedDot has run on the same entry list, so
                // the stored copy is taken from the entries as they stand after the merge.
                versionMMKV().encode(KEY_DISCOVER_CACHE_DATA, discoverCache)
                discoverCache
            }
    }

    // 轮播图数据加工
    private fun convertBannerData(banner: List<BannerEntity>?): BannerData {
        // Flattens every BannerEntity's inner list into one ordered SlideBanner item list. A null
        // outer list or null inner lists yield an empty BannerData, which fillCoverData then
        // leaves out.
        val list = ArrayList<SlideBanner.BannerItem>()

        banner?.forEach { bannerEntity ->

            bannerEntity.list?.forEach {
                val bannerItem = SlideBanner.BannerItem().apply {
                    id = it.uniqueId
                    cover = it.imageUrl
                    bannerLink = it.jumpPosition
                }
                list.add(bannerItem)

            }
        }
        return BannerData(list)
    }

    /**
     * Rebuilds items from scratch in a fixed order: banner, quick-entry row, rank title plus rank
     * entry, then activity title plus one item per activity. The banner, quick-entry and activity
     * sections are each added only when their source reports result 0 and carries data. The rank
     * section needs weekStar and shenhaoRank both non-null, at least one of their lists non-empty,
     * and at least one switch on. For example, week stars present with weekOpen false and
     * shenhaoOpen true still add the section, with the week-star half flagged disabled.
     */
    private fun fillCoverData(discoverCache: DiscoverCache) {
        items.clear()
        discoverCache.run {
            if (topData?.result == 0 && topData.data != null) {
                val bannerData = convertBannerData(topData.data.banner)
                if (!bannerData.items.isNullOrEmpty()) {
                    items.add(bannerData)
                }
            }

            if (fastEntrance?.result == 0 && fastEntrance.data != null) {
                items.add(TopFuncData(fastEntrance.data))
            }


            if (weekStar != null && shenhaoRank != null) {
                val weekStarDataList = weekStar.data
                val shenhaoDataList = shenhaoRank.list
                if (!weekStarDataList.isNullOrEmpty() || !shenhaoDataList.isNullOrEmpty()) {
                    // A missing rankConfig counts as both switches off, which hides the rank
                    // section.
                    val weekStarPkEnable = rankConfig?.weekOpen ?: false
                    val shenhaoPkEnable = rankConfig?.shenhaoOpen ?: false
                    if (weekStarPkEnable || shenhaoPkEnable) {
                        items.add(
                            TitleItemEntity(
                                TitleType.TITLE_TYPE_RANK,
                                R.drawable.tabs_icon_title_activity,
                                "排行",
                                false
                            )
                        )
                        //周星榜单
                        items.add(
                            RankEntranceItemEntity(
                                weekStar,
                                weekStarPkEnable,
                                ShenhaoRankBean(data = shenhaoRank).apply {
                                    // shenhaoRank is only non-null when loadDataFromNet saw result
                                    // 0, so the wrapper is rebuilt with that same result.
                                    result = 0
                                },
                                shenhaoPkEnable
                            )
                        )
                    }
                }
            }

            awesomeActivity?.apply {
                if (result == 0 && data != null && data.isNotEmpty()) {
                    items.add(
                        TitleItemEntity(
                            TitleType.TITLE_TYPE_ACTIVITY,
                            R.drawable.tabs_icon_title_activity,
                            "活动中心", true
                        )
                    )

                    // The index is the position within the activity list, starting at 0 for the
                    // first activity after the title.
                    data?.forEachIndexed { index, awesomeActivityItem ->
                        items.add(
                            AwesomeActivityItemEntity(awesomeActivityItem, index)
                        )
                    }
                }
            }
        }
    }


    // 获取周星榜和神豪榜数据
    fun getRankData2(): Observable<Pair<WeekStarEntity, ShenhaoRankBean>> {
        // Runs the week-star and shenhao requests in parallel on io and pairs their results. Each
        // request turns its own error into a result -1 object, so the zip emits once both have
        // answered and never fails because of either one.
        Logger.debug(TAG, "getRankData()")
        return Observable.zip(
            // 周星榜单数据
            HttpClient.instance().getApi(QuickEntryHttpApi::class.java)
                .getWeekStarRank(ServiceLocator.get(HomeFunApi::class.java).weekTopDataUrl)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    mLoadHint.start("getWeekStar")
                }.doOnNext {
                    mLoadHint.end("getWeekStar")
                }.onErrorReturn {
                    mLoadHint.error("getWeekStar")
                    Logger.error(TAG, "getRankData() error:$it")
                    WeekStarEntity(-1)
                },
            // 神豪榜单数据
            HttpClient.instance().getApi(QuickEntryHttpApi::class.java)
                .getShenHaoRank(AppEnvironment.RankUrls.getShenhaoRankUrl(), 0, 3, "day")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    mLoadHint.start("getShenhao")
                }.doOnNext {
                    mLoadHint.end("getShenhao")
                }.onErrorReturn {
                    mLoadHint.error("getShenhao")
                    Logger.error(TAG, "getShenHaoRank() error:$it")
                    ShenhaoRankBean(data = null).apply {
                        result = -1
                    }
                },
            BiFunction<WeekStarEntity, ShenhaoRankBean, Pair<WeekStarEntity, ShenhaoRankBean>> { weekStarEntity, shenhaoRankBean ->
                Pair(weekStarEntity, shenhaoRankBean)
            }).subscribeOn(Schedulers.io()).doOnSubscribe {
            mLoadHint.start("getRankData")
        }.doOnNext {
            mLoadHint.end("getRankData")
        }
    }

    private fun getRankConfigData2(): Observable<DiscoverRankSwitchConfig> {
        // Pulls the rank switch config through Publess, and any error becomes a default
        // DiscoverRankSwitchConfig. loadDataFromNet maps a null data field to both switches off.
        return Publess.of(DiscoverRankSwitchConfig::class.java)
            .pull().toObservable()
            .subscribeOn(Schedulers.io()).doOnSubscribe {
                mLoadHint.start("getRankConfigData")
            }.doOnNext {
                mLoadHint.end("getRankConfigData")
            }.onErrorReturn {
                mLoadHint.error("getRankConfigData")
                Logger.error(TAG, "getRankConfigData() error:$it")
                DiscoverRankSwitchConfig()
            }

    }

    // 获取Banner顶部等信息
    fun getTopData2(): Observable<TopEntity> {
        // Errors are replaced by an empty TopEntity, so the five-way zip in loadDataFromNet still
        // emits.
        Logger.debug(TAG, "getTopData()")
        return HttpClient.instance().getApi(
            HomeMainHostProvider.getHost(), HomeHttpApi::class.java
        ).getHomeTopInfo(CategoryType.Discover.value, 7).subscribeOn(Schedulers.io()).doOnSubscribe {
            mLoadHint.start("getTopData")
        }.doOnNext {
            mLoadHint.end("getTopData")
        }.onErrorReturn {
            mLoadHint.error("getTopData")
            Logger.error(TAG, "getTopData() error:$it")
            TopEntity()
        }
    }

    // 获取快捷入口
    fun getFastEntranceData2(): Observable<FastEntranceBean> {
        // The -1 fallback keeps the quick-entry row out of fillCoverData, which requires result 0.
        Logger.debug(TAG, "getFastEntranceData()")
        return HttpClient.instance().getApi(QuickEntryHttpApi::class.java)
            .getQuickEntry(AppEnvironment.RankUrls.getQuickEntryUrl()).subscribeOn(Schedulers.io())
            .doOnSubscribe {
                mLoadHint.start("getFastEntranceData")
            }.doOnNext {
                mLoadHint.end("getFastEntranceData")
            }.onErrorReturn {
                mLoadHint.error("getFastEntranceData")
                Logger.error(TAG, "getFastEntranceData() error:$it")
                FastEntranceBean(-1)
            }
    }

    // 获取活动中心
    fun getAwesomeActivity2(): Observable<AwesomeActivityBean> {
        // The -1 fallback means a failed request drops the activity title and items from the list
        // instead of failing the whole load.
        Logger.debug(TAG, "getAwesomeActivity()")
        return HttpClient.instance().getApi(QuickEntryHttpApi::class.java)
            .getAwesomeActivity(AppEnvironment.RankUrls.getAwesomeActivityUrl())
            .subscribeOn(Schedulers.io()).doOnSubscribe {
                mLoadHint.start("getAwesomeActivity")
            }.doOnNext {
                mLoadHint.end("getAwesomeActivity")
            }.onErrorReturn {
                Logger.error(TAG, "getAwesomeActivity() error:$it")
                mLoadHint.error("getAwesomeActivity")
                AwesomeActivityBean(-1)
            }
    }

    /**
     * Opened on first use. Before opening, tryUpgradeMMKV deletes any copy of the cache key left
     * in CommonKVStore prefs, so data stored there is dropped, not moved over.
     */
    private val mVersionMMKV: VersionMMKV by lazy {
        tryUpgradeMMKV()
        VersionMMKV.get("discover")
    }

    private fun tryUpgradeMMKV() {
        if (CommonKVStore.instance().prefs.containsKey(KEY_DISCOVER_CACHE_DATA)) {
            CommonKVStore.instance().prefs.remove(KEY_DISCOVER_CACHE_DATA).commit()
            Logger.info(TAG, "#MMKV# upgradeMMKV $KEY_DISCOVER_CACHE_DATA")
        }
    }

    private fun versionMMKV(): VersionMMKV {
        return mVersionMMKV
    }

    /**
     * Synchronous MMKV decode that returns null when nothing is stored under the key; the load
     * hint marks bracket just this read.
     */
    private fun loadCacheData(): DiscoverCache? {
        mLoadHint.start(KEY_LOAD_CACHE_DATA)
        val result: DiscoverCache? =
            versionMMKV().decodeParcelable(KEY_DISCOVER_CACHE_DATA, DiscoverCache::class.java)
        mLoadHint.end(KEY_LOAD_CACHE_DATA)
        return result
    }

    // 从缓存加载数据
    private fun loadDataFromCache() {
        // This local TAG shadows the companion TAG, so the hint label below is the local one and
        // the companion constant is named explicitly for dispatch and logging.
        val TAG: String = "loadDataFormCache"
        mLoadHint.start(TAG)
        // A missing cache is turned into an IOException so that both outcomes end up in subscribe.
        // In either branch the network load follows; the cache only decides whether something is
        // shown first.
        addDisposable(Observable.create<DiscoverCache> {
            val temp: DiscoverCache? =
                loadCacheData()
            if (temp != null) {
                it.onNext(temp)
                it.onComplete()
            } else {
                it.onError(IOException("no DiscoverCache!!!"))
            }
        }.map {
            // The map runs on the io scheduler, so items is refilled off the main thread before it
            // is posted.
            fillCoverData(it)
            items
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mLoadHint.end(TAG)
            mLoadHint.dispatch(DiscoverNewViewModel.TAG)
            mMldEntityList.value = it
            loadDataFromNet(mLocationInfo)   // 先加载缓存再加载网络数据
        }, {
            Logger.error(DiscoverNewViewModel.TAG, "loadData() error:${it.message}")
            mLoadHint.end(TAG)
            mLoadHint.dispatch(DiscoverNewViewModel.TAG)
            loadDataFromNet(mLocationInfo)
        }))
    }

    // 从网络加载数据
    private fun loadDataFromNet(locationInfo: LocationInfo?) {
        // zip waits for all five sources, and since each one swallows its own errors, a single
        // failure just leaves its section out. Errors that still reach the subscriber, such as an
        // exception while building DiscoverCache, post null. On success, items is rebuilt on the
        // main thread and posted.
        addDisposable(
            Observable.zip(
                getFastEntranceData2(), getRankConfigData2(), getRankData2(),
                getAwesomeActivity2(), getTopData2()
            ) { fastEntranceBean, rankConfig, rankData, awesomeActivityBean,
                topEntity ->
                mLoadHint.end("loadData")
                Logger.info(
                    TAG, "loadData()--->t1:${fastEntranceBean}" +
                            ",t2:${rankConfig}" +
                            ",t3:${rankData}" +
                            ",t4:${awesomeActivityBean}" +
                            ",t5:${topEntity}"
                )
                mLoadHint.start("cacheData")
                mLoadHint.end("cacheData")
                mLoadHint.start("mergeData")
                mLoadHint.end("mergeData")
                // Rank switches become false/false when the config has no data, and shenhaoRank is
                // kept only for result 0. For example, a shenhao failure gives result -1, then
                // shenhaoRank null, and fillCoverData drops the whole rank section even if week
                // stars loaded.
                DiscoverCache(
                    fastEntrance = fastEntranceBean,
                    awesomeActivity = awesomeActivityBean,
                    topData = topEntity,
                    rankConfig = if (rankConfig.data != null) RankConfigBean(
                        rankConfig.data!!.week, rankConfig.data!!.shenhao
                    ) else RankConfigBean(false, false),
                    weekStar = rankData.first,
                    shenhaoRank = if (rankData.second.result == 0) rankData.second.data else null
                )
            }.flatMap {
                // Red-dot merging, and the cache write inside it, run after the merge, and a
                // red-dot failure falls back to an empty response, so it never blocks the data.
                getRedDotData(it)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                Logger.info(TAG, "loadData() list:$it")
                fillCoverData(it)
                mLoadHint.dispatch(TAG)
                mMldEntityList.value = items
            }, {
                Logger.error(TAG, "loadData() error:${it.message}")
                mMldEntityList.value = null
            }))
    }

    // 加载数据
    fun loadData2(location: LocationInfo?, isFirstLoad: Boolean) {
        // Resetting first keeps marks from a previous load apart from this one. mLocationInfo is
        // stored so that the network step chained after the cache load receives the same location.
        mLoadHint.reset()
        mLoadHint.start("loadData")
        Logger.debug(TAG, "loadData: $location")
        mLocationInfo = location
        if (isFirstLoad) {
            loadDataFromCache()
        } else {
            // 直接加载网络数据
            loadDataFromNet(location)
        }
    }

    //刷新快捷位红点状态
    fun refreshRedDot2() {

        // Rebuilds red-dot parameters from the TopFuncData already in items, so it depends on an
        // earlier fillCoverData. With no quick-entry row both lists stay empty, yet a logged-in
        // user still sends the query.
        val TAG: String = "refreshRedDot"

        val entranceRedDotParams = mutableListOf<EntranceRedDotParams>()
        val entranceFuncData = mutableListOf<EntranceDataItem>()

        items.forEach {
            if (it is TopFuncData) {
                it.getEntityList().forEach {
                    entranceRedDotParams.add(EntranceRedDotParams(it.id))
                    entranceFuncData.add(it)
                }
            }
        }

        // For logged-out users the local red-dot cache is used and the list is reposted
        // synchronously, without any request.
        if (!LoginManager.isLoggedIn()) {
            val redDotResp = DartsApi.getDartsNullable(RedDotApi::class.java).getRedDotCache(
                entranceFuncData
            )
            DartsApi.getDartsNullable(RedDotApi::class.java).handleFastEntryRedDot(
                entranceFuncData, redDotResp.data
            )
            mMldEntityList.value = this.items
            return
        }

        // Unlike getRedDotData, this path does not write the MMKV cache. An error yields an empty
        // response, which is still passed to handleFastEntryRedDot before the list is reposted.
        addDisposable(HttpClient.instance().getApi(
            HomeHostProvider.instance().host, HomeHttpApiV2::class.java
        ).queryFunctionEntryRedDot(entranceRedDotParams)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mLoadHint.start(TAG) }.doOnNext { mLoadHint.end(TAG) }.onErrorReturn {
                mLoadHint.error(TAG)
                Logger.error("DiscoverNewViewModel", "$TAG() error:$it")
                EntranceRedDotRsp()
            }.subscribe {
                DartsApi.getDartsNullable(RedDotApi::class.java)
                    .handleFastEntryRedDot(entranceFuncData, it.data)
                mMldEntityList.value = this.items
            })
    }

    //广场动态已读时间同步后台
    fun updateRedDotStatus(timestamp : Long) {
        // Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared before it
        // finishes. Its result is ignored and nothing is posted to the LiveData.
        viewModelScope.launch {
            val api = SmartFlyper.instance.create(ZWIUrlApi::class.java)
            api.setSquareFocusListReadTime(timestamp, 1)
        }
    }

    // 熄灭广场红点
    fun dismissCommunityRedDot() {
        // Clears the focus-update data on every dynamic-square title in place and reposts the same
        // list instance; an empty list returns without posting.
        if (items.isNullOrEmpty()) return
        items.forEach {
            if (it is TitleItemEntity && it.titleType == TitleType.TITLE_TYPE_DYNAMIC_SQUARE) {
                it.communityFocusUpdateData = null
            }
        }
        mMldEntityList.value = items
    }

}
