/*
 * Process-wide in-memory store of pendant lists by key. Saving replaces any earlier list for the
 * key and logs it. A lookup returns null for a key that was never saved.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import com.yy.mobile.util.log.Logger
import test.dreamer.mobile.pendantview.PendantItem

object PendantCache {
    val instance: PendantCache get() = this

    private val cacheMap = mutableMapOf<String, List<PendantItem>>()
    private val extraCache = mutableMapOf<String, List<PendantItem>>()

    fun getPandantCache(cacheKey: String): List<PendantItem>? {
        return cacheMap[cacheKey]
    }

    fun savePandantCache(cacheKey: String, pandantList: List<PendantItem>) {
        Logger.i("PandantCache", "savePandantCache: $cacheKey, pandantList: $pandantList")
        cacheMap[cacheKey] = pandantList
    }
}
