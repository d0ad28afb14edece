/*
 * Shows one tab's rows in a two-column grid. onViewCreated builds the adapter, grid and refresh
 * layout, then sets up the view model with this tab's arguments, observes its pages and asks for
 * the first load. Each page either replaces or extends the adapter's list and decides whether
 * load-more stays on. Exposure reporting runs on resume and after each page while the fragment is
 * visible, and is cleared on pause so rows can report again.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.DiscoverPageType
import app.discover.DiscoverVHType
import app.discover.LoadState
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.EventBus
import com.yy.mobile.lifecycle.LifecycleViewModels
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.DiscoverChannelItemAdapter
import com.yy.mobile.plugin.dreamerhome.discoverv2.viewmodel.DiscoverLiveListViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import discover.event.DiscoverEventHolder
import discover.event.DiscoverRefreshLiveTabEvent
import discover.recommend.PageData

/**
 * One live tab's recommend list (a page of DiscoverLiveTabPagerAdapter): room cards two a row with banner
 * rows between them, from DiscoverLiveListViewModel (cached first page, then the network). Pull down refreshes,
 * the end of the list loads the next page while the server has more; the tab's refresh event
 * (DiscoverRefreshLiveTabEvent with this tab id) and the page-wide DiscoverEventHolder refresh it too.
 */
class DiscoverLiveListFragment : BaseMainFragment(), LiveTabProvider {

    companion object {
        private const val TAG = "DiscoverLiveListFragment"
        private const val ARG_POSITION = "position"
        private const val ARG_TAB_ID = "tabId"
        private const val ARG_TAB_NAME = "tabName"
        private const val ARG_PAGE_TYPE = "pageType"
        private const val ARG_STYLE = "style"

        fun newInstance(position: Int, tabId: Int, tabName: String?, pageType: Int, style: Int): DiscoverLiveListFragment =
            DiscoverLiveListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POSITION, position)
                    putInt(ARG_TAB_ID, tabId)
                    putString(ARG_TAB_NAME, tabName)
                    putInt(ARG_PAGE_TYPE, pageType)
                    putInt(ARG_STYLE, style)
                }
            }
    }

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: DiscoverChannelItemAdapter? = null
    private var viewModel: DiscoverLiveListViewModel? = null

    /**
     * Read from the arguments on every access; 0 when there are no arguments.
     */
    private val tabId: Int get() = arguments?.getInt(ARG_TAB_ID) ?: 0

    override fun getRecycleView(): RecyclerView? = recyclerView

    override fun getTabIdentity(): Int = tabId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.tabs_fragment_discover_live_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and the view model both get this same page type.
        val pageType: DiscoverPageType = DiscoverPageType.Discover
        adapter = DiscoverChannelItemAdapter(pageType, tabId)
        recyclerView = view.findViewById<RecyclerView>(R.id.live_list_recycler).also {
            // two room cards a row; a banner row takes the whole width
            it.layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (adapter?.data?.getOrNull(position)?.itemType == DiscoverVHType.ViewType6.value) 1 else 2
                }
            }
            it.adapter = adapter
        }
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.live_list_refresh).apply {
            setEnableRefresh(true)
            // Load-more starts off; onPage turns it on only when a page reports more.
            setEnableLoadMore(false)
            // These listeners use a safe call, so a gesture before the view model is assigned
            // below does nothing.
            setOnRefreshListener { viewModel?.refreshData() }
            setOnLoadMoreListener { viewModel?.loadMore() }
        }
        viewModel = LifecycleViewModels.of(this).get(DiscoverLiveListViewModel::class.java).also {
            // Without arguments the tab name falls back to an empty string and the style to 1.
            it.init(tabId, arguments?.getString(ARG_TAB_NAME) ?: "", pageType, arguments?.getInt(ARG_STYLE) ?: 1)
        }
        viewModel?.itemList?.observe(viewLifecycleOwner) { onPage(it) }
        // Only events carrying this fragment's tab id refresh it, while any DiscoverEventHolder
        // event below refreshes every tab.
        addDisposable(EventBus.getDefault().toObservable(DiscoverRefreshLiveTabEvent::class.java).subscribe {
            if (it.tabId == tabId) viewModel?.refreshData()
        })
        addDisposable(EventBus.getDefault().toObservable(DiscoverEventHolder::class.java).subscribe {
            viewModel?.refreshData()
        })
        // The first load passes LoadState.Init.instance, while pull-down and event refreshes use
        // refreshData's default.
        viewModel?.refreshData(LoadState.Init.instance)
    }

    private fun onPage(page: PageData) {
        // A page with null data changes neither the list nor the refresh layout's spinners.
        val rows = page.getData() ?: return
        Logger.info(TAG, "tab $tabId: ${rows.size} rows, loadMore=${page.isLoadMore()}, hasMore=${page.isHasMore()}")
        // Rows that are not MultiItemEntity are dropped, so the logged count can exceed the rows
        // shown.
        val items = rows.filterIsInstance<MultiItemEntity>()
        // Load-more pages are appended; any other page replaces the whole list.
        if (page.isLoadMore()) adapter?.addData(items) else adapter?.setList(items)
        // Both spinners are finished on every page, because either a refresh or a load-more may be
        // pending.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        refreshLayout?.setEnableLoadMore(page.isHasMore())
        // Rows are reported here only while the fragment is resumed and shown; onResume covers the
        // other case.
        if (isResumed && !isHidden) reportVisibleRows()
    }

    override fun onResume() {
        super.onResume()
        reportVisibleRows()
    }

    override fun onPause() {
        super.onPause()
        // Clearing lets the same rows be reported again on the next resume.
        adapter?.clearReport()
    }

    /** Exposure of the rows on screen (the adapter reports each row once until cleared). */
    private fun reportVisibleRows() {
        // GridLayoutManager extends LinearLayoutManager, so the cast succeeds for the grid set
        // above.
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // Both positions are -1 when nothing is laid out, for example on an empty list, and then
        // nothing is reported.
        if (first >= 0 && last >= first) adapter?.resumeReportBy(first, last)
    }

    override fun onDestroyView() {
        // The adapter is released before the base class tears the view down.
        adapter?.release()
        super.onDestroyView()
    }
}
