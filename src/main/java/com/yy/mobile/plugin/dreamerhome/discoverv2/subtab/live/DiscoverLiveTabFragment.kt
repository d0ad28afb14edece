/*
 * Hosts a tab strip and a ViewPager of live sub-tabs. onViewCreated must run initView, initData
 * and initListener in that order, because the observer and listeners use the views and adapters
 * that initView creates. The view model sends the tab list through LiveData. handleLiveTabs then
 * picks the tab to select, fills the navigator and pager adapters and posts refresh and selection
 * events. When the user swipes, the new tab id is saved, posted and reported to statistics. A
 * refresh runs on the first resume and again on every DiscoverEventHolder event.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.discover.DiscoverPageType
import service.ServiceLocator
import statistic.StatisticApi
import com.yy.core.home.bean.TabEntity
import com.yy.mobile.EventBus
import com.yy.mobile.lifecycle.LifecycleViewModels
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.DiscoverLiveTabPagerAdapter
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.LiveTabNavigatorAdapter
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.RecycleViewProvider
import com.yy.mobile.plugin.dreamerhome.discoverv2.viewmodel.DiscoverLiveTabViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.widget.FixedNoDataViewPager
import discover.event.DiscoverEventHolder
import discover.event.DiscoverRefreshLiveTabEvent
import discover.event.SelectedTabEvent
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DiscoverLiveTabFragment : BaseMainFragment(), RecycleViewProvider {

    companion object {
        private const val TAG = "DiscoverLiveTabFragment"

        fun newInstance(): DiscoverLiveTabFragment = DiscoverLiveTabFragment()
    }

    private var tabContainer: RelativeLayout? = null
    private var tabIndicator : MagicIndicator? = null
    private var livePager : FixedNoDataViewPager? = null

    private var navigator: CommonNavigator? = null
    private var navigatorAdapter: LiveTabNavigatorAdapter? = null
    private var pagerAdapter : DiscoverLiveTabPagerAdapter? = null

    private var viewModel: DiscoverLiveTabViewModel? = null

    private var firstResume = true
    /**
     * -1 means no tab is chosen yet. Once it is set, later tab lists keep it and do not pick the
     * default again.
     */
    private var selectTabId = -1

    /**
     * Returns only the RecyclerViews of pager fragments that implement LiveTabProvider and return
     * a non-null view. The list is empty before the adapter exists.
     */
    override fun getRecycleView(): MutableList<RecyclerView> {
        val recycles = mutableListOf<RecyclerView>()
        pagerAdapter?.getTabFragments()?.values?.forEach {
            if(it is LiveTabProvider) {
                it.getRecycleView()?.let { view ->
                    recycles.add(view)
                }
            }
        }
        return recycles
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tabs_fragment_discover_tab_live, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume refreshes. initData has already called load, and later resumes do
        // not reload.
        if(firstResume){
            viewModel?.refresh()
            firstResume = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initListener()
    }

    private fun initData() {
        viewModel = LifecycleViewModels.get(this).get(DiscoverLiveTabViewModel::class.java).also {
            it.init()
        }
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed, not
        // the fragment.
        viewModel?.getLivePageTabs()?.observe(viewLifecycleOwner, Observer { liveTabs -> handleLiveTabs(liveTabs) })
        viewModel?.load()
    }

    private fun handleLiveTabs(liveTabs: List<TabEntity>) {
        Logger.info(TAG, "initData LivePageTabs=$liveTabs ")
        // An empty list only hides the strip. The pager and navigator keep any tabs they already
        // have.
        if(liveTabs.isNotEmpty()){
            showView(tabContainer)

            if(selectTabId == -1){
                selectTabId = getDefaultPickTabId(liveTabs)
            }

            Logger.info(TAG, "initData pickTabId=$selectTabId")
            setUpTabs(liveTabs)
            // Both events are posted for the chosen id each time a non-empty list arrives, not
            // only on the first load.
            EventBus.getDefault().post(DiscoverRefreshLiveTabEvent(selectTabId))
            EventBus.getDefault().post(SelectedTabEvent(selectTabId))
        }else{
            hideView(tabContainer)
        }
    }

    private fun getDefaultPickTabId(livePageTabs: List<TabEntity>): Int {
        val cacheLastSubTabId = DiscoverLiveTabConfig.INSTANCE.lastSubTabId
        // A stored 0 counts as "nothing saved". Any other stored id is reused only if it is present
        // in this list; otherwise the default pick below applies.
        return if(cacheLastSubTabId != 0 && livePageTabs.any { it.id == cacheLastSubTabId }){
            cacheLastSubTabId
        }else{
            // Example with nothing saved: ids [2800, 5, 7] give 5, [3, 2800] give 3, and a single
            // [2800] gives 2800. Callers must pass a non-empty list.
            val firstTabId = if(livePageTabs.size >= 2 && livePageTabs[0].id == 2800){
                livePageTabs[1].id
            }else{
                livePageTabs[0].id
            }
            firstTabId
        }
    }

    /**
     * Example: selectTabId 7 with ids [2800, 5, 7] gives 2. An id that is missing or not positive
     * gives 0. If ids repeat, the last match wins.
     */
    private fun getSelectTabIndex(liveTabs: List<TabEntity>): Int {
        var selectIndex = 0
        if(selectTabId > 0){
            liveTabs.forEachIndexed { index, tabEntity ->
                if(tabEntity.id == selectTabId){
                    Logger.info(TAG,"getSelectTabIndex selectIndex:$index")
                    selectIndex = index
                }
            }
        }
        return selectIndex
    }

    private fun initListener() {
        livePager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                Logger.info(TAG, "onPageSelected->$position")
                // Becomes -1 when the adapter has no tab at this position. That -1 is still saved
                // and posted.
                selectTabId = pagerAdapter?.getTab(position)?.id ?: -1
                DiscoverLiveTabConfig.INSTANCE.saveLastSubTabId(selectTabId)
                EventBus.getDefault().post(SelectedTabEvent(selectTabId))
                reportWellatoTabItemClick(pagerAdapter?.getTab(position))
            }
        })

        // Any DiscoverEventHolder event triggers a refresh, whatever it holds. The subscription is
        // handed to addDisposable.
        addDisposable(EventBus.getDefault().toObservable(DiscoverEventHolder::class.java).subscribe {
            onTabRefreshEvent(it)
        })
    }

    private fun onTabRefreshEvent(it: DiscoverEventHolder) {
        viewModel?.refresh()
    }



    private fun initView(view: View) {
        tabContainer = view.findViewById(R.id.tab_container)
        tabIndicator = view.findViewById(R.id.tab_indicator)
        livePager = view.findViewById(R.id.live_view_pager)
        // The child fragment manager makes the tab pages children of this fragment.
        pagerAdapter = DiscoverLiveTabPagerAdapter(childFragmentManager, DiscoverPageType.Discover.instance)
        livePager?.adapter = pagerAdapter
        navigator = CommonNavigator(requireContext())
        navigatorAdapter = LiveTabNavigatorAdapter(livePager)
        navigator?.adapter = navigatorAdapter
        tabIndicator?.navigator = navigator
        // After this bind, pager scrolls and selections move the indicator.
        ViewPagerHelper.bind(tabIndicator, livePager)
    }

    private fun reportWellatoTabItemClick(item: TabEntity?) {
        item?.let { tabEntity ->
            val map = mutableMapOf<String, String>()
            map["wtfall_tab_id"] = tabEntity.id.toString() + ""
            // The tab id is sent as a string under wtfall_tab_id.
            ServiceLocator.get(StatisticApi::class.java).sendEventStatistic("11402", "0002", map)
        }

    }

    private fun setUpTabs(liveTabs: List<TabEntity>) {
        if (liveTabs.isNotEmpty()) {
            navigatorAdapter?.setList(liveTabs)
            pagerAdapter?.setTabs(liveTabs)
            // The limit equals the tab count, so the ViewPager keeps every tab page alive rather
            // than recreating pages on swipe.
            livePager?.setOffscreenPageLimit(liveTabs.size)
            val selectIndex = getSelectTabIndex(liveTabs)
            // Changing the page fires onPageSelected, which saves the id, posts SelectedTabEvent
            // again and sends the statistic.
            if(livePager?.currentItem != selectIndex){
                Logger.info(TAG,"need setup tab")
                livePager?.currentItem = selectIndex
            }
            // The indicator is told directly, because no page-change callback fires when the pager
            // is already at this index.
            tabIndicator?.onPageSelected(selectIndex)
        }
    }


}
