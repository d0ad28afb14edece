/*
 * Shows the recently visited channels with pull-to-refresh and opens a channel when a row is
 * tapped. onViewCreated builds the adapter and its click handler, then observes the view model's
 * list data. It then attaches the list and starts a refresh whose listener asks the view model to
 * load. Each result ends the refresh, toggles the empty view, and either fills the adapter or
 * shows a network error toast.
 */
package com.yy.mobile.plugin.dreamerhome.trace.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.wellato.HeartStatistics
import com.yy.mobile.lifecycle.LifecycleViewModels
import com.yy.mobile.plugin.launch
import com.yy.mobile.plugin.dreamerhome.trace.adapter.ChannelClickListener
import com.yy.mobile.plugin.dreamerhome.trace.adapter.EvriVioAdapter
import com.yy.mobile.plugin.dreamerhome.trace.model.ChannelBizData
import com.yy.mobile.plugin.dreamerhome.trace.viewmodel.EvriVioViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.peiwan.baseui.BaseMainFragment
import kotlinx.android.synthetic.main.fragment_channel_trace_list.*
import navigation.ChannelNavigationApi
import service.ServiceLocator

class EvriVioFragment : BaseMainFragment() {
    /**
     * Obtained in initViewModel with the host activity as the provider's scope.
     */
    private var viewModel: EvriVioViewModel? = null
    private var adapter: EvriVioAdapter? = null


    private fun initData() {
        adapter = EvriVioAdapter().apply {
            setOnClickItemListener(object : ChannelClickListener {
                override fun onClickChannel(channel: ChannelBizData) {
                    HeartStatistics.instance().setChnEnt(14)

                    // The navigation body runs inside the Channel plugin launch and returns early
                    // if the fragment is no longer added by then, since it passes the fragment's
                    // context.
                    launch(DreamerPlugin.Channel) {
                        if (!isAdded) {
                            return@launch
                        }
                        val sid = channel.topSid
                        val ssid = channel.subSid
                        val od = channel.roomTag?.getRoomClass()
                        // Either lookup may give null: a null bundle is passed on as is, and a
                        // missing navigation API skips the navigation entirely.
                        val bundle = ServiceLocator.get(ChannelNavigationApi::class.java)?.appendExtraArgsWithBundleV3("", "", Bundle())
                        DartsApi.getDartsNullable(ChannelNavigationApi::class.java)
                            ?.toChannel(
                                context,
                                sid,
                                ssid,
                                channel.templateId?.toString(),
                                bundle
                            )
                    }
                }
            })
        }
    }


    private fun initView() {
        evriVioRv.layoutManager = LinearLayoutManager(context)
        evriVioRv.adapter = adapter
        // Load-more is off; each pull and the autoRefresh below call getEvriVioList, which does
        // nothing unless initViewModel has already set viewModel.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            viewModel?.getEvriVioList()
        }
        refreshLayout.autoRefresh()

    }

    private fun initViewModel() {
        viewModel = LifecycleViewModels.getProvider(requireActivity()).get(EvriVioViewModel::class.java)
        // Tied to the view lifecycle. Null and empty lists both show the empty view, but only null
        // also shows the toast and leaves the adapter unchanged, while an empty list clears it
        // through setList.
        viewModel!!.getChannelListData().observe(viewLifecycleOwner) {
            // Ends the refresh animation after a 100 ms delay.
            refreshLayout.finishRefresh(100)
            if (it.isNullOrEmpty()) {
                showNoData()

            } else {
                hideStatus()
            }
            if (it != null) {
                adapter?.setList(it)
            } else {
                toast(R.string.error_network)
            }
        }
    }


    /**
     * Besides the base status handling, this also hides the empty view.
     */
    override fun hideStatus() {
        super.hideStatus()
        emptyView.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_trace_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before initView attaches it, and the view model
        // before autoRefresh fires the listener.
        initData()
        initViewModel()
        initView()
    }

    fun showNoData() {
        emptyView.visibility = View.VISIBLE
    }
}
