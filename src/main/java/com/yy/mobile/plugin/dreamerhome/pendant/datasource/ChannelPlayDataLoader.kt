/*
 * Converts a side-carousel response into the PlayEntity list the base loader shows, and logs
 * sampling events to the banner-loaded monitor when a request is prepared and when state is
 * cleared. The three entry groups are merged, logged, then filtered and sorted.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import com.yy.core.room.play.PlayEntity
import com.yy.dreamer.statisticmonitor.StatisticMonitorService
import com.yy.dreamer.statisticmonitor.biz.completionrate.sampling.RoomPluginBannerLoadedSampling
import com.yy.mobile.nano.HomeProto
import com.yy.mobile.util.log.Logger

class ChannelPlayDataLoader : FtsBaseDataLoader() {

    companion object {
        private const val TAG = "ChannelPlayDataLoader"
    }

    /**
     * Records "event5" on the RoomPluginBannerLoadedSampling monitor before a request, paired with
     * "event4" recorded in clearState.
     */
    override fun prepareRequest() {
        (StatisticMonitorService.get(RoomPluginBannerLoadedSampling::class.java).addEvent("event5"))
    }

    override fun clearState() {
        (StatisticMonitorService.get(RoomPluginBannerLoadedSampling::class.java).addEvent("event4"))
    }

    @Suppress("DEPRECATION")
    override fun parseDynamicEntries(resp: HomeProto.SideCarouselResponse): List<PlayEntity> {
        val bottomLeftEntryList = resp.bottomLeftEntry.map {
            PlayEntity(it, 0)
        }

        val sideEntryList = resp.sideEntry.map {
            PlayEntity(it, 0)
        }

        val bottomRightEntryAppList = resp.bottomRightEntryApp.map {
            PlayEntity(it, 0)
        }

        // Merge order is bottom-left, side, then bottom-right app entries; sortedBy is stable, so
        // entries with equal sortIndex keep this order.
        val list = bottomLeftEntryList + sideEntryList + bottomRightEntryAppList
        // The logged counts are taken before the type filter, so res can be larger than the size
        // of the returned list.
        Logger.info(TAG, "convert:bottomLeftEntry:${resp.bottomLeftEntry.size}，" +
                " sideEntry:${resp.sideEntry.size}，" +
                " bottomRightEntryApp:${resp.bottomRightEntryApp.size}，" +
                " res：${list.size}")

        // 只保留类型为 3 的入口，并按排序值排列
        return list.filter {
            it.entity.entryType == 3
        }.sortedBy {
            it.entity.sortIndex
        }
    }

    override val logTag: String
        get() = TAG
}
