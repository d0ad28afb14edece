/*
 * Provides the ViewType6 cells of a two-column grid of channel entries. convert sizes the cell,
 * binds the entry, registers an exposure task and subscribes a click that opens the channel and
 * sends a click event. EntertainmentStatisticsHolder runs exposure reporting. Its callback sends
 * event 11402/0003 only while canReport returns true. Tasks are attached on bind or through
 * tryToReport and detached when a view leaves the window. clearReport stops them all, and release
 * hands teardown to the holder. Click subscriptions are kept both in a CompositeDisposable and in
 * a per-view map, so a rebind replaces the old one; clearReportSet stops reports and disposes all
 * clicks.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

import app.discover.DiscoverPageType
import app.discover.DiscoverVHType

import entertainment.stats.EntertainmentStatisticsHolder
import entertainment.stats.ReportHandler

import home.item.ChannelEntertainmentEntity

import statistic.StatisticApi

import service.ServiceLocator

import matrix.MatrixService

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.core.home.HomeTabChannelConstant
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.BaseVideoPreviewViewHolder
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ActivityUtil
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.KtExtentionsUtil.ap
import com.yy.peiwan.util.KtExtentionsUtil.clicks
import com.yy.peiwan.widget.ChannelEntertainmentView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.WeakHashMap

import ui.helper.NetworkTips

class ChannelEntertainmentItemProvider(
    private val pageType: DiscoverPageType,
    val tabId: Int,
    private val canReport: () -> Boolean
) : BaseItemProvider<MultiItemEntity>(), ReportHandler {
    /**
     * Gathers the click subscription from every convert call. A rebind disposes the view's
     * previous subscription; the rest are cleared in clearReportSet.
     */
    private var disposables = CompositeDisposable()
    /**
     * Links each item view to its current click subscription so that convert can dispose the old
     * one on rebind. The weak keys let discarded views fall out of the map.
     */
    private val clickDisposables = WeakHashMap<View, Disposable>()
    /**
     * Called by the holder when an exposure is due. The cast holds because this class only
     * attaches ChannelEntertainmentEntity objects.
     */
    private val statisticsHolder = EntertainmentStatisticsHolder { any -> val entity = any as ChannelEntertainmentEntity
        if (canReport()) {
            // Example: business 3, position 5, sid 100, ssid 200 and uid 42 give "3_5_100_200_42".
            val reportExpValue =
                "${entity.item.business}_${entity.position}_${entity.item.sid}_${entity.item.ssid}_${entity.item.uid}"
            Logger.debug(
                TAG,
                "#report#tabid:$tabId  reportTimesEvent:$reportExpValue"
            )
            ServiceLocator.take(StatisticApi::class.java).sendEventStatistic(
                "11402",
                "0003",
                mapOf(
                    "exp_list" to reportExpValue,
                    "wtfall_tab_id" to tabId.toString()
                )
            )
        } else {
            Logger.debug(
                TAG,
                "#report#tabid:$tabId can not reportTimesEvent"
            )
        }
    }

    override val itemViewType: Int
        get() = DiscoverVHType.ViewType6.instance.value

    override val layoutId: Int
        get() = R.layout.tabs_item_channel_entertainment

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only video preview holders get the attach callback; other holders just get the base
        // behaviour.
        if (holder is BaseVideoPreviewViewHolder) {
            holder.onViewAttachedToWindow()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Reads the entity that convert stored in the tag so the matching exposure task can be
        // detached. A tag holding another type casts to null, and nothing is detached.
        val data = holder.itemView.tag as? ChannelEntertainmentEntity
        data?.item?.let {
            statisticsHolder.detachShowStatisticsTask(it.identifyId)
        }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val view = helper.itemView
        val adapterPosition = helper.adapterPosition
        view.contentDescription = "home_tab_list_item_$adapterPosition"
        // The tag is stored before the type check, and onViewDetachedFromWindow depends on it.
        view.tag = item
        val lp = view.layoutParams
        // This cast requires the list to use a GridLayoutManager; any other parent would throw
        // here.
        val layoutParams = lp as GridLayoutManager.LayoutParams

        layoutParams.height = BaseVideoPreviewViewHolder.getImageHeight()

        // Even positions are treated as the left column and odd ones as the right, so only the
        // outer edge gets 8 ap. Position 4 gets left 8, right 0, and position 5 gets left 0, right
        // 8.
        if (adapterPosition % 2 == 0) {
            layoutParams.leftMargin = 8.ap.toInt()
            layoutParams.rightMargin = 0.ap.toInt()
        } else {
            layoutParams.leftMargin = 0.ap.toInt()
            layoutParams.rightMargin = 8.ap.toInt()
        }
        view.layoutParams = layoutParams
        // Layout is applied before this check, so a mismatched cell is still sized and given
        // margins, and its error is only logged.
        if (view !is ChannelEntertainmentView || item !is ChannelEntertainmentEntity) {
            Logger.error(TAG, "error type: $view, $item")
            return
        }
        val recommendItem = item.item
        if (helper is BaseVideoPreviewViewHolder) {
            helper.bindView(recommendItem)
        }
        view.setData(recommendItem)
        Logger.debug(TAG, "#report#BootsLoginChecker.checkLogin before ${item.position}")

        Logger.debug(
            TAG,
            "#report#BootsLoginChecker.checkLogin to attachShowStatisticsTask  ${item.position}"
        )
        // identifyId is the key that detach and tryToReport also use to address this entry's task.
        statisticsHolder.attachShowStatisticsTask(recommendItem.identifyId, item)


        // Removing the old subscription from the composite disposes it, so a recycled view never
        // fires clicks for its former entry.
        clickDisposables.remove(view)?.let { disposables.remove(it) }
        val disposable = view.clicks(500)
            .subscribe {
                val activity = GlobleActivityManager.lifeCallback.currentActivity()
                if (activity != null) {
                    Logger.debug(TAG, "#convert click1")
                    if (ActivityUtil.isNetWorkAvailable(activity)) {
                        Logger.debug(TAG, "#convert click2")
                        ServiceLocator.take(MatrixService::class.java).reportMatrixEvent(recommendItem)

                        // Example: tab 12 gives "37-12".
                        val channelFromType = "37-$tabId"
                        val templateId = recommendItem.templateId?.toString()
                        val extra = HomeTabChannelConstant.homeTabChannelArgs(DiscoverPageType.toHomeTab(pageType), tabId)
                        val ext = ServiceLocator.take(MatrixService::class.java).getRecommendExtInfoByTabIdAndSidAndSSid(
                            recommendItem.sid,
                            recommendItem.ssid,
                            tabId
                        )
                        // navigationExtra may be null; in that case the channel_biz string is
                        // skipped and null goes on to toChannel.
                        val navigationExtra = ServiceLocator.take(MatrixService::class.java).appendExtraArgsWithBundle(
                            ext,
                            recommendItem, extra
                        )
                        navigationExtra?.putString("channel_biz", ApiEnvironment.instance().fromHome())
                        ServiceLocator.take(DreamerNavigationUtilApi::class.java).toChannel(
                            view.context,
                            recommendItem.sid, recommendItem.ssid, templateId, navigationExtra, channelFromType
                        )
                        // The click event is sent after navigation and, unlike exposure, does not
                        // check canReport.
                        ServiceLocator.take(StatisticApi::class.java).sendEventStatistic(
                            "11402",
                            "0004",
                            mapOf(
                                "aid" to recommendItem.uid.toString(),
                                "sid" to recommendItem.sid.toString(),
                                "ssid" to recommendItem.ssid.toString(),
                                "rcmd_prod_id" to recommendItem.business.toString(),
                                "rcmd_pstn_id" to item.position.toString(),
                                "wtfall_tab_id" to tabId.toString()
                            )
                        )
                    } else {
                        NetworkTips.showNetworkToast()
                    }
                }
            }
        disposables.add(disposable)
        clickDisposables[view] = disposable
    }

    /**
     * Reattaches exposure for data supplied from outside convert; anything that is not a
     * ChannelEntertainmentEntity is ignored.
     */
    override fun tryToReport(data: Any) {
        if (data is ChannelEntertainmentEntity) {
            Logger.debug(
                TAG,
                "tryToReport " + "to attachShowStatisticsTask " + data.position
            )
            statisticsHolder.attachShowStatisticsTask(data.item.identifyId, data)
        }
    }

    override fun release() {
        statisticsHolder.release()
    }

    fun clearReportSet() {
        clearReport()
        // Clearing disposes every click subscription but leaves map entries behind. On the next
        // bind, removing such an already disposed subscription does nothing.
        disposables.clear()
    }

    override fun clearReport() {
        Logger.debug(TAG, "#report#statisticsHolder.stopAll()")
        statisticsHolder.stopAll()
    }

    companion object {
        private const val TAG = "ChannelEntertainmentItemProvider"
    }
}
