/*
 * Sets up FtsBaseDataLoader for side-carousel app entries with a 44 dp side, fixed feature and
 * drag values, and no-op state and request hooks. Each response is reduced to at most one entry.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import dimen.DimenResolver
import com.yy.core.room.play.PlayEntity
import com.yy.mobile.nano.HomeProto
import com.yy.mobile.util.log.Logger
import tv.athena.util.CollectionUtils

class SideCarouselAppDataLoader : FtsBaseDataLoader() {

    override val logTag get() = "SideCarouselAppDataLoader"
    override val sideLength = DimenResolver.dpToPx(44).toInt()
    override val dragHeight = -1
    override val pendantFeature: Int = 504
    override val reloadWebOnceTime = true

    override fun clearState() {
    }

    override fun prepareRequest() {
    }

    /**
     * Wraps each entry in a PlayEntity with 0 and keeps only the one with the lowest sortOrder.
     * For sort orders 3, 1, 2 it keeps the one with 1. Ties keep the earlier entry, since sortedBy
     * is stable, and no entries give an empty list.
     */
    override fun parseDynamicEntries(resp: HomeProto.SideCarouselResponse): List<PlayEntity> {
        val entries = arrayListOf<PlayEntity>()
        resp.sideCarouselEntryApp.forEach {
            entries.add(PlayEntity(it, 0))
        }
        Logger.i("SideCarouselAppDataLoader", "convert:sideCarouselEntryApp:${resp.sideCarouselEntryApp.size}")
        return if (CollectionUtils.isEmpty(entries)) {
            emptyList()
        } else {
            listOf(entries.sortedBy { it.entity.sortOrder }.first())
        }
    }

    companion object
}
