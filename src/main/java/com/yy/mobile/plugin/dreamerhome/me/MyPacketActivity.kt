/*
 * Shows a paged list of red-packet records with pull-to-refresh and load-more. onCreate wires up
 * the refresh layout, the recycler view and an adapter that starts empty. Refresh, a login-success
 * event and the automatic refresh that onResume triggers all reset mPage to 1, while load-more
 * increments it; each of these then calls loadData. loadData requests one page of mPageSize items
 * using the current web token. The response either replaces or appends adapter data, ends the
 * pending refresh or load-more state, and toggles the empty view.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.ui.widget.NavigatorBar
import com.yy.mobile.http.HttpRequestManager
import com.yy.mobile.http.RequestError
import com.yy.mobile.plugin.dreamerhome.me.adapter.PacketAdapter
import com.yy.mobile.plugin.dreamerhome.me.entity.MyPacketDataEntity
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.utils.DimenUtils
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.util.DividerDecoration
import com.yy.peiwan.util.StatusBarUtil
import com.garvato.core.CoreManager
import core.auth.AuthManager
import constants.UrlConstants
import event.LoginSucceedEvent
import statistic.StatisticApi
import com.scwang.smartrefresh.layout.api.RefreshLayout as LoadMoreLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener as BindPhone

class MyPacketActivity : BaseCompatActivity(), BindPhone {

    /**
     * These views are looked up in onCreate; the !! uses there rely on the layout containing them.
     */
    var mRefreshLayout: SmartRefreshLayout? = null
    var mRecyclerView: RecyclerView? = null
    var mAdapter: PacketAdapter? = null
    var mEmptyView: TextView? = null
    /**
     * Makes sure the statistic event is sent at most once per activity instance, on the first
     * response that parses.
     */
    var mHasSendWellato = false
    /**
     * Created on the first onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder? = null

    override fun handleStatusBar(statusBarHeight: Int): Boolean {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("handleStatusBar", statusBarHeight))

        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setLightMode(this)
        return true
    }

    companion object {
        const val TAG = "MyPacketActivity"
        /**
         * Number of items requested per page, sent as pageSize.
         */
        const val mPageSize = 10
    }

    /**
     * 1-based page of the latest request. onLoadMore raises it before requesting, and failures
     * lower it again. For example, a failed request for page 3 puts mPage back to 2, so the next
     * load-more retries page 3.
     */
    var mPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("onCreate", savedInstanceState))

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_packet_layout)

        val navigationBar: NavigatorBar = findViewById(R.id.navigatorBar)
        val titleTv = navigationBar.titleTv
        if (titleTv != null) {
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            titleTv.textSize = 17f
        }

        mRefreshLayout = findView(R.id.refresh_layout)
        mRefreshLayout!!.setOnRefreshLoadMoreListener(this)

        mRecyclerView = findView(R.id.page_list)
        // With no item animator, setList and addData update rows without change animations.
        mRecyclerView!!.itemAnimator = null
        mRecyclerView!!.layoutManager = LinearLayoutManager(getContext())
        mRecyclerView!!.setHasFixedSize(true)
        mRecyclerView!!.addItemDecoration(DividerDecoration(this, 0, DimenUtils.dpToPx(this, 10F)))

        // Starts with no data; loadData fills it later.
        mAdapter = PacketAdapter(null)

        mRecyclerView!!.adapter = mAdapter

        mEmptyView = findView(R.id.empty_view)
    }

    override fun onEventBind() {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("onEventBind"))

        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = MyPacketEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("onEventUnBind"))

        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * 是否显示空页面
     */
    private fun ifShowEmpty() {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("ifShowEmpty"))

        // A null adapter counts as zero items, so the empty view is shown.
        val itemCount = mAdapter?.itemCount ?: 0
        if (itemCount <= 0) {
            mEmptyView?.visibility = View.VISIBLE
        } else {
            mEmptyView?.visibility = View.GONE
        }
    }

    /**
     * 加载红包的数据
     */
    private fun loadData() {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("loadData"))

        // Two load-mores after a refresh send page=3&pageSize=10, plus clientType=1 and the token.
        val url =
            UrlConstants.MY_PACKET_LIST_URL + "?page=$mPage&pageSize=${mPageSize}&clientType=1&ticket=${AuthManager.credential.webToken}"
        // The first lambda receives the response body and the second receives a request error;
        // both finish the refresh layout's pending states and recheck the empty view.
        HttpRequestManager.getInstance().request(url, null, { result: String? ->
            LogInjectManager.info("Inject_MyPacketActivity", arrayOf("loadData\$lambda-1", this, result))

            Logger.info(TAG, "->loadData $result")
            val packetEntity: MyPacketDataEntity?
            try {
                packetEntity = JsonParser.fromJson(result, MyPacketDataEntity::class.java)
            } catch (e: Throwable) {
                Logger.error(TAG, "loadData parseJsonObject $e")
                // Steps the page back unless it is page 1. Both refresh and load-more are
                // finished, because the handler does not know which of the two started the
                // request.
                if (mPage > 1) mPage--
                mRefreshLayout?.finishRefresh()
                mRefreshLayout?.finishLoadMore()
                ifShowEmpty()
                return@request
            }
            if (!mHasSendWellato) {
                CoreManager.getCore(StatisticApi::class.java)
                    .sendEventStatistic("10405", "0002")
                mHasSendWellato = true
            }
            // Page 1 replaces the whole list; if datas is null or not a MutableList, an empty list
            // is set. resetNoMoreData re-enables load-more after an earlier end-of-data state.
            if (mPage == 1) {
                mAdapter?.setList((packetEntity?.datas as? MutableList<MyPacketDataEntity.DataEntity>) ?: mutableListOf())
                mRefreshLayout?.finishRefresh()
                mRefreshLayout?.resetNoMoreData()
            } else {
                //最终加载页面
                if (packetEntity?.datas != null) {
                    mAdapter?.addData(packetEntity.datas!!)
                }
                // A null entity counts as not finished, so load-more stays available; only a
                // parsed entity with hasMore false marks that there is no more data.
                val isFinish: Boolean = packetEntity != null && !packetEntity.hasMore
                if (isFinish) {
                    mRefreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
            }
            ifShowEmpty()
        }, { error: RequestError? ->
            LogInjectManager.info("Inject_MyPacketActivity", arrayOf("loadData\$lambda-2", this, error))

            Logger.error(TAG, "loadData error $error")
            // Network errors undo the page increment in the same way as parse failures.
            if (mPage > 1) mPage--
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
            ifShowEmpty()
        })
    }

    @BusEvent(sync = true)
    fun onReceiveLoginSucceedEventArgs(eventArgs: LoginSucceedEvent) {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("onReceiveLoginSucceedEventArgs", eventArgs))

        Logger.info(TAG, "onReceiveLoginSucceedEventArgs called")
        // Reloads from page 1 so the list is requested with the token current after login.
        mPage = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: LoadMoreLayout) {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("onLoadMore", refreshLayout))

        // Incremented before the request; the failure paths in loadData undo it.
        mPage++
        loadData()
    }

    override fun onRefresh(refreshLayout: LoadMoreLayout) {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("onRefresh", refreshLayout))

        mPage = 1
        loadData()
    }

    override fun onResume() {
        LogInjectManager.info("Inject_MyPacketActivity", arrayOf("onResume"))

        super.onResume()
        // Every resume scrolls back to the top, and autoRefresh fires onRefresh, which reloads
        // page 1.
        mRecyclerView?.smoothScrollToPosition(0)
        mRefreshLayout?.autoRefresh()
    }
}
