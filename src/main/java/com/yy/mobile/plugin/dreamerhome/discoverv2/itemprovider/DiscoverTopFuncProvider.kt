/*
 * Binds a TopFuncData row to a horizontal RecyclerView of shortcut entries and handles taps on
 * those entries. Each convert builds a new DiscoverTopFuncListAdapter, reuses one Divider
 * decoration and swaps in the entity list. A tap posts a click task that opens the entry's link
 * and sends a click statistic. For an entry showing a red dot, the task also clears the dot and
 * reports the click on an IO thread, posting DiscoverEventMarker when the server returns code 0.
 * Those report subscriptions are collected and disposed when the row's view detaches.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.discover.bean.EntranceDataItem
import com.yy.mobile.EventBus
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.DiscoverTopFuncListAdapter
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.GlobleActivityManager
import service.ServiceLocator
import reddot.RedDotApi
import statistic.StatisticApi
import home.item.TopFuncData
import discover.event.DiscoverEventMarker
import discover.recommend.impl.DiscoverContentRepositoryImpl
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 顶部滑动的模块
 *
 * 即快捷入口和常用入口
 */
class DiscoverTopFuncProvider : BaseItemProvider<Any>() {

    private val TAG = "DiscoverTopFuncProvider"

    /**
     * Overwritten on every convert, so it holds the most recently bound row's RecyclerView.
     */
    private var recyclerView: RecyclerView? = null

    //快捷入口的adapter
    private var topFuncAdapter: DiscoverTopFuncListAdapter? = null

    //快捷入口的item递进处理
    private var divider: Divider? = null

    //disposables用于页面释放时处理网络请求用
    private val disposables = mutableListOf<Disposable>()

    /**
     * Keeps a red-dot report subscription so releaseDisposable can cancel it later.
     */
    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)

    }

    /**
     * The cast throws ClassCastException for any item that is not a MultiItemEntity.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        convert(helper, item as MultiItemEntity)
    }

    fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item is TopFuncData) {
            recyclerView = helper.getView(R.id.rv_top_func)
            // The click listener reads this field when a tap happens, so it uses whichever adapter
            // the latest convert created.
            topFuncAdapter =
                DiscoverTopFuncListAdapter()
            recyclerView?.adapter = topFuncAdapter
            // Created once and shared across binds, so the remove-then-add below always deals with
            // the same instance.
            if (divider == null) {
                //该divider是用于实现item之间的递进功能
                divider = Divider(-2)
            }
            // Removing before adding keeps a rebound view from stacking the same decoration twice;
            // removing one that is not attached is harmless.
            if (recyclerView!!.itemDecorationCount > 0) {
                recyclerView?.removeItemDecoration(divider!!)
            }
            //recyclerView添加item之间的递进功能
            recyclerView?.addItemDecoration(divider!!)

            //设置快捷入口横向滑动
            recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            //数据赋予
            topFuncAdapter?.replaceData(item.getEntityList())

            //快捷入口的点击事件
            topFuncAdapter?.setOnItemClickListener { _, _, position ->
                val activity = GlobleActivityManager.lifeCallback.currentActivity
                // Taps are ignored while no activity is current; otherwise the link is opened with
                // the provider's context cast to Activity.
                if (activity != null) {
                    // Positions are zero-based in the adapter but reported one-based, so the third
                    // entry (position 2) is sent as func_pstn "3".
                    PluginDispatcher.getInstance().postClickTask {
                        (ServiceLocator.get(DreamerNavigationUtilApi::class.java)).link(context as Activity, topFuncAdapter!!.data[position].functionLink)
                        //上报快捷入口点击事件
                        (ServiceLocator.get(StatisticApi::class.java))
                            .sendEventStatistic(
                                "11401",
                                "0021",
                                mutableMapOf(
                                    "func_id" to topFuncAdapter!!.data[position].id.toString(),
                                    "func_pstn" to (position + 1).toString()
                                )
                            )

                        val item = topFuncAdapter!!.data[position]

                        // Red-dot work runs only when the entry has a red-dot type and its red
                        // flag is 1; otherwise the tap just navigates and reports.
                        if (item.redType != 0) {
                            if (item.red == 1) {
                                //红点相关代码
                                (DartsApi.getDartsNullable(RedDotApi::class.java)).clickedRedDot(item.id, item.redType)
                                // Without observeOn, both callbacks run on the IO thread, so
                                // DiscoverEventMarker is posted from that thread. Errors are
                                // dropped so a failed report leaves navigation unaffected.
                                val call = DiscoverContentRepositoryImpl().reportClickFunctionEntry(item.id)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({
                                        // 如果发送成功要抛出事件通知更新item
                                        if (it.code == 0) {
                                            EventBus.getDefault().post(DiscoverEventMarker())
                                        }
                                    }, {
                                        // 上报失败不影响点击跳转
                                    })

                                // Stored so a detach before the response arrives cancels it and
                                // skips the event post.
                                addDisposable(call)
                            }
                        }
                    }
                }
            }
        }
    }

    //快捷入口的itemViewType
    override val itemViewType get() = DiscoverItemNewType.ITEM_TYPE_QUICK_ENTRY_SCROLL.type

    override val layoutId get() = R.layout.tabs_item_discover_top_func

    /**
     * Detaching this row cancels every pending red-dot report, including those started by earlier
     * binds.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        releaseDisposable()
    }

    /**
     * Disposes each stored subscription, then empties the list so later taps start collecting
     * again.
     */
    private fun releaseDisposable() {
        disposables?.apply {
            forEach {
                it.dispose()
            }
            clear()
        }
    }
}
