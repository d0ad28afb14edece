/*
 * Shows a paged list of collected channels in a RecyclerView, with pull-to-refresh and load-more.
 * A refresh resets `page` to 1, and a load-more keeps it. Both then go through loadData, which
 * fetches the current page from the repository and stops the matching indicator. On success it
 * replaces or appends the adapter data and advances `page`. `page` is the shared state that
 * decides which page is requested, which spinner is finished and whether data replaces or appends.
 * Tapping an item opens that channel.
 */
package com.yy.mobile.plugin.dreamerhome.trace.view

import app.trace.EvriVioRepository
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.wellato.HeartStatistics
import com.yy.mobile.plugin.dreamerhome.trace.adapter.MyCollectedChannelAdapter
import com.yy.mobile.plugin.dreamerhomex.R
import navigation.ChannelNavigationApi
import service.ServiceLocator
import com.yy.peiwan.baseui.BaseMainFragmentWithScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_my_collected_channel_list.*
import kotlinx.coroutines.launch
import com.yy.mobile.plugin.dreamerhome.trace.model.BizChannelListResp
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MyCollectedChannelFragment : BaseMainFragmentWithScope() {

    private val adapter = MyCollectedChannelAdapter()
    /**
     * Next page to request, starting at 1. It advances only after a successful, non-empty
     * response, and a refresh resets it.
     */
    private var page = 1

    private val dataSource = EvriVioRepository()

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_collected_channel_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        channelRv.layoutManager = LinearLayoutManager(context)
        channelRv.adapter = adapter

        // Load-more stays off until a successful page reports hasMore, so it cannot fire before
        // the first page has loaded.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { _ ->
            requestFirstPageData()
        }
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMorePageData()
            }
        })

        // Opens the tapped channel with its top and sub ids, its template id and an extra-args
        // bundle. If the navigation service lookup returns null, toChannel is not called.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            HeartStatistics.instance().setChnEnt(15)
            item.roomTag?.getRoomClass()
            val bundle = ServiceLocator.getService(ChannelNavigationApi::class.java)
                ?.appendExtraArgsWithBundleV3("", "", Bundle())
            DartsApi.getDartsNullable(ChannelNavigationApi::class.java)?.toChannel(
                context,
                item.topSid,
                item.subSid,
                item.templateId?.toString(),
                bundle
            )
        }
    }

    private fun initData() {
        // autoRefresh fires the refresh listener, so the first load goes through
        // requestFirstPageData with page 1.
        refreshLayout.autoRefresh()
    }

    private fun loadData() {
        launch {
            // The repository gets the continuation and resumes this coroutine with a response,
            // which may be null.
            val resp = suspendCoroutineUninterceptedOrReturn<BizChannelListResp?> { dataSource.getCollectedChannels(page, it) }
            // An empty channel list counts as failure, even when isSuccess is true.
            val success = resp?.let {
                it.isSuccess && !it.channelList.isNullOrEmpty()
            } ?: false
            val hasMore = resp?.hasMore ?: false
            val dataList = (resp?.channelList ?: mutableListOf()).toMutableList()
            // `page` still holds the requested page here, so it decides which indicator to finish.
            if (page == 1) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }
            if (success) {
                if (page == 1) {
                    adapter.setList(dataList)
                } else {
                    adapter.addData(dataList)
                }
                // For example, after page 1 succeeds, `page` becomes 2 and the next load-more
                // requests page 2. A failure leaves `page` as it is, so a retry asks for the same
                // page.
                page += 1
                hideStatus()
                refreshLayout.setEnableLoadMore(dataList.isNotEmpty() && hasMore)
            } else {
                if (page == 1) {
                    showNoData()
                }
                // After a failed first page load-more stays off. After a failed later page it
                // stays on, so the user can retry.
                refreshLayout.setEnableLoadMore(page != 1)
            }
        }
    }

    private fun loadMorePageData() {
        loadData()
    }

    private fun requestFirstPageData() {
        page = 1
        loadData()
    }

    override fun hideStatus() {
        super.hideStatus()
        emptyView.visibility = View.GONE
    }

    fun showNoData() {
        emptyView.visibility = View.VISIBLE
    }
}
