/*
 * Loads the live-page tab list through a HomeEntranceApi repository and publishes it as LiveData.
 * init() must run first to create the repository, and load() and refresh() differ only in the
 * LoadState they pass to the shared loader. The repository call runs on the io scheduler. Its
 * result is filtered by login state on the main thread and posted to tabsData, which callers
 * observe through its alias livePageTabs. Each subscription is handed to addDisposable.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.yy.core.home.bean.TabEntity
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.util.log.Logger
import app.discover.LoadState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import discover.recommend.HomeEntranceApi
import discover.recommend.impl.DiscoverContentRepositoryImpl

class DiscoverLiveTabViewModel(app: Application) : RxAndroidViewModel(app) {

    companion object {
        private const val TAG = "DiscoverLiveTabViewModel"
    }

    //仓库管理类
    private var repository: HomeEntranceApi? = null

    // tab 数据
    private val tabsData = MutableLiveData<List<TabEntity>>()
    /**
     * Same object as tabsData, so every postValue on tabsData reaches observers obtained from
     * getLivePageTabs().
     */
    private val livePageTabs: MutableLiveData<List<TabEntity>> = tabsData

    fun getLivePageTabs() = livePageTabs

    /**
     * 初始化仓库
     */
    fun init() {
        repository = DiscoverContentRepositoryImpl()
    }

    /**
     * 拉取列表数据
     */
    fun load() {
        loadTopWithTabs(LoadState.Init.instance)
    }

    /**
     * 刷新：重新拉取列表数据
     */
    fun refresh() {
        loadTopWithTabs(LoadState.Refresh.instance)
    }

    /**
     * 拉取tab
     * @param type: LoadState
     */
    private fun loadTopWithTabs(type: LoadState) {
        Logger.i(TAG, "pageType:loadTopWithTabs() called with: type = $type")

        // The !! throws if repository is still null, so init() must be called before load() or
        // refresh().
        addDisposable(
            repository?.loadTabList(type)?.map { tabData ->
                Logger.i(TAG, "loadTopWithTabs() called with: $type tabData = $tabData")
                tabData

            }!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d(TAG, "#tabId# loadTopWithTabs success!!")
                    Logger.d(TAG, "TopWithTabs")
                    tabsData.postValue(filterListByLoginStatus(it))
                }, {
                    // On error an empty list is posted, so observers still get a value and can
                    // clear the tabs instead of waiting.
                    tabsData.postValue(arrayListOf())
                    Logger.d(TAG, "#tabId# loadTopWithTabs failed!!")
                    Logger.e(TAG, "TopWithTabs failed", it)
                })
        )
    }

    /**
     * When logged out, tabs with id 2800 are dropped, e.g. ids [1, 2800, 3] become [1, 3]; when
     * logged in, the list is returned unchanged.
     */
    private fun filterListByLoginStatus(tabs: List<TabEntity>): List<TabEntity> {
        if (!isLogin()) {
            return tabs.filter { it.id != 2800 }.toMutableList()
        }
        return tabs
    }

    private fun isLogin(): Boolean {
        return LoginManager.isLoggedIn()
    }
}
