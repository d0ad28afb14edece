/*
 * Drives the discover tab: a six-column grid of mixed item types fed by a lifecycle view model, a
 * top function strip, a draggable pendant area, and a popup that can open when a countdown fires.
 * Loading starts in onViewCreated once teenager mode has been read. It then passes a network
 * check, picks a cached or last-known location and asks the view model to load. The list observer,
 * registered in onCreate, fills the adapter and chooses the status layout. Location events can
 * trigger one extra reload with fresh coordinates. Visibility callbacks start or stop the popup
 * countdown, and login, logout, channel exit and entry-click handlers refresh red dots.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew

import discover.event.DiscoverEventMarker

import navrest.NavRestService

import events.LocationEvent

import service.ServiceLocator

import navigation.ChannelNavigator

import event.ChannelExitEvent
import event.LoginSucceedEvent
import event.LogoutEvent

import pendantrequest.HomePendantRequest

import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.core.auth.LoginChecker
import com.yy.core.wellato.WellatoReporter
import com.yy.core.home.HomePrivaZoPopupManager
import com.yy.core.home.bean.CategoryType
import com.yy.core.profile.LocationInfo
import com.yy.mobile.EventBus
import com.yy.mobile.lifecycle.LifecycleViewModels
import com.yy.mobile.pendantview.provider.AudioPlayerHelper
import com.yy.mobile.pendantview.widget.DraggedLayout
import com.yy.mobile.plugin.dreamerhome.discovernew.adapter.DiscoverNewAdapter
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhome.discovernew.viewmodel.DiscoverNewViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.widget.pendent.viewmodel.LorbeViaViewModel
import com.yy.peiwan.widget.topview.TopViewListener
import com.yy.peiwan.widget.topview.entity.DataItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.tabs_fragment_discover_new.*

import test.dreamer.mobile.pendantview.ColorUtilsKt
import test.dreamer.mobile.pendantview.DateUtil
import test.dreamer.mobile.pendantview.LoadMoreLayout
import test.dreamer.mobile.pendantview.PendantItem

import statistic.StatisticApi
import teenager.TeenagerModeEvent
import teenager.TeenagerModeManager
import location.LocationManagerKey

class DiscoverNewFragment : BaseMainFragment(),
    ChannelNavigator, OnRefreshListener {

    companion object{
    }

    /**
     * Set in onCreate through initSubscribe, so it is non-null before any view callback runs.
     */
    private var viewModel: DiscoverNewViewModel? = null
    /**
     * Built in initView; its current data decides whether a failed or empty load shows a status
     * layout or leaves the old list on screen.
     */
    private var adapter: DiscoverNewAdapter? = null
    /**
     * Cached location passed to loads. It is filled by a successful location event, or on demand
     * from the location manager while still null. It can stay null and is then passed on as is.
     */
    private var locationInfo: LocationInfo? = null
    /**
     * Read in onViewCreated and updated by teenager mode events; while true, the page is covered
     * and refresh is disabled.
     */
    private var teenagerModeOpen = false
    private var draggedLayout: ViewGroup? = null
    private var pendentViewModel: LorbeViaViewModel? = null
    private var pendantManager : DateUtil? = null
    /**
     * Created lazily on the first countdown callback, so hiding before then does nothing.
     */
    private var privaZoManager : HomePrivaZoPopupManager? = null
    /**
     * Created once on first bind and reused when the fragment binds again after an unbind.
     */
    private var eventBinder : EventBinder?= null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscriptions start before any view exists. The LiveData observer only delivers once the
        // fragment is at least started, which comes after onViewCreated has built the views it
        // touches.
        initSubscribe()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.tabs_fragment_discover_new, container, false)
    }


    override fun onDestroy() {
        // Location updates are stopped only when the fragment itself is destroyed, not when its
        // view is destroyed.
        super.onDestroy()
        (ServiceLocator.getService(LocationManagerKey::class.java) as LocationManagerKey).stopLocationNoReport()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEventBind() {
        super.onEventBind()
        if(eventBinder == null) {
            eventBinder = DiscoverNewEventProxy()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.d("DiscoverNewFragment", "onHiddenChanged hidden: $hidden")
        // Showing the tab sends the same page statistic that onViewCreated and setUserVisibleHint
        // send.
        if (!hidden) {
            //进入发现页面统计
            (ServiceLocator.getService(StatisticApi::class.java) as StatisticApi).sendEventStatistic("11401", "0001")
        }
        if(hidden) {
            // Uses a safe call because the fragment can be hidden after its view is gone. Hiding
            // stops the countdown and closes any open popup.
            fl_container?.setNeedCountDown(false)
            tryHidePrivaZo()
        } else {
            // When the tab is shown, the countdown runs only while HomePrivaZoPopupManager reports
            // that the popup was not shown today.
            fl_container.setNeedCountDown(!HomePrivaZoPopupManager.isTodayShowed())
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing mirrors hiding: the countdown stops and any popup is closed.
        fl_container.setNeedCountDown(false)
        tryHidePrivaZo()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull to refresh goes through the same network check as the first load, with isFirstLoad
        // false.
        checkLoadData(false)
    }


    override fun onResume() {
        super.onResume()
        // A hidden fragment still receives onResume, so the countdown restarts only for the
        // visible tab.
        if(!isHidden()) {
            fl_container.setNeedCountDown(!HomePrivaZoPopupManager.isTodayShowed())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Teenager state must be read before initData, which branches on it. initView must also
        // come before initData, because loading reads the adapter's data and the refresh layout.
        teenagerModeOpen = (ServiceLocator.getService(TeenagerModeManager::class.java) as TeenagerModeManager).getTeenagerModeOpenState()
        (ServiceLocator.getService(StatisticApi::class.java) as StatisticApi).sendEventStatistic("11401", "0001")
        initView()
        initPendantByPendantModule()
        initData()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            (ServiceLocator.getService(StatisticApi::class.java) as StatisticApi).sendEventStatistic("11401", "0001")
        }
    }

    private fun initData(){
        // In teenager mode nothing loads. The teenager status covers the page and both refresh
        // gestures stay off until a teenager mode event changes that.
        if(teenagerModeOpen){
            showTeenagerStatus(rl_root_layout_discover)
            smartRefreshLayout.setEnableRefresh(false)
            smartRefreshLayout.setEnableLoadMore(false)
        } else {
            checkLoadData(true)
        }
    }

    //初始化挂件
    private fun initPendantByPendantModule() {
        Logger.i("DiscoverNewFragment", "initPendantByPendantModule")
        // Posted to the handler so the pendant lookup and attach run after the current message,
        // with the inflated view already in place.
        handler.post {
            draggedLayout = view?.findViewById<DraggedLayout>(R.id.pendant_module_view)
            pendantManager = LoadMoreLayout.create()
                .with(childFragmentManager)
                .into (R.id.pendant_module_view)
                .type(7)
                .listener(getPendantListener())
                .attach()
            // The request key joins the prefix 2 with the discover category value; for example, a
            // value of 5 gives "2-5".
            val loader = HomePendantRequest("2-${CategoryType.Discover.value}", 0)
            pendantManager?.show(loader)
        }
    }

    private fun initSubscribe() {
        viewModel = LifecycleViewModels[this].get(DiscoverNewViewModel::class.java)

        // Every emission finishes the refresh, but adapter data is replaced only for a non-empty
        // list. A null or empty list keeps the old items, and showStatusLayout shows a status only
        // when the adapter is still empty.
        viewModel!!.getMldEntityList().observe(this, Observer {
            smartRefreshLayout.finishRefresh()
            if(it != null && it.size > 0) {
                adapter?.setNewInstance(it)
                adapter?.notifyDataSetChanged()
            }
            showStatusLayout()
        })

        // Events are handled on the main thread because the handler writes fields and can start a
        // load. The subscription is kept with the fragment's disposables.
        addDisposable(EventBus.instance().observe(LocationEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Only code 0 with non-null info updates the cached location; any other event
                // leaves the previous value.
                if(it.code == 0) {
                    it.info?.let {
                        locationInfo = it
                        // The initial load does not clear pendingFirstLoad. The first usable
                        // location event therefore reloads once with fresh coordinates, and later
                        // events only update the cache. In teenager mode the flag stays set, so
                        // the reload waits for a later event.
                        if(pendingFirstLoad && !teenagerModeOpen) {
                            pendingFirstLoad = false
                            checkLoadData(false)
                        }
                    }
                }
            }))
    }

    private fun initView() {
        // When the container's countdown fires, the popup manager is created if needed and asked
        // to show its dialog.
        fl_container.setCountdown {
            tryShowPrivaZo()
        }

        adapter = DiscoverNewAdapter(this@DiscoverNewFragment)
        // The grid has 6 spans. Full-width items take 6, two-per-row entries take 3 and
        // three-per-row entries take 2, so three LINE_THREE items fill one row as 2+2+2.
        rcv_discover.layoutManager =
            GridLayoutManager(
                context,
                6
            ).also { lm ->
                lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Any view type not listed throws, so a new item type in the adapter needs
                        // a span size here before it can be laid out.
                        when (adapter!!.getItemViewType(position)) {
                            DiscoverItemNewType.ITEM_TYPE_QUICK_ENTRY_SCROLL.type,
                            DiscoverItemNewType.ITEM_TYPE_TITLE.type,
                            DiscoverItemNewType.ITEM_TYPE_RANK_ENTRANCE.type,
                            DiscoverItemNewType.ITEM_TYPE_NEAR_LIVE.type,
                            DiscoverItemNewType.ITEM_TYPE_DYNAMIC_SQUARE.type,
                            DiscoverItemNewType.ITEM_TYPE_AWESOME_ACTIVITY.type,
                            DiscoverItemNewType.ITEM_TYPE_TOP_BANNER.type -> return 6
                            DiscoverItemNewType.ITEM_TYPE_QUICK_ENTRY_LINE_TWO.type -> return 3
                            DiscoverItemNewType.ITEM_TYPE_QUICK_ENTRY_LINE_THREE.type -> return 2
                            else -> throw IllegalArgumentException("DiscoverNewAdapter的ItemProvider对不上")
                        }
                    }
                }
            }
        discover_top_view.setTopViewListener(topViewBussListener())
        // Spacing values are converted from dp and truncated by toInt; for example, 15dp at
        // density 2.75 gives 41 px, not 41.25.
        rcv_discover.addItemDecoration(
            HomeTabGridSpacingItemDecoration(
                15f.dp2px().toInt(),
                6f.dp2px().toInt(),
                8f.dp2px().toInt(),
                false
            )
        )
        rcv_discover.adapter = adapter!!
        // Load-more is disabled and its listener does nothing, so only pull to refresh reloads.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener(this)
        smartRefreshLayout.setOnLoadMoreListener { }
    }

    private fun checkLoadData(isFirstLoad: Boolean) {
        // When checkNetToast returns false, the refresh ends as failed. The no-network status
        // appears only if the adapter has nothing to show, so an already loaded list stays
        // visible.
        if(!checkNetToast()) {
            smartRefreshLayout.finishRefresh(false)
            if(adapter?.data.isNullOrEmpty()) {
                showNoNetWork()
            }
        } else {
            // The manager's last location is used only when nothing is cached, so a location taken
            // from an event wins. The result may still be null.
            if(locationInfo == null) {
                locationInfo = (ServiceLocator.getService(LocationManagerKey::class.java) as LocationManagerKey).getLastLocationInfo()
            }
            loadDataByLocation(locationInfo, isFirstLoad)
        }
    }


    /**
     * Initialized with the other properties during construction, so it is already true when
     * onCreate subscribes to location events. Only the location handler clears it.
     */
    private var pendingFirstLoad = true
    private fun loadDataByLocation(locationInfo: LocationInfo?, isFirstLoad: Boolean) {
        // Clears any status overlay before loading. The list observer restores a status if the
        // adapter is still empty afterwards.
        hideStatus(rl_root_layout_discover)
        viewModel?.loadData2(locationInfo, isFirstLoad)
        pendentViewModel?.requestData("EXPLORE_WIDGET_BANNER_KEY")
    }


    /**
     * Runs after each list emission. With an empty adapter, it shows the container with the empty
     * status when the network is up, or the no-network status otherwise.
     */
    private fun showStatusLayout() {
        smartRefreshLayout.finishRefresh()
        if(adapter?.data.isNullOrEmpty()) {
            rl_root_layout_discover.visibility = View.VISIBLE
            if(isNetworkAvailable()) {
                showEmptyStatus(rl_root_layout_discover)
            } else {
                showNoNetStatus(rl_root_layout_discover)
            }
        } else {
            hideStatus()
            rl_root_layout_discover.visibility = View.GONE
        }

    }

    /**
     * A pendant click opens the item link. If the navigation API says the link needs login, the
     * navigation is handed to the login check. The other callbacks add nothing.
     */
    private fun getPendantListener(): ColorUtilsKt {
        return object : ColorUtilsKt{
            override fun onClickItem(position: Int, item: PendantItem, helper: AudioPlayerHelper?) {
                val goBannerLink: () -> Unit = {
                    (DartsApi.getDartsNullable<DreamerNavigationUtilApi>(DreamerNavigationUtilApi::class.java)).link(getActivity(), item.link)
                }
                if (!(DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)).linkIsCanNoLogin(item.link)) {
                    // goBannerLink is passed to the login check tagged 11001_0002 instead of
                    // running immediately.
                    LoginChecker.jumpToLogin(goBannerLink, "11001_0002")
                } else {
                    goBannerLink.invoke()
                }
            }

            override fun onItemExposed(position: Int, item: PendantItem) {
            }

            override fun onPendantDragged(item: PendantItem) {
                super.onPendantDragged(item)
            }

            override fun onFirstPendantCreateSuccess() {
            }

        }
    }

    private fun topViewBussListener(): TopViewListener {
       return object : TopViewListener {

            override fun onChildAdded(view: View, index: Int, data: DataItem?) {
            }

            override fun onChildRemoved(view: View, index: Int, data: DataItem?) {
                super.onChildRemoved(view, index, data)
            }

            /**
             * Exposure of the top strip is reported with the anchor uid string exactly as
             * received.
             */
            override fun onUpdateViewReport(anchorUids: String) {
                (ServiceLocator.getService(StatisticApi::class.java) as StatisticApi).sendEventStatistic("12101", "0001", mapOf(
                    "func_exp_list" to anchorUids))
            }

            override fun onImageItemClick(view: View, position: Int, data: DataItem?) {
                // A click first passes the login check tagged 12101_0002. Inside it, the teenager
                // state is read fresh from the manager, not from the cached field.
                LoginChecker.jumpToLogin({
                val teenagerSvc = ServiceLocator.getService(TeenagerModeManager::class.java) as TeenagerModeManager
                    if(teenagerSvc.getTeenagerModeOpenState()) {
                        teenagerSvc.showTeenagerModeLimitDialog(context)
                    } else {
                        (ServiceLocator.getService(DreamerNavigationUtilApi::class.java) as DreamerNavigationUtilApi).link(context as? Activity, data?.functionLink)
                        // The in-page index comes from the view's tag and falls back to 0 when the
                        // tag is missing or not an Int. position is sent as the page index.
                        val index = view.tag as? Int ?: 0
                        (ServiceLocator.getService(StatisticApi::class.java) as StatisticApi).sendEventStatistic("12101", "0002", mapOf(
                            "func_id" to data?.id?.toString(),
                            "func_page" to position.toString(),
                            "func_pstn" to index.toString()
                        ))
                    }
                }, "12101_0002")
            }
        }
    }

    private fun tryHidePrivaZo() {
        privaZoManager?.hideDialog()
    }

    private fun tryShowPrivaZo() {
        // The manager is created on first use and kept for later show and hide calls.
        if(privaZoManager == null) {
            privaZoManager = HomePrivaZoPopupManager()
        }
        privaZoManager?.tryToShowDialog(getActivity())
    }

    /**
     * Entry clicks, channel exit, login and logout all end in the same red-dot refresh on the view
     * model.
     */
    fun onFastEntryClicked(event: DiscoverEventMarker) {
        Logger.d("DiscoverNewFragment", "收到FastEntryClickedEvent")
        viewModel?.refreshRedDot2()
    }

    fun onReceiveKickOffEventArgs(args: ChannelExitEvent) {
        Logger.d("DiscoverNewFragment", "收到IAuthNotify_onKickOff_EventArgs")
        viewModel?.refreshRedDot2()
    }


    fun onReceiveLoginSucceedEventArgs(args: LoginSucceedEvent) {
        Logger.d("DiscoverNewFragment", "收到IAuthNotify_onLoginSucceed_EventArgs")
        viewModel?.refreshRedDot2()
    }

    fun onReceiveLogoutEventArgs(args: LogoutEvent) {
        Logger.d("DiscoverNewFragment", "收到IAuthNotify_OnLogoutEventArgs")
        viewModel?.refreshRedDot2()
    }

    /**
     * Dismisses the community red dot and reports level 2 for the follow tab red dot.
     */
    fun onRedDotDismiss(args: NavRestService) {
        Logger.d("DiscoverNewFragment", "收到OnInCommunityFocusTab")
        viewModel?.dismissCommunityRedDot()
        WellatoReporter.Builder().report(mutableMapOf("follow_tab_red_lvl" to "2"))
    }

    fun onTeenagerModeStateChangeEvent(event: TeenagerModeEvent) {
        // The status container is made visible in both cases. The field is updated last, after the
        // page is either locked or cleared and reloaded through onRefresh.
        rl_root_layout_discover.visibility = View.VISIBLE
        if(event.isOpen) {
            smartRefreshLayout.setEnableRefresh(false)
            smartRefreshLayout.setEnableLoadMore(false)
            showTeenagerStatus(rl_root_layout_discover)
        } else {
            // Turning teenager mode off re-enables refresh only; load-more stays off, as set by
            // initView.
            smartRefreshLayout.setEnableRefresh(true)
            hideTeenagerStatus(rl_root_layout_discover)
            onRefresh(smartRefreshLayout)
        }
        teenagerModeOpen = event.isOpen
    }

    override fun handleStatusBar(container: View?, totalStatusBarHmi: Int) : Boolean {
        // Adds the status bar height on top of the current top padding, so each call moves content
        // further down. It always returns true.
        container?.apply {
            setPadding(
                paddingLeft,
                paddingTop + totalStatusBarHmi,
                paddingRight,
                paddingBottom
            )
        }
        return true
    }

    override fun showNoNetWork() {
        // Shows the no-network status only while the network is actually unavailable; otherwise it
        // does nothing.
        if (!isNetworkAvailable()) {
            rl_root_layout_discover?.visibility = View.VISIBLE
            super.showNoNetStatus(rl_root_layout_discover)
        }
    }

    /**
     * ChannelNavigator callers get this fragment itself.
     */
    override fun getFragment(): Fragment {
        return this
    }
}
