/*
 * Builds a discover page that pairs a collapsible list of top items with a swipeable set of
 * sub-tab pages, a tab indicator and pull-to-refresh. onViewCreated runs initView to create the
 * views and adapters, then initData, which gets the view model, observes its combined
 * top-items-and-tabs data and starts the first load. Each emission hides the loading view, ends
 * any refresh, and fills the top list and the sub-tabs. Later refreshes come from a pull gesture,
 * login and logout events, the fragment being shown again, or a resume after the first data has
 * arrived. The isFirstLoad flag is shared between the observer and onResume, and the view fields
 * must be set before the observer fires.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2

import app.discover.DiscoverPageType
import discover.event.DiscoverEventHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout as LoadMoreLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import event.LogoutEvent
import event.LoginSucceedEvent
import statistic.StatisticApi
import service.ServiceLocator

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.android.sniper.api.event.EventBinder
import com.yy.core.discover.bean.TabItemData
import com.yy.core.home.HomePrivaZoPopupManager
import com.yy.mobile.EventBus
import com.yy.mobile.lifecycle.LifecycleViewModels
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.DiscoverSubTabAdapter
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.DiscoverTopAdapter
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.SubTabNavigatorAdapter
import com.yy.mobile.plugin.dreamerhome.discoverv2.viewmodel.DiscoverPageViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.DividerItemDecoration
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.KtExtentionsUtil
import com.yy.peiwan.widget.FixedNoDataViewPager
import com.yy.peiwan.widget.TouchCountDownFrameLayout

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Implements OnRefreshListener so that a pull on the SmartRefreshLayout, a login and a logout all
 * go through the same onRefresh path.
 */
class DiscoverFragmentV2 : BaseMainFragment(), OnRefreshListener {

    private var magicIndicator: MagicIndicator? = null        // tab视图
    private var commonNavigator: CommonNavigator? = null
    /**
     * Receives the same tab list as subTabAdapter, so the indicator titles and the pages stay
     * index-aligned.
     */
    private var tabNavigatorAdapter: SubTabNavigatorAdapter? = null

    private var viewPager: FixedNoDataViewPager? = null       // 一级tab加载的fragment容器

    private var subTabAdapter: DiscoverSubTabAdapter? = null

    private var toolbarLayout: CollapsingToolbarLayout? = null
    private var topRecyclerView: RecyclerView? = null

    private var refreshLayout: SmartRefreshLayout? = null
    private var topAdapter: DiscoverTopAdapter? = null

    private var viewModel: DiscoverPageViewModel? = null

    private var privaZoPopupManager: HomePrivaZoPopupManager? = null
    private var eventBinder: EventBinder? = null

    private val TAG = DiscoverFragmentV2::class.java.simpleName
    /**
     * Stays true until the view model first emits, so onResume does not trigger a refresh on top
     * of the initial load.
     */
    private var isFirstLoad = true

    /**
     * The observer is registered before loadData so that the result of that first load is
     * delivered to it, and it is tied to viewLifecycleOwner so it stops when the view is
     * destroyed.
     */
    private fun initData() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "initData")
        viewModel = LifecycleViewModels.of(this).get(DiscoverPageViewModel::class.java)
        // The page type must be set before load or refresh is called on the view model.
        viewModel!!.init(DiscoverPageType.Discover.instance)
        viewModel?.getTopItemWithTabs()?.observe(viewLifecycleOwner) { pair ->
            LogInjectManager.info("Inject_DiscoverFragmentV2", "initData\$lambda-1", this@DiscoverFragmentV2, pair)
            isFirstLoad = false
            val topItemList = pair.first
            val tabConfig = pair.second
            Logger.info(TAG, "topItemList=$topItemList ,tabConfig=$tabConfig ")

            // Removes the loading view that loadData put up on the same container.
            hideLoadingView(view?.findViewById<RelativeLayout>(R.id.fl_error_retry))

            // Called on every emission, so the pull-to-refresh animation ends even when the update
            // was not started by a pull.
            refreshLayout?.finishRefresh()

            topAdapter?.setNewInstance(topItemList.filterIsInstance<MultiItemEntity>().toMutableList())

            // With no top items, the collapsing area is hidden and its top margin set to 1 px.
            // Otherwise it is shown with an 8 dp top margin, converted to pixels.
            if (topItemList.isNullOrEmpty()) {
                toolbarLayout?.visibility = View.GONE
                val params = toolbarLayout?.layoutParams as? AppBarLayout.LayoutParams
                params?.setMargins(0, 1, 0, 0)
                // The params are assigned back so that the changed margins take effect.
                toolbarLayout?.layoutParams = params
            } else {
                toolbarLayout?.visibility = View.VISIBLE
                val params = toolbarLayout?.layoutParams as? AppBarLayout.LayoutParams
                params?.setMargins(0, KtExtentionsUtil.dpToPx(8).toInt(), 0, 0)
                toolbarLayout?.layoutParams = params
            }

            initSubTab(tabConfig!!.filterIsInstance<TabItemData>())
        }
        loadData()
    }

    /**
     * An empty list changes nothing, so the previous tabs stay in place. With 4 tabs, the
     * offscreen limit is 4, which keeps every tab page alive instead of recreating it on swipe.
     * The indicator is shown only when there are at least 2 tabs.
     */
    private fun initSubTab(tabs: List<TabItemData>) {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "initSubTab", tabs)
        if (tabs.isNotEmpty()) {
            viewPager?.offscreenPageLimit = tabs.size
            subTabAdapter?.setList(tabs)
            tabNavigatorAdapter?.setList(tabs)
            magicIndicator?.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Must run before initData because the observer writes into the adapters and views created
     * here.
     */
    private fun initView(view: View) {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "initView", view)
        magicIndicator = view.findViewById(R.id.tab_indicator)
        viewPager = view.findViewById(R.id.viewpager_main_tab)
        // The child fragment manager is used because the sub-tab pages are fragments nested inside
        // this one.
        subTabAdapter = DiscoverSubTabAdapter(childFragmentManager)
        viewPager?.adapter = subTabAdapter

        commonNavigator = CommonNavigator(requireContext()).apply {
            tabNavigatorAdapter = SubTabNavigatorAdapter(viewPager)
            adapter = tabNavigatorAdapter
        }
        magicIndicator?.navigator = commonNavigator

        Logger.info(TAG, "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            viewPager?.offscreenPageLimit = 3
        }

        // Keeps the indicator's selection and scroll position in step with page changes in the
        // pager.
        ViewPagerHelper.bind(magicIndicator, viewPager)

        // Only pull-to-refresh is enabled here, with this fragment as the listener. Nested
        // scrolling is turned off for the refresh layout.
        refreshLayout =
            view.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.apply {
                setEnableLoadMore(false)
                setEnableRefresh(true)
                this.setOnRefreshListener(this@DiscoverFragmentV2)
                setNestedScrollingEnabled(false)
            }

        toolbarLayout = view.findViewById(R.id.toolbar_layout)
        topRecyclerView = view.findViewById(R.id.discover_top_recyclerview)
        topAdapter = DiscoverTopAdapter()
        topRecyclerView?.adapter = topAdapter
        topRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val topDivider = DividerItemDecoration(context, 1)
        val drawable2 = context?.resources?.getDrawable(1074135189)
        // The divider drawable is applied only if the resource lookup returned a value.
        if (drawable2 != null) {
            topDivider.setDrawable(drawable2)
        }
        topRecyclerView?.addItemDecoration(topDivider)
    }

    /**
     * When the network check fails, the refresh is ended as failed and nothing is loaded or shown.
     * Otherwise the loading view is shown, load is called, and 800 ms later a refresh is posted
     * through the fragment's handler.
     */
    private fun loadData() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "loadData")
        if (!checkNetToast()) {
            refreshLayout?.finishRefresh(false)
            return
        }

        showLoadingView(view?.findViewById<RelativeLayout>(R.id.fl_error_retry))

        viewModel?.load()

        handler.postDelayed( {
            LogInjectManager.info("Inject_DiscoverFragmentV2", "loadData\$lambda-2", this@DiscoverFragmentV2)
            refreshTopData()
        }, 800L)

    }

    /**
     * The single place where the view model is asked to refresh. It is used by the delayed post in
     * loadData, onRefresh, showing the fragment again and onResume.
     */
    private fun refreshTopData() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "refreshTopData")
        viewModel?.refresh()
    }

    /**
     * 去尝试隐藏房间引导气泡
     */
    private fun tryHidePrivaZo() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "tryHidePrivaZo")
        privaZoPopupManager?.hideDialog()
    }

    /**
     * Login and logout both re-run onRefresh. refreshLayout is asserted non-null, so these events
     * rely on initView having already run.
     */
    fun onLoginSucceedEvent(@Suppress("UNUSED_PARAMETER") params: LoginSucceedEvent) {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onLoginSucceedEvent", params)
        Logger.info(TAG, "onLoginSucceed")
        onRefresh(refreshLayout!!)
    }

    fun onLogoutEvent(@Suppress("UNUSED_PARAMETER") logoutEvent: LogoutEvent) {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onLogoutEvent", logoutEvent)
        Logger.info(TAG, "onLogoutEvent")
        onRefresh(refreshLayout!!)
    }



    /**
     * Acts only when no network is available. It makes the retry container visible before the base
     * class fills it with the network error view.
     */
    override fun showNoNetWork() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "showNoNetWork")
        val isNetWorkAvailable = isNetworkAvailable()
        if (!isNetWorkAvailable) {
            view?.findViewById<RelativeLayout>(R.id.fl_error_retry)?.visibility = View.VISIBLE
            super.showNetworkErrorView(view?.findViewById<RelativeLayout>(R.id.fl_error_retry))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onCreateView", inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.tabs_fragment_discover_v2, container, false)
    }

    override fun onDestroyView() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onDestroyView")
        super.onDestroyView()
    }

    /**
     * The event proxy is created once and then reused across later bind and unbind cycles.
     */
    override fun onEventBind() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onEventBind")
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = DiscoverFragmentEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onEventUnBind")
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * When hidden, the countdown stops and the guide popup is dismissed. When shown again, a
     * statistic is sent, the countdown restarts only if the popup has not been shown today, and
     * the top data is refreshed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onHiddenChanged", hidden)
        super.onHiddenChanged(hidden)
        Logger.info(TAG, "onHiddenChanged hidden: $hidden")
        if (hidden) {
            view?.findViewById<TouchCountDownFrameLayout>(R.id.fl_container)?.setNeedCountDown(false)
            tryHidePrivaZo()
        } else {
            ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("11401", "0001")

            view!!.findViewById<TouchCountDownFrameLayout>(R.id.fl_container)
                .setNeedCountDown(!HomePrivaZoPopupManager.isTodayShowed())

            refreshTopData()
        }
    }

    /**
     * Repeats the hidden-state cleanup so the countdown and the popup do not outlive the paused
     * screen.
     */
    override fun onPause() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onPause")
        super.onPause()
        view!!.findViewById<TouchCountDownFrameLayout>(R.id.fl_container).setNeedCountDown(false)
        tryHidePrivaZo()
    }

    /**
     * Besides refreshing the view model, it posts a DiscoverEventHolder on the default EventBus
     * for any subscribers.
     */
    override fun onRefresh(refreshLayout: LoadMoreLayout) {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onRefresh", refreshLayout)
        refreshTopData()

        EventBus.getDefault().post(DiscoverEventHolder())
    }

    /**
     * Does nothing while the fragment is hidden. Before the first emission, only the countdown is
     * set, because the initial load is already running.
     */
    override fun onResume() {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onResume")
        super.onResume()
        if (!isHidden) {
            view!!.findViewById<TouchCountDownFrameLayout>(R.id.fl_container)
                .setNeedCountDown(!HomePrivaZoPopupManager.isTodayShowed())

            if (!isFirstLoad) {
                refreshTopData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "onViewCreated", view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        // The same statistic is also sent from onHiddenChanged and setUserVisibleHint, covering
        // the different ways this page can become visible.
        ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("11401", "0001")
        initView(view)
        initData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        LogInjectManager.info("Inject_DiscoverFragmentV2", "setUserVisibleHint", isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {// 当用户可以看到改fragment时，需要手动调用这个事件上传
            ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("11401", "0001")
        }
    }

}
