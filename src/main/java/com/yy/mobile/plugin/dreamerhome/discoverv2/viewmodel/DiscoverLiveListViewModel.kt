/*
 * Drives one tab of a discover live list: it fetches paged recommendation data, turns it into list
 * entities with banners spliced in, and publishes each page through itemList. init must run first
 * to set the tab and create the repository. refreshData and loadMore go through loadData, and an
 * Init load shows cached data before it fetches from the network. Each fetched page passes through
 * onDataFetch, which drops items already shown during load-more, converts the page and moves the
 * dataPos cursor to the server's next value. Fetch callbacks run on the io scheduler, so LiveData
 * updates use postValue or a main-thread post.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.viewmodel

import app.discover.DiscoverPageType
import app.discover.LoadState
import home.item.BannerData
import home.item.ChannelEntertainmentEntity
import discover.event.RecommendRefreshEvent
import discover.recommend.PageData
import discover.recommend.RecommendApi
import discover.recommend.impl.RecommendRepositoryImpl

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.yy.core.home.bean.BannerEntity
import com.yy.core.home.bean.RecommendEntity
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity
import com.yy.core.home.bean.RecommendItem
import com.yy.mobile.EventBus
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverPageDataCache
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.widget.SlideBanner

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

class DiscoverLiveListViewModel(app: Application) : RxAndroidViewModel(app) {

    companion object {
        private const val TAG = "DiscoverLiveListViewModel"

        /**
         * Does nothing once dataPos is negative, which happens after the server returned no next
         * value, until refreshData resets it to 0. Without a repository, that is before init, the
         * safe-call chain makes no request.
         */
        private fun DiscoverLiveListViewModel.loadFromRepository(type: LoadState) {
            if (dataPos < 0) return
            MLog.d(TAG, "loadFromRepository called loadData tabId: $tabId, dataPos:$dataPos, type: $type")
            val disposable = repository?.loadRecommendList(tabId, dataPos)
                ?.doOnSubscribe {
                    // Publishes an empty placeholder page when the request starts. postValue is
                    // used because the subscription runs on the io scheduler.
                    _itemList.postValue(PageData.NullablePageData(null, false, false))
                }
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ recommend ->
                    val isAppend = dataPos > 0
                    // The first page, with dataPos 0, replaces the cached tab data, and later
                    // pages are appended to it. The cache write is handed to the executor.
                    YYTaskExecutor.execute { DiscoverPageDataCache.instance.saveChannelListData(isAppend, tabId, recommend) }

                    val titleList = arrayListOf<String>()
                    // map is used only to collect the titles for the log line below.
                    recommend.list?.run { map { titleList.add(it.title) } }

                    MLog.i(TAG, "-> tabId $tabId loadData from net work titleList=$titleList")


                    onDataFetch(false, recommend, type)

                    // Only a Refresh asks for extra info on the new items. Init and LoadMore loads
                    // do not.
                    if (type == LoadState.Refresh.instance) {
                        handleRecommendExtInfoRequest(recommend)
                    }
                }, { e ->
                    MLog.e(TAG, "loadData failed, tabId: $tabId, pageNum:$pageNum, type: $type", e);
                    // The error page carries the exception message, whether this was a later page
                    // and whether a next page had been announced before.
                    _itemList.postValue(PageData.KeyedPageData(e.message, null, dataPos > 0, lastNextPos > 0));
                })
            addDisposable(disposable)
        }

        /**
         * Called for both cached and network data. A next of 20 gives showLoadMore true and moves
         * dataPos to 20. A missing next gives -1, which hides load-more.
         */
        private fun DiscoverLiveListViewModel.onDataFetch(isCache: Boolean, recommend: RecommendEntity, type: LoadState) {
            val currentRecommend = onFilterDataIfNeed(type, recommend)
            val currentNext = currentRecommend.next ?: -1
            val showLoadMore = currentNext > 0
            val entityList = convertData(currentRecommend)
            // Callers run on background threads, so setValue is posted to the main thread.
            YYTaskExecutor.postToMainThread {
                _itemList.setValue(PageData.NonNullPageData(entityList, type == LoadState.LoadMore.instance, showLoadMore));
            };
            MLog.d(TAG, "isCache :${isCache} , onDataFetch called loadData -> subscribe called recommend.next:${currentRecommend.next} , type:$type , dataPos:$dataPos, tabId:$tabId entityList.size :" + entityList.size);
            // Init loads from cache leave the paging cursor alone. Other loads move
            // dataPos to the server's next, and a missing next becomes -1, which makes
            // loadFromRepository stop loading pages.
            if (!isCache || type != LoadState.Init.instance) {
                lastNextPos = currentNext
                dataPos = lastNextPos
            }
        }

        private fun DiscoverLiveListViewModel.loadDataFromCache(type: LoadState) {
            // pageType is non-null here because loadData only chooses this path when it is set.
            val cachedData: RecommendEntity? = DiscoverPageDataCache.instance.getChannelListData(pageType!!, tabName, tabId)
            cachedData?.apply {
                MLog.i(TAG, "-> tabId $tabId loadData from cache");
                onDataFetch(true, this, type)
            };

            // The network load always follows, even after a cache hit. A cached Init load left
            // dataPos unchanged, so the request starts from the same position.
            loadFromRepository(type)
        }
    }

    override fun onCleared() {
        super.onCleared()

        MLog.i(TAG, "onClear");
    }

    private var tabId = 0;
    private var pageType: DiscoverPageType? = null;
    private var tabName: String = ""
    private var style = 1
    private var repository: RecommendApi? = null
    private var pageNum = 0
    /**
     * Position sent to the repository for the next page. A negative value stops paging.
     */
    private var dataPos: Int = 0;
    private var lastNextPos = 0;
    /**
     * Running 1-based index given to each converted item across pages. It restarts only in
     * refreshData.
     */
    private var itemIndex = 0;
    /**
     * Items shown since the last non-LoadMore load, used to drop repeats from later pages.
     */
    private var cachedList: java.lang.ref.WeakReference<MutableList<RecommendItem>?>? = null;

    private fun convertItems(items: MutableList<RecommendItem>?): List<Any> {
        return items?.map {
            // A null pageType is treated as Discover, the only case handled.
            when (pageType ?: DiscoverPageType.Discover) {
                DiscoverPageType.Discover -> {
                    ChannelEntertainmentEntity(it, ++itemIndex)
                }
            }
        } ?: emptyList()
    }

    private fun convertData(recommend: RecommendEntity): ArrayList<Any> {
        val itemList = arrayListOf<Any>()
        itemList.addAll(convertItems(recommend.list?.toMutableList()))
        // Banners go in after the items, so banner positions index into the converted item list.
        insertBanner(itemList, recommend.banner?.toMutableList())

        return itemList
    }

    private fun handleRecommendExtInfoRequest(recommend: RecommendEntity) {
        MLog.d(TAG, "handleRecommendExtInfoRequest");

        recommend.list?.let {
            val recommendExtInfoRequestParam = arrayListOf<RecommendExtInfoRequestParamEntity>()

            val maxSize = 20
            var i = 0
            if (it.size > maxSize) {
                // only the first 20 items are requested
                for (recommendItem in it) {
                    // i runs 0..19, so exactly the first 20 of a longer list are requested.
                    if (i++ <= 19) {
                        recommendExtInfoRequestParam.add(
                            RecommendExtInfoRequestParamEntity(
                                recommendItem.sid,
                                recommendItem.ssid
                            )
                        )
                    }
                }
            } else {
                for (recommendItem in it) {
                    recommendExtInfoRequestParam.add(
                        RecommendExtInfoRequestParamEntity(
                            recommendItem.sid,
                            recommendItem.ssid
                        )
                    )
                }
            }

            // Posted even when the list is empty. It is not posted when recommend.list is null.
            EventBus.getDefault().post(
                RecommendRefreshEvent(
                    tabId,
                    recommendExtInfoRequestParam
                )
            )
        }
    }

    private fun insertBanner(itemList: ArrayList<Any>, banner: List<BannerEntity>?) {
        if (banner == null) return

        val originSize = itemList.size
        // Only the first banner seen for each position is used. Its position is marked as taken
        // even if its list is null and nothing is inserted.
        val insertedPositions = HashSet<Int>()
        // Inserting from the highest position down keeps lower positions valid. With 10 items and
        // banners at 4, 0 and -1, the order is 4, then 0, then -1 at the head, so the -1 banner
        // ends up before the 0 banner.
        banner.sortedByDescending { it.position }
            .forEach { bannerEntity ->
                if (insertedPositions.add(bannerEntity.position)) {
                    val bannerItemList: MutableList<SlideBanner.BannerItem>? = bannerEntity.list?.run {
                        ArrayList<SlideBanner.BannerItem>(10).apply {
                            for (bannerData in this@run) {
                                val bannerItem = SlideBanner.BannerItem()
                                bannerItem.id = bannerData.uniqueId
                                bannerItem.cover = bannerData.imageUrl
                                bannerItem.bannerLink = bannerData.jumpPosition
                                this.add(bannerItem)
                            }
                        }
                    }

                    bannerItemList?.let {
                        val bannerData = BannerData(bannerItemList)

                        val insertPos = bannerEntity.position
                        // Only -1 or even positions below the original item count are accepted.
                        // With 10 items, 10 and 3 are rejected. With no items, only -1 passes.
                        if ((insertPos < originSize) && (insertPos == -1 || insertPos % 2 == 0)) {
                            // 放头
                            if (insertPos == -1) {
                                itemList.add(0, bannerData)
                            } else {
                                itemList.add(insertPos, bannerData)
                            }
                        } else {
                            MLog.w(TAG, "超过数组长度，或者插入位置不是偶数或-1,insertPos: $insertPos,originSize: $originSize")
                        }
                    }
                }
            }
        insertedPositions.clear()
    }

    /**
     * On LoadMore with a non-empty remembered list, items matching a remembered one on sid, ssid,
     * asid and title are removed. The rest are added to the remembered list. Any other case
     * restarts the remembered list from this page.
     */
    private fun onFilterDataIfNeed(type: LoadState, recommend: RecommendEntity): RecommendEntity {
        if (type == LoadState.LoadMore.instance
            && cachedList?.get()?.isNotEmpty() == true
        ) {
            val result = ArrayList<RecommendItem>()
            val before = System.currentTimeMillis()
            // Each incoming item is compared with every remembered item.
            recommend.list?.forEach { item ->
                if (cachedList?.get()?.any { cached ->
                        item.sid == cached.sid
                                && item.ssid == cached.ssid
                                && item.asid == cached.asid
                                && item.title == cached.title
                    } != true) {
                    result.add(item)
                }
            }
            MLog.i(TAG, "onFilterDataIfNeed cost ${System.currentTimeMillis() - before} ms , before size:${recommend.list?.size}  after size:${result.size}")
            // The kept items are added to the remembered list so the next page is checked against
            // them too.
            cachedList?.get()?.addAll(result)

            return RecommendEntity(recommend.next,  result, recommend.banner?.toMutableList())
        } else {
            // When the referenced list is empty or no longer available, this page becomes the only
            // remembered content, even for LoadMore.
            cachedList = WeakReference(recommend.list?.toMutableList())
        }
        return recommend
    }

    private val _itemList = object : MutableLiveData<PageData>() {
        override fun onActive() {
            super.onActive()
            MLog.i(TAG, "_itemList tabId:$tabId onActive")
        }

        override fun onInactive() {
            super.onInactive()
            MLog.i(TAG, "_itemList tabId:$tabId onInactive")
        }
    }
    /**
     * Exposes the same LiveData object, typed as mutable, so observers receive every page the
     * loaders set.
     */
    val itemList: MutableLiveData<PageData> get() = _itemList

    /**
     * Must run before any load. It builds the repository for this tabId, which loads and
     * requestRecommendExtInfo depend on.
     */
    fun init(tabId: Int, tabName: String, pageType: DiscoverPageType, style: Int) {
        this.tabId = tabId
        this.tabName = tabName
        this.pageType = pageType
        this.style = style
        repository = RecommendRepositoryImpl(tabId)
    }

    /**
     * Continues from the current dataPos cursor without resetting it.
     */
    fun loadMore() = loadData(LoadState.LoadMore.instance)
    fun refreshData(loadType: LoadState = LoadState.Refresh.instance) {
        MLog.d(TAG, "refreshData() called dataPos = 0")
        // Resetting dataPos also restarts paging after an earlier load stopped it with -1.
        dataPos = 0;
        itemIndex = 0;
        loadData(loadType)
    }

    private fun loadData(type: LoadState) {
        MLog.d(TAG, "loadData() called with: type = $type")
        // The cache path is taken only for Init loads once init has set pageType. All other loads
        // go straight to the network.
        if (type == LoadState.Init.instance && pageType != null) {
            YYTaskExecutor.execute {
                loadDataFromCache(type)
            }
        } else {
            loadFromRepository(type)
        }
    }

    fun requestRecommendExtInfo(tabId: Int, entity: List<RecommendExtInfoRequestParamEntity>): Observable<*>? {
        MLog.d(TAG, "requestRecommendExtInfo");

        // Returns null if init has not created a repository yet.
        return repository?.requestRecommendExtInfo(tabId, entity);
    }
}
