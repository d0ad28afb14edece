/*
 * Loads the discover page's top section and tab configuration together and publishes them as one
 * Pair through LiveData. init() stores the page type and creates the repository, and it must
 * precede load() or refresh(), which differ only in the LoadState they pass. loadTopWithTabs zips
 * the repository's top-data and tab-config streams into a DiscoverTopCombineData, subscribes on
 * the io scheduler and handles results on the main thread. On success the banner entries are
 * flattened into at most one BannerData item in the pair's first list, with the tab items as the
 * second. On error both lists are posted empty.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.viewmodel

import android.app.Application
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import home.item.BannerData
import com.yy.core.home.bean.BannerEntity
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.discoverv2.entity.DiscoverTopCombineData
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.widget.SlideBanner
import app.discover.DiscoverPageType
import app.discover.LoadState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import discover.recommend.HomeEntranceApi
import discover.recommend.impl.DiscoverContentRepositoryImpl

class DiscoverPageViewModel(app: Application) : RxAndroidViewModel(app) {

    companion object {
        private const val TAG = "DiscoverPageViewModel"
    }

    /**
     * Set by init() and read here only for log output.
     */
    private var pageType: DiscoverPageType? = null

    //仓库管理类
    private var repository: HomeEntranceApi? = null

    // top部分合并数据
    private val topItemsData = MutableLiveData<Pair<List<Any>, List<Any>>>()
    /**
     * Same object as topItemsData, so values posted there reach observers of getTopItemWithTabs().
     */
    private val topItemWithTabsLive: MutableLiveData<Pair<List<Any>, List<Any>>> = topItemsData

    /**
     * first：Banner数据
     * second：tab数据
     */
    fun getTopItemWithTabs() = topItemWithTabsLive

    /**
     * 部分初始化
     * @param pageType: DiscoverPageType
     */
    fun init(pageType: DiscoverPageType) {
        this.pageType = pageType
        repository = DiscoverContentRepositoryImpl()
    }

    /**
     * 拉取列表数据
     */
    fun load() {
        loadTopWithTabs(
            LoadState.Init.instance
        )
    }

    /**
     * 刷新：重新拉取列表数据
     */
    fun refresh() {
        loadTopWithTabs(LoadState.Refresh.instance)
    }

    /**
     * 拉取top 和 tab
     *
     * @param type: LoadState
     */
    private fun loadTopWithTabs(type: LoadState) {
        Logger.i(TAG, "pageType:$pageType,loadTopWithTabs() called with: type = $type")
        // zip emits only once both sources have emitted, pairing their emissions in order, and an
        // error from either source goes to the error callback. If init() was not called,
        // repository is null and RxJava's zip throws on the null sources.
        Observable.zip(repository?.loadTopData(type), repository?.loadTabConfig(type)) { mTopData, mTabItemData ->
            DiscoverTopCombineData().apply {
                this.mTopData = mTopData
                this.mTabItemData = mTabItemData
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.i(TAG, "loadTopWithTabs success -> $it")
                val items = mutableListOf<Any>()
                convertBannerData(items, it.mTopData.banner)
                topItemsData.postValue(Pair(items, it.mTabItemData))
            }, {
                // Posting two empty lists lets observers clear both the banner and the tabs after
                // a failed load.
                topItemsData.postValue(Pair(arrayListOf(), arrayListOf()))
                Logger.w(TAG, "loadTopWithTabs error -> $it")
            })
    }

    /**
     * Flattens every entity's list into one BannerData. For example, entities holding 2 and 1
     * items yield one BannerData of 3 items, while a null banner, or entities with null lists, add
     * nothing.
     */
    private fun convertBannerData(itemList: MutableList<Any>, banner: List<BannerEntity>?) {
        val list: ArrayList<SlideBanner.BannerItem> = ArrayList()
        if (banner != null) for (bannerEntity in banner) {
            val bannerResList = bannerEntity.list
            if (bannerResList != null) {
                for (sublist in bannerResList) {
                    val item = SlideBanner.BannerItem()
                    item.id = sublist.uniqueId
                    item.cover = sublist.imageUrl
                    item.bannerLink = sublist.jumpPosition
                    list.add(item)
                }
            }
        }
        // Adding only when items exist keeps an empty banner out of itemList, so the first list of
        // the pair stays empty.
        if (list.size > 0) {
            itemList.add(BannerData(list))
        }
    }
}
