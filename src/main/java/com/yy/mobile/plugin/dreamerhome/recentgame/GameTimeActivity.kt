/*
 * Shows the user's game-time privileges and recently played games, and links to a web page where
 * time can be exchanged. onCreate wires the grid adapter, starts two loads and attaches click
 * handlers. The privilege load zips two bag queries and inflates one row per time card into the
 * time container. The recent-game load only sends a request; the list arrives later through
 * onRecentPlayGameListEvent, which needs the event proxy bound in onEventBind. When the user is
 * not logged in, the empty view is shown at once instead.
 */
package com.yy.mobile.plugin.dreamerhome.recentgame

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.util.AppContext
import com.yy.core.bag.bean.FreeQueueCardBean
import com.yy.core.bag.bean.GameFreeTimeBean
import com.yy.core.zennorio.bean.RecentPlayGameInfo
import com.yy.core.zennorio.bean.RecentlyGameListRspNew
import com.yy.mobile.plugin.dreamerhome.recentgame.adapter.RecentGameAdapter
import com.yy.mobile.plugin.dreamerhome.recentgame.view.DividerDecoration
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.util.RxViewUtil
import com.yy.peiwan.util.ResourceUtil
import com.yy.mobile.util.log.Logger
import app.recentgame.GameTimeTipDialog
import app.recentgame.RecentGameEventProxy
import renririo.RenriRio
import navigation.WebViewNavigator
import constants.UrlConstants
import bag.BagCoreKey
import common.ValuePair
import gamecenter.GameCenterCoreKey
import report.StatisticsReporter
import statistic.StatisticApi
import service.ServiceLocator
import core.auth.AuthManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_recent_game.*

@Route(path = "/home/recentgame/time")
class GameTimeActivity : BaseCompatActivity() {

    // Created on the first tip-icon click and then reused, so each later click toggles the same
    // dialog instance.
    var dialog: GameTimeTipDialog? = null
    var mRecentAdapter: RecentGameAdapter? = null
    // Built once on the first onEventBind and kept, so later bind/unbind cycles reuse the same
    // proxy.
    private var eventBinder: EventBinder? = null

    companion object {
        const val TAG = "RecentGameActivity"
    }

    // initData runs before initListener, so queries can start before the click handlers exist; the
    // handlers only touch views.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_game)
        ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("10411", "0001")
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        mRecentAdapter = RecentGameAdapter()
        recycleview_recent_play_game?.adapter = mRecentAdapter
        recycleview_recent_play_game?.addItemDecoration(DividerDecoration(3, 10))
        // Two-column grid for the recent games list.
        recycleview_recent_play_game?.layoutManager = GridLayoutManager(context, 2)
    }

    private fun initListener() {
        iv_recnet_game_tip?.setOnClickListener {
            // The dialog is created lazily; afterwards the click shows it if hidden and dismisses
            // it if showing.
            dialog ?: run {
                dialog = GameTimeTipDialog(context)
            }
            dialog?.run {
                if (isShowing) dismiss() else show()
            }
            ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("10411", "0002")
        }
        // Clicks are throttled to one per 1000 ms so rapid taps open a single page. Navigation
        // happens only when context is an Activity, but the statistic is sent either way.
        addDisposable(tv_recent_exchange_more?.let { RxViewUtil.throttleClicks(it, 1000L) }
            ?.subscribe {
                context?.run {
                    if (this is Activity) {
                        ServiceLocator.get(WebViewNavigator::class.java)?.toJSSupportedWebView(this, UrlConstants.GAME_TIME_EXCHANGE)
                    }
                }
                ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("10411", "0004")
            })
        // Second entry point that opens the same exchange page and sends the same statistic as the
        // text link above.
        addDisposable(iv_recent_game_arrow?.let { RxViewUtil.throttleClicks(it, 1000L) }
            ?.subscribe {
                context?.run {
                    if (this is Activity) {
                        ServiceLocator.get(WebViewNavigator::class.java)?.toJSSupportedWebView(this, UrlConstants.GAME_TIME_EXCHANGE)
                    }
                }
                ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("10411", "0004")
            })
        ll_recent_game_toggle?.setOnClickListener {
            // A null label counts as the collapsed state, so the first tap always expands. The
            // label text itself is the only record of whether the list is expanded or collapsed.
            if (tv_recent_game_toggle?.text ?: "查看更多" == "查看更多") {
                tv_recent_game_toggle?.text = "收起"
                iv_recent_game_toggle?.setImageResource(R.drawable.icon_game_arrow_up)
                toggleView(true)
                ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("10411", "0005")
            } else {
                tv_recent_game_toggle?.text = "查看更多"
                iv_recent_game_toggle?.setImageResource(R.drawable.icon_game_arrow_down)
                toggleView(false)
                ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("10411", "0006")
            }
        }
    }

    private fun initData() {
        queryMyPrivilege()
        queryRecentGame()
    }

    private fun queryRecentGame() {
        // When logged in, this only fires a request for at most 8 games; the UI updates later in
        // onRecentPlayGameListEvent.
        if (AppContext.getInstance().isLogin) {
            val mMaxCount = 8
            ServiceLocator.get(GameCenterCoreKey::class.java)?.queryMyRecentPlayGameListNew(mMaxCount, 0)
        } else {
            updateRecentPlayGameList(null)
        }
    }

    private fun queryMyPrivilege() {
        StatisticsReporter.PersonalReportRecord.markNewTaskStart(
            "me_tab_myPrivilege_task",
            "person_tab_load_privilege_result", true
        )
        // Both bag queries must finish before the combined pair is emitted. They run on the io
        // scheduler and deliver on the main thread, and the subscription is tied to the activity
        // through addDisposable.
        ServiceLocator.get(BagCoreKey::class.java)?.let {
            addDisposable(
                Observable.zip(it.freeQueueCard, it.gameFreeTime, BiFunction { t1: FreeQueueCardBean, t2: GameFreeTimeBean ->
                    ValuePair(t1, t2)
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    Logger.i(TAG, "queryMyPrivilege success -> $it")
                    // Rows are built only if both responses report result 0; otherwise the
                    // container is left as it is.
                    if (it.first.result == 0 && it.second.result == 0) {
                        val list = getGameTimeList(it.first.queuingAccount.queueJumpTimes, it.first.queuingAccount.queueJumpMins, it.second.timingAccount.timingCardMins, it.second.timingAccount.permanentTimeMins, it.second.timingAccount.restFreeTimeMins)
                        addGameToolItem(list)
                        // Starts collapsed, which hides the rows at container indices 2 to 4 just
                        // added.
                        toggleView(false)
                    }
                    // The reporting task is closed on success, on a nonzero result and on error
                    // alike, so a started task always ends.
                    StatisticsReporter.PersonalReportRecord.markTaskEnd(
                        "me_tab_myPrivilege_task",
                        0, true
                    )
                }, {
                    Logger.e("MeTabFragment", "queryMyPrivilege error-> ${it.message}")
                    StatisticsReporter.PersonalReportRecord.markTaskEnd(
                        "me_tab_myPrivilege_task",
                        0, true
                    )
                })
            )
        }
    }

    /**
     * 游戏工具入口
     */
    private fun getGameTimeList(
        jumpTimes: Int,
        jumpMins: Long,
        cardMins: Long,
        permanentTimeMins: Long,
        freeTimeMins: Long
    ): MutableList<RenriRio> {
        // Five rows in fixed order; because addGameToolItem inserts each at index 0, they appear
        // in reverse.
        var list = mutableListOf<RenriRio>()
        list.add(RenriRio(R.drawable.icon_miao_jin, "秒排包时卡", "${changeMinu(jumpMins)}".toString()))
        list.add(RenriRio(R.drawable.icon_miao_jin, "秒排次数卡", "${jumpTimes} 次".toString()))
        list.add(RenriRio(R.drawable.icon_bao_shi, "包时卡", "${changeMinu(cardMins)}".toString()))
        list.add(RenriRio(R.drawable.icon_jia_shi, "加时卡", "${changeMinu(permanentTimeMins)}".toString()))
        list.add(RenriRio(R.drawable.icon_mian_pai, "免费时长", "${changeMinu(freeTimeMins)}".toString()))
        return list
    }

    // Formats minutes for display. Values of 1440 or more get an hours part plus the remainder
    // modulo 60; for example 1500 gives "25 小时0 分钟" and 90 gives "90 分钟".
    private fun changeMinu(minu: Long): String {
        var buffer = StringBuffer()
        var min = minu
        if (min >= 1440) {
            buffer.append("${min / 60} 小时")
            min %= 60
        }
        buffer.append("${min} 分钟")
        return buffer.toString()
    }

    /**
     * 游戏道具
     */
    private fun addGameToolItem(list: MutableList<RenriRio>) {
        val inflate = LayoutInflater.from(context)
        list.forEach {
            // Inflated with a null parent, so the row's own root layout params are not applied
            // until addView.
            val toolItem = inflate.inflate(R.layout.item_game_tool, null)
            val game_icon = toolItem.findViewById<ImageView>(R.id.iv_game_tool)
            val game_desc = toolItem.findViewById<TextView>(R.id.tv_game_time_desc)
            val leave_time = toolItem.findViewById<TextView>(R.id.tv_game_leave_time)
            game_icon.setImageResource(it.iconId)
            game_desc.text = it.timeDesc
            leave_time.text = it.lastTime
            // Inserting at index 0 reverses the list. With an empty container the children become:
            // free time, permanent, card, jump count, jump time. Index 0 is the free-time row.
            ll_recent_game_time_container?.addView(toolItem, 0)
        }
    }


    // Expanding makes every child visible. Collapsing hides only indices 2, 3 and 4 and leaves the
    // others as they are; with the insertion order above, the free-time and permanent rows stay
    // shown.
    private fun toggleView(isShow: Boolean) {
        for (i in 0 until (ll_recent_game_time_container?.childCount ?: 0)) {
            if (isShow) {
                ll_recent_game_time_container?.getChildAt(i)?.visibility = View.VISIBLE
            } else {
                if (i == 2 || i == 3 || i == 4) ll_recent_game_time_container?.getChildAt(i)?.visibility = View.GONE
            }
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = RecentGameEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    // Entry point for the response to queryRecentGame, delivered through the event proxy bound in
    // onEventBind.
    @BusEvent(scheduler = 2)
    fun onRecentPlayGameListEvent(event: RecentlyGameListRspNew) {
        Logger.d(TAG, "onRecentPlayGameListEvent $event")
        // Only successful, non-empty lists are cached, under a key that includes the current user
        // id.
        if (event.result == 0 && !event.datas.isNullOrEmpty()) {
            ResourceUtil.putSimpleObjectList("key_login_recent_play_games_" + AuthManager.instance().userId,
                event.datas!!)
        }
        // Runs even when result is nonzero, so whatever datas holds (possibly null) decides
        // between the list and the empty view.
        updateRecentPlayGameList(event.datas)
    }

    // Null and empty both show the empty view and clear the adapter. Otherwise the adapter gets a
    // new mutable copy of the list.
    private fun updateRecentPlayGameList(list: List<RecentPlayGameInfo>?) {
        val showEmptyView = list.isNullOrEmpty()
        showViewByStatus(!showEmptyView)
        if (showEmptyView) {
            mRecentAdapter?.setList(null)
        } else {
            list?.let { mRecentAdapter?.setList(it.toMutableList()) }
        }
    }

    // The empty view and the grid are always set to opposite visibilities, so exactly one of them
    // is shown.
    private fun showViewByStatus(hasData: Boolean) {
        if (hasData) {
            rl_recent_paly_game_emtpy_view?.visibility = View.GONE
            recycleview_recent_play_game?.visibility = View.VISIBLE
        } else {
            rl_recent_paly_game_emtpy_view?.visibility = View.VISIBLE
            recycleview_recent_play_game?.visibility = View.GONE
        }
    }
}
