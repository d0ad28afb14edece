/*
 * Backs a multi-type channel list on a discover page with a banner provider and an entertainment
 * provider, building a video-preview holder for one view type. The entertainment provider reads
 * canReport through a lambda, which stays false until resumeReportBy sets it and replays reporting
 * over a position range. On the Discover page type, clearReport and setList reset that provider's
 * report state.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import app.discover.DiscoverPageType
import app.discover.DiscoverVHType
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.ViewInflater
import com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider.ChannelBannerItemProvider
import com.yy.mobile.plugin.dreamerhome.discoverv2.itemprovider.ChannelEntertainmentItemProvider
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.BaseVideoPreviewViewHolder
import com.yy.mobile.plugin.dreamerhomex.R
import entertainment.stats.ReportHandler

class DiscoverChannelItemAdapter(private val pageType: DiscoverPageType, tabId: Int) :
    BaseProviderMultiAdapter<MultiItemEntity>() {
    private val entertainmentProvider =
        ChannelEntertainmentItemProvider(pageType, tabId) { canReport }
    /**
     * Only the entertainment provider is listed, so the banner provider is never asked to report
     * or released here.
     */
    private val providers = listOf<ReportHandler>(entertainmentProvider)

    init {
        addItemProvider(ChannelBannerItemProvider(pageType, tabId))
        addItemProvider(entertainmentProvider)
    }

    var canReport: Boolean = false

    /**
     * The range is inclusive, so 2 and 4 try items 2, 3 and 4; positions outside data are skipped,
     * and start greater than end reports nothing but still sets canReport.
     */
    fun resumeReportBy(start: Int, end: Int) {
        canReport = true
        (start..end).forEach { p ->
            this.data.getOrNull(p)?.also { item ->
                providers.forEach {
                    it.tryToReport(item)
                }
            }
        }
    }

    fun clearReport() {
        if (pageType == DiscoverPageType.Discover) {
            entertainmentProvider.clearReport()
        }
    }

    fun release() {
        providers.forEach { it.release() }
    }

    override fun setList(list: Collection<MultiItemEntity>?) {
        if (pageType == DiscoverPageType.Discover) {
            entertainmentProvider.clearReportSet()
        }
        super.setList(list)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // This view type gets a video-preview holder over the entertainment layout; every
            // other type falls back to the default holder.
            DiscoverVHType.ViewType6.value -> BaseVideoPreviewViewHolder(
                ViewInflater.inflate(
                    parent,
                    R.layout.tabs_item_channel_entertainment
                )
            )
            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    override fun getItemType(data: List<MultiItemEntity>, position: Int): Int {
        // A position outside the list yields type 0.
        return data.getOrNull(position)?.itemType ?: 0
    }
}
