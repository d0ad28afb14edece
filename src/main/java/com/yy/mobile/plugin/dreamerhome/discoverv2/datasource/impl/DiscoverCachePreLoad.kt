/*
 * Reads saved discover-page data out of the MMKV store returned by
 * DiscoverPageDataCache.getCacheMMKV() and keeps the decoded objects in process-wide companion
 * fields, so later readers need not decode them again. preLoadTopAndTabData runs seven decoders
 * one after another on the calling thread. Five of them store their result in a map under the same
 * key string they read, so a reader must build the identical key to find it. The two subscription
 * entities go into plain nullable fields with getters and setters instead. Each decoder logs how
 * many milliseconds its read took.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl

import com.yy.core.discover.bean.EntranceRedDotRsp
import com.yy.core.discover.bean.FastEntranceBean
import com.yy.core.discover.bean.TabConfigEntity
import com.yy.core.home.bean.CategoryType
import com.yy.core.home.bean.SubscribeOfflineEntity
import com.yy.core.home.bean.SubscribeOnlineEntity
import com.yy.core.home.bean.TopData
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameEntity
import com.yy.mobile.util.log.LogUtil as LogUtils
import java.util.concurrent.ConcurrentHashMap

class DiscoverCachePreLoad {
    companion object {
        /**
         * Created once, on first access; SYNCHRONIZED mode makes concurrent first callers share
         * one instance. The caches below live in the companion, so they are shared no matter which
         * instance fills them.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DiscoverCachePreLoad() }
        /**
         * Keyed by the full MMKV key, for example the top-data key with
         * CategoryType.Discover.value appended. ConcurrentHashMap rejects null values, which is
         * why every decoder writes only inside ?.let.
         */
        val cacheTopBeanMap = ConcurrentHashMap<String, Any>()
        val cacheTopFastEntryMap = ConcurrentHashMap<String, Any>()
        val cacheTopFastEntryRedDotMap = ConcurrentHashMap<String, Any>()
        val cacheTabConfigMap = ConcurrentHashMap<String, Any>()
        val cacheFindGameMap = ConcurrentHashMap<String, Any>()
        val cacheTabBeanMap = ConcurrentHashMap<String, Any>()
        val cacheChannelBeanMap = ConcurrentHashMap<Int, Any>()
        /**
         * Unlike the maps, these are plain vars with no synchronization between the preload thread
         * and readers.
         */
        var subscribeOfflineBean: SubscribeOfflineEntity? = null
        var subscribeOnlineBean: SubscribeOnlineEntity? = null

        fun getSOffLineBean() = subscribeOfflineBean

        fun getSOnLineBean() = subscribeOnlineBean

        fun setSOffLineBean(bean: SubscribeOfflineEntity?) {
            subscribeOfflineBean = bean
        }

        fun setSOnLineBean(bean: SubscribeOnlineEntity?) {
            subscribeOnlineBean = bean
        }
    }

    /**
     * 预加载发现页顶部与分类Tab数据
     */
    fun preLoadTopAndTabData() {
        // The seven decoders do not depend on one another; each reads its own key and writes its
        // own field or map entry.
        preParseTopBean()
        preParseTopFastEntryBean()
        preParseTopFastEntryRedDot()
        preParseTabConfigBean()
        preParseFindGameEntity()
        preParseOnLineBean()
        preParseOffLineBean()
    }

    private fun preParseOffLineBean() {
        val start = System.currentTimeMillis()
        // Assigns the result directly, so when nothing is stored this sets the field to null and
        // replaces any bean set earlier through setSOffLineBean.
        subscribeOfflineBean = DiscoverPageDataCache.getCacheMMKV()
            .decodeParcelable(
                "key_local_discover_channel_list_parcel_offline",
                SubscribeOfflineEntity::class.java
            )
        LogUtils.d(
            "DiscoverCachePreLoad",
            "preParseOffLineBean cost ${System.currentTimeMillis() - start} ms"
        )
    }

    private fun preParseOnLineBean() {
        val start = System.currentTimeMillis()
        // Same direct assignment as the offline bean, so a missing entry clears the field.
        subscribeOnlineBean = DiscoverPageDataCache.getCacheMMKV()
            .decodeParcelable(
                "key_local_discover_channel_list_parcel_online",
                SubscribeOnlineEntity::class.java
            )
        LogUtils.d(
            "DiscoverCachePreLoad",
            "preParseOnLineBean cost ${System.currentTimeMillis() - start} ms"
        )
    }

    private fun preParseFindGameEntity() {
        LogUtils.d("DiscoverCachePreLoad", "preParseFindGameEntity called")
        val start = System.currentTimeMillis()
        DiscoverPageDataCache.getCacheMMKV()
            .decodeParcelable(
                "key_local_discover_find_game_parcel",
                FindGameEntity::class.java
            )?.let {
                // The find-game key has no category suffix, and the whole FindGameEntity is
                // stored.
                cacheFindGameMap["key_local_discover_find_game_parcel"] = it
            }
        LogUtils.d(
            "DiscoverCachePreLoad",
            "preParseFindGameEntity called cost ${System.currentTimeMillis() - start} ms"
        )
    }

    private fun preParseTabConfigBean() {
        LogUtils.d("DiscoverCachePreLoad", "preParseTabConfigBean called")
        val start = System.currentTimeMillis()
        val category = CategoryType.Discover.value
        // The discover category value is appended to the key, so whatever wrote this entry must
        // have used the same suffix for the read to find it.
        val key = "key_local_discover_tab_config_parcel$category"
        DiscoverPageDataCache.getCacheMMKV()
            .decodeParcelable(
                key,
                TabConfigEntity::class.java
            )?.data?.let {
                cacheTabConfigMap[key] = it
            }
        LogUtils.d(
            "DiscoverCachePreLoad",
            "preParseTabConfigBean called cost ${System.currentTimeMillis() - start} ms"
        )
    }

    private fun preParseTopFastEntryRedDot() {
        LogUtils.d("DiscoverCachePreLoad", "preParseTopFastEntryRedDot called")
        val start = System.currentTimeMillis()
        DiscoverPageDataCache.getCacheMMKV()
            .decodeParcelable(
                "key_local_discover_top_fast_entry_red_dot_parcel",
                EntranceRedDotRsp::class.java
            )?.data?.let {
                // As with the tab config, only the inner data of EntranceRedDotRsp is stored,
                // under a key without a category suffix.
                cacheTopFastEntryRedDotMap["key_local_discover_top_fast_entry_red_dot_parcel"] = it
            }
        LogUtils.d(
            "DiscoverCachePreLoad",
            "preParseTopFastEntryRedDot called cost ${System.currentTimeMillis() - start} ms"
        )
    }

    private fun preParseTopFastEntryBean() {
        LogUtils.d("DiscoverCachePreLoad", "preParseTopFastEntryBean called")
        val start = System.currentTimeMillis()
        val category = CategoryType.Discover.value
        val key = "key_local_discover_top_fast_entry_parcel$category"
        DiscoverPageDataCache.getCacheMMKV()
            .decodeParcelable(
                key,
                FastEntranceBean::class.java
            )?.let {
                // Here the whole FastEntranceBean is cached, unlike the tab config and red-dot
                // entries, which keep only their data field.
                cacheTopFastEntryMap[key] = it
            }
        LogUtils.d(
            "DiscoverCachePreLoad",
            "preParseTopFastEntryBean called cost ${System.currentTimeMillis() - start} ms"
        )
    }

    private fun preParseTopBean() {
        LogUtils.d("DiscoverCachePreLoad", "preParseTopBean called")
        val start = System.currentTimeMillis()
        val category = CategoryType.Discover.value
        val key = "key_local_discover_top_data_parcel$category"
        DiscoverPageDataCache.getCacheMMKV()
            .decodeParcelable(
                key,
                TopData::class.java
            )?.let {
                // The whole TopData object is stored under the category-suffixed key; if nothing
                // decodes, the map keeps whatever entry it already had.
                cacheTopBeanMap[key] = it
            }
        LogUtils.d(
            "DiscoverCachePreLoad",
            "preParseTopBean called cost ${System.currentTimeMillis() - start} ms"
        )
    }

}
