/*
 * Keeps the discover page's cached data in two layers: in-memory fields and maps on
 * DiscoverCachePreLoad, backed by the MMKV store from cacheMMKV. Each load method checks its
 * memory entry first. On a miss it decodes a Parcelable from MMKV and, for most kinds, puts a
 * non-null result into memory so later reads skip decoding. Each save method writes both layers,
 * so a value saved in this process is served from memory afterwards. Keys are a fixed prefix plus
 * either the category value or the tab id, and the load and save for one kind must build the same
 * key. Channel list saves also record the tab id in the separate store returned by getOldMMKV.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl

import app.discover.DiscoverPageType
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.tencent.mmkv.MMKV
import com.yy.core.discover.bean.EntranceRedDotRsp
import com.yy.core.discover.bean.FastEntranceBean
import com.yy.core.discover.bean.FastRedDotEntity
import com.yy.core.discover.bean.TabConfigEntity
import com.yy.core.discover.bean.TabConfigSubEntity
import com.yy.core.home.bean.CategoryType
import com.yy.core.home.bean.FooterItemBean
import com.yy.core.home.bean.RecommendEntity
import com.yy.core.home.bean.SubscribeOfflineEntity
import com.yy.core.home.bean.SubscribeOnlineEntity
import com.yy.core.home.bean.TabListEntity
import com.yy.core.home.bean.TopData
import com.yy.dreamer.mmkv.VersionMMKV
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameEntity
import com.yy.mobile.util.log.Logger

/**
 * @Description 主页面数据缓存
 */
class DiscoverPageDataCache() {

    /**
     * Holds the MMKV keys, the shared instance and both MMKV handles; every instance of the class
     * reads and writes this same storage.
     */
    companion object {

        private const val TAG = "DiscoverPageDataCache"
        private const val KEY_LOCAL_DISCOVER_CHANNEL_LIST = "key_local_discover_channel_list_parcel"
        private const val KEY_LOCAL_DISCOVER_CHANNEL_LIST_Subscribe_Offline = "key_local_discover_channel_list_parcel_offline"
        private const val KEY_LOCAL_DISCOVER_CHANNEL_LIST_Subscribe_Online = "key_local_discover_channel_list_parcel_online"
        private const val KEY_LOCAL_DISCOVER_CHANNEL_ID_LIST = "key_local_discover_channel_id"
        private const val KEY_LOCAL_DISCOVER_FIND_GAME_LIST = "key_local_discover_find_game_parcel"
        private const val KEY_LOCAL_DISCOVER_TAB_CONFIG_LIST = "key_local_discover_tab_config_parcel"
        private const val KEY_LOCAL_DISCOVER_TAB_LIST = "key_local_discover_tab_list_parcel"
        private const val KEY_LOCAL_DISCOVER_TOP_DATA = "key_local_discover_top_data_parcel"
        private const val KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY = "key_local_discover_top_fast_entry_parcel"
        private const val KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY_RED_DOT = "key_local_discover_top_fast_entry_red_dot_parcel"
        /**
         * Number of channel items kept when a channel list is saved; longer lists are cut to this
         * length.
         */
        private const val PAGE_DATA_COUNT = 8

        /**
         * Creates the shared cache on first access to instance; the SYNCHRONIZED mode makes
         * threads racing on that first access get the same object.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LogInjectManager.info("Inject_DiscoverPageDataCache\$Companion\$instance\$2", arrayOf("invoke"))
            DiscoverPageDataCache()
        }

        /**
         * Opened only on the first getOldMMKV call, and Kotlin's default lazy mode is
         * synchronized, so it is opened once. In this class it is used only for the joined tab id
         * string written by saveChannelListData.
         */
        private val oldMMKVLazy = lazy {
            LogInjectManager.info("Inject_DiscoverPageDataCache\$Companion\$oldMMKV\$2", arrayOf("invoke"))
            MMKV.mmkvWithID("sp_discover_top_data_v6").apply {
                Logger.i(TAG, "#MMKV# sp_discover_top_data_v6 升级")
            }
        }

        @JvmStatic
        val instance: DiscoverPageDataCache get() = LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("getInstance")).let { instanceLazy.value }

        /**
         * Unlike the old store, this one is created as soon as the companion object is
         * initialized, and every load and save method in the class uses it.
         */
        private val cacheMMKV = VersionMMKV.create("sp_discover_top_data_v7")

        fun getCacheMMKV(): VersionMMKV = LogInjectManager.info("Inject_DiscoverPageDataCache\$Companion", arrayOf("getCacheMMKV")).let { cacheMMKV }

        fun getOldMMKV(): MMKV = LogInjectManager.info("Inject_DiscoverPageDataCache\$Companion", arrayOf("getOldMMKV")).let { oldMMKVLazy.value }

    }







    /**
     * Example: tabId 5 reads key key_local_discover_channel_list_parcel_5, the same key
     * saveChannelListData writes. pageType and tabName are only logged. A decoded entity is put
     * into cacheChannelBeanMap; a null result is not, so a missing entry is read from MMKV again
     * on each call.
     */
    fun getChannelListData(pageType: DiscoverPageType, tabName: String, tabId: Int): RecommendEntity? {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("getChannelListData", pageType, tabName, tabId))
        //首先尝试读内存缓存
        if(DiscoverCachePreLoad.cacheChannelBeanMap[tabId] != null) {
            Logger.i(TAG, "getChannelListData  called with: pageType = $pageType, tabName = $tabName, tabId = $tabId from cache map")
            // The cast relies on cacheChannelBeanMap holding a RecommendEntity for each tab id,
            // which is what saveChannelListData and the miss branch below put there.
            return DiscoverCachePreLoad.cacheChannelBeanMap[tabId] as RecommendEntity
        }
        val key = KEY_LOCAL_DISCOVER_CHANNEL_LIST + "_" + tabId
        val time1 = System.currentTimeMillis()
        val parcelable = cacheMMKV.decodeParcelable(key, RecommendEntity::class.java)
        parcelable?.apply {
            DiscoverCachePreLoad.cacheChannelBeanMap.put(tabId, parcelable)
        }

        Logger.i(TAG, "getChannelListData called with: pageType = $pageType, tabName = $tabName, tabId = $tabId cost ${System.currentTimeMillis() - time1} ms")

        return parcelable
    }

    /**
     * 读取频道List数据缓存 离线频道关注
     */
    fun getTabSubscribeOfflineData(): SubscribeOfflineEntity? {
        // The returns inside let leave the whole method, since let is inline. Unlike the map-based
        // loaders, a null decode is still assigned to subscribeOfflineBean, so a miss leaves the
        // field null and the next call reads MMKV again.
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("getTabSubscribeOfflineData")).let {
            if (DiscoverCachePreLoad.subscribeOfflineBean != null) {
                Logger.i(TAG, "getTabSubscribeOfflineData from cache")
                return DiscoverCachePreLoad.subscribeOfflineBean
            }

            val time1 = System.currentTimeMillis()
            val parcelable =
                cacheMMKV.decodeParcelable(KEY_LOCAL_DISCOVER_CHANNEL_LIST_Subscribe_Offline, SubscribeOfflineEntity::class.java)
            Logger.i(TAG, "getTabSubscribeOfflineData cost ${System.currentTimeMillis() - time1} ms")
            DiscoverCachePreLoad.subscribeOfflineBean = parcelable
            return parcelable
        }
    }

    /**
     * 读取频道List数据缓存 在线开播频道关注
     */
    fun getTabSubscribeOnlineData(): SubscribeOnlineEntity? {
        // Same flow as the offline loader: memory field first, then MMKV, and the decoded value,
        // null or not, is written back to subscribeOnlineBean.
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("getTabSubscribeOnlineData")).let {
            if (DiscoverCachePreLoad.subscribeOnlineBean != null) {
                Logger.i(TAG, "getTabSubscribeOnlineData from cache")
                return DiscoverCachePreLoad.subscribeOnlineBean
            }

            val time1 = System.currentTimeMillis()
            val parcelable =
                cacheMMKV.decodeParcelable(KEY_LOCAL_DISCOVER_CHANNEL_LIST_Subscribe_Online, SubscribeOnlineEntity::class.java)
            Logger.i(TAG, "getTabSubscribeOnlineData cost ${System.currentTimeMillis() - time1} ms")
            DiscoverCachePreLoad.subscribeOnlineBean = parcelable
            return parcelable
        }
    }



    /**
     * Uses one fixed key both in cacheFindGameMap and in MMKV, so only one FindGameEntity is
     * cached at a time; a null decode is returned without touching the map.
     */
    fun loadFindGameData(): FindGameEntity? {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("loadFindGameData"))

        if (DiscoverCachePreLoad.cacheFindGameMap[KEY_LOCAL_DISCOVER_FIND_GAME_LIST] == null) {
            Logger.i(TAG, "loadFindGameData called  from DiscoverCacheMMKV.decodeParcelable")
            val parcelable = cacheMMKV.decodeParcelable(KEY_LOCAL_DISCOVER_FIND_GAME_LIST, FindGameEntity::class.java)
            parcelable?.let {
                DiscoverCachePreLoad.cacheFindGameMap.put(KEY_LOCAL_DISCOVER_FIND_GAME_LIST, parcelable)
            }
            return parcelable

        } else {
            val entity = DiscoverCachePreLoad.cacheFindGameMap[KEY_LOCAL_DISCOVER_FIND_GAME_LIST] as FindGameEntity
            Logger.i(TAG, "loadFindGameData called  from cache map")
            return entity
        }
    }




    /**
     * The key is the prefix with categoryType.getValue() appended directly, with no separator. On
     * disk the value is a TabConfigEntity wrapper; only its data is returned, copied with toList,
     * and null comes back when either the entity or its data is missing.
     */
    fun loadTabConfig(categoryType: CategoryType): List<TabConfigSubEntity>? {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("loadTabConfig", categoryType))
        val key = KEY_LOCAL_DISCOVER_TAB_CONFIG_LIST + categoryType.getValue()
        return if (DiscoverCachePreLoad.cacheTabConfigMap[key] == null) {
            Logger.i(TAG, "loadTabConfig called with: categoryType = $categoryType from DiscoverCacheMMKV.decodeParcelable")
            val parcelable = cacheMMKV.decodeParcelable(key, TabConfigEntity::class.java)
            val list = parcelable?.data?.toList()

            list ?.let {
                DiscoverCachePreLoad.cacheTabConfigMap.put(key, list)
            }
            list
        } else {
            // Memory holds the bare list, not the wrapper, as put there by saveTabConfig or by the
            // branch above.
            val entity = DiscoverCachePreLoad.cacheTabConfigMap[key] as List<TabConfigSubEntity>
            Logger.i(TAG, "loadTabConfig called with: categoryType = $categoryType from cache map")
            entity
        }
    }




    /**
     * Same two-layer flow as loadTabConfig, but the stored TabListEntity is unwrapped to its list,
     * which is copied into a mutable list before it is cached and returned.
     */
    fun loadTabList(categoryType: CategoryType): List<FooterItemBean>? {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("loadTabList", categoryType))
        val key = KEY_LOCAL_DISCOVER_TAB_LIST + categoryType.getValue()
        return if (DiscoverCachePreLoad.cacheTabBeanMap[key] == null) {
            Logger.i(TAG, "loadTabList called with: categoryType = $categoryType from DiscoverCacheMMKV.decodeParcelable")
            val parcelable = cacheMMKV.decodeParcelable(key, TabListEntity::class.java)
            val list = parcelable?.list?.toMutableList()

            list ?.let {
                DiscoverCachePreLoad.cacheTabBeanMap.put(key, list)
            }
            list

        } else {
            val entity = DiscoverCachePreLoad.cacheTabBeanMap[key] as List<FooterItemBean>
            Logger.i(TAG, "loadTabList called with: categoryType = $categoryType from cache map")
            entity
        }
    }


    /**
     * Per-category read of TopData; the decoded object is cached and returned as is, without a
     * copy.
     */
    fun loadTopData(categoryType: CategoryType): TopData? {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("loadTopData", categoryType))
        val key = KEY_LOCAL_DISCOVER_TOP_DATA + categoryType.getValue()
        return if (DiscoverCachePreLoad.cacheTopBeanMap[key] == null) {
            Logger.i(TAG, "loadTopData called with: categoryType = $categoryType from DiscoverCacheMMKV.decodeParcelable")
            val parcelable = cacheMMKV.decodeParcelable(key, TopData::class.java)
            parcelable?.let {
                DiscoverCachePreLoad.cacheTopBeanMap.put(key, parcelable)
            }
            parcelable
        } else {
            val entity = DiscoverCachePreLoad.cacheTopBeanMap[key] as TopData
            Logger.i(TAG, "loadTopData called with: categoryType = $categoryType from cache map")
            entity
        }
    }



    /**
     * Per-category read of FastEntranceBean, with the same memory-then-MMKV flow as loadTopData.
     */
    fun loadTopFastEntry(categoryType: CategoryType): FastEntranceBean? {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("loadTopFastEntry", categoryType))
        val key = KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY + categoryType.getValue()
        return if (DiscoverCachePreLoad.cacheTopFastEntryMap[key] == null) {
            Logger.i(TAG, "loadTopFastEntry called with: categoryType = $categoryType from DiscoverCacheMMKV.decodeParcelable")
            val parcelable = cacheMMKV.decodeParcelable(key, FastEntranceBean::class.java)
            parcelable?.let {
                DiscoverCachePreLoad.cacheTopFastEntryMap.put(key, parcelable)
            }
            parcelable
        } else {
            val entity = DiscoverCachePreLoad.cacheTopFastEntryMap[key] as FastEntranceBean
            Logger.i(TAG, "loadTopFastEntry called with: categoryType = $categoryType from cache map")
            entity
        }
    }


    /**
     * Red dot data is not keyed by category: one fixed key serves every caller. The stored
     * EntranceRedDotRsp is unwrapped to a mutable copy of its data list.
     */
    fun loadTopFastEntryRedDot(): List<FastRedDotEntity>? {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("loadTopFastEntryRedDot"))
        return if (DiscoverCachePreLoad.cacheTopFastEntryRedDotMap[KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY_RED_DOT] == null) {
            Logger.i(TAG, "loadTopFastEntryRedDot called from DiscoverCacheMMKV.decodeParcelable")
            val parcelable = cacheMMKV.decodeParcelable(KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY_RED_DOT, EntranceRedDotRsp::class.java)
            val list = parcelable?.data?.toMutableList()
            list?.let {
                DiscoverCachePreLoad.cacheTopFastEntryRedDotMap.put(KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY_RED_DOT, list)

            }
            list
        } else {
            val entity = DiscoverCachePreLoad.cacheTopFastEntryRedDotMap[KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY_RED_DOT] as List<FastRedDotEntity>
            Logger.i(TAG, "loadTopFastEntryRedDot called  from cache map")
            entity
        }
    }


    /**
     * 保存频道List数据缓存
     */
    fun saveChannelListData(isBanner: Boolean, tabId: Int, source: RecommendEntity) {
        // Banner data is never cached, because the method returns before any write. Every other
        // save overwrites the MMKV entry, appends the tab id to the id list if new, and then
        // replaces the memory entry.
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("saveChannelListData", isBanner, tabId, source))
        if(isBanner) {
            return
        }
        // Example: a source list of 20 items gives next 8 and the first 8 items, with the banner
        // list passed through uncopied; a list of 5 keeps source.next and copies of list and
        // banner. The literal 8 matches PAGE_DATA_COUNT, which subList(0, PAGE_DATA_COUNT) relies
        // on to have at least that many items.
        val tarCache =
            if(source.list?.size ?: 0 > 8) {
                RecommendEntity(PAGE_DATA_COUNT, source.list?.subList(0, PAGE_DATA_COUNT), source.banner)
            }  else {
                RecommendEntity(source.next, source.list?.toMutableList(), source.banner?.toMutableList())
            }
        // Logs only when the list was trimmed; it repeats the size check used to build tarCache.
        if(source.list?.size ?: 0 > 8) {
            Logger.i(TAG, " 优化缓存 saveChannelListData called tarCache : " +
                    "next:${tarCache.next}, list.size:${tarCache.list?.size} , banner.size:${tarCache.banner?.size}")
        }

        Logger.d(TAG, "saveChannelListData called tarCache : " +
                "next:${tarCache.next}, list.size:${tarCache.list?.size} , banner.size:${tarCache.banner?.size}")

        // Must match the key built in getChannelListData, which also joins the prefix and the tab
        // id with an underscore.
        val key = "${KEY_LOCAL_DISCOVER_CHANNEL_LIST}_$tabId"
        cacheMMKV.encode(key, tarCache)
        //单独保存频道ID
        val ids = getOldMMKV().getString(KEY_LOCAL_DISCOVER_CHANNEL_ID_LIST, "") ?: ""
        // The ids string grows with a leading separator: starting from empty, saving tab 5 stores
        // |5, then tab 7 stores |5|7. Splitting on | and comparing whole tokens keeps tab 1 from
        // matching inside 15, and a repeated tab id is not appended again.
        if (!ids.split("|").contains(tabId.toString())) {
            val idList = StringBuilder(ids).append("|").append(tabId).toString()
            getOldMMKV().edit().putString(KEY_LOCAL_DISCOVER_CHANNEL_ID_LIST, idList).apply()
        }
        // Memory is updated after both disk writes, so later getChannelListData calls return this
        // trimmed entity from the map.
        DiscoverCachePreLoad.cacheChannelBeanMap.put(tabId, tarCache)
    }



    /**
     * Null is ignored, which leaves the previously cached game data in both layers.
     */
    fun saveFindGameEntity(game: FindGameEntity?) {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("saveFindGameEntity", game))
        if(game != null) {
            DiscoverCachePreLoad.cacheFindGameMap.put(KEY_LOCAL_DISCOVER_FIND_GAME_LIST, game)
            cacheMMKV.encode(KEY_LOCAL_DISCOVER_FIND_GAME_LIST, game)
        }
    }


    /**
     * Memory keeps the caller's list object itself, while disk stores it wrapped in
     * TabConfigEntity so loadTabConfig can read it back; a null list is ignored.
     */
    fun saveTabConfig(funcType: CategoryType, list: List<TabConfigSubEntity>?) {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("saveTabConfig", funcType, list))
        if(list != null) {
            val key = KEY_LOCAL_DISCOVER_TAB_CONFIG_LIST + funcType.getValue()

            DiscoverCachePreLoad.cacheTabConfigMap.put(key, list)
            cacheMMKV.encode(key, TabConfigEntity(data = list))
        }
    }

    /**
     * 保存栏位信息
     */
    fun saveTabList(funcType: CategoryType, list: MutableList<FooterItemBean>?) {
        // Same as saveTabConfig, but for footer tab items, which are wrapped in TabListEntity on
        // disk.
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("saveTabList", funcType, list))
        if(list != null) {
            val key = KEY_LOCAL_DISCOVER_TAB_LIST + funcType.getValue()

            DiscoverCachePreLoad.cacheTabBeanMap.put(key, list)
            cacheMMKV.encode(key, TabListEntity(list))
        }
    }

    /**
     * 保存频道List数据缓存 离线频道关注
     */
    fun saveTabSubscribeOfflineData(data: SubscribeOfflineEntity) {
        // Disk is written before the memory field; later getTabSubscribeOfflineData calls return
        // this object from memory.
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("saveTabSubScribeOfflineData", data))
        cacheMMKV.encode(KEY_LOCAL_DISCOVER_CHANNEL_LIST_Subscribe_Offline, data)
        DiscoverCachePreLoad.subscribeOfflineBean = data
    }

    /**
     * 保存频道List数据缓存 在线开播频道关注
     */
    fun saveTabSubscribeOnlineData(data: SubscribeOnlineEntity) {
        // Mirrors the offline save, for online subscriptions.
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("saveTabSubScribeOnlineData", data))
        cacheMMKV.encode(KEY_LOCAL_DISCOVER_CHANNEL_LIST_Subscribe_Online, data)
        DiscoverCachePreLoad.subscribeOnlineBean = data
    }

    /**
     * 保存页头Top Data数据
     */
    fun saveTopData(funcType: CategoryType, topData: TopData?) {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("saveTopData", funcType, topData))
        // A null topData skips both writes, so the previously cached value for this category
        // stays.
        topData?.apply {
            val key = KEY_LOCAL_DISCOVER_TOP_DATA + funcType.getValue()

            DiscoverCachePreLoad.cacheTopBeanMap.put(key, topData)
            cacheMMKV.encode(key, topData)
        }
    }

    /**
     * 保存页头Top 快捷入口数据
     */
    fun saveTopFastEntry(funcType: CategoryType, entranceBean: FastEntranceBean?) {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("saveTopFastEntry", funcType, entranceBean))
        // A null entranceBean is ignored; otherwise memory and disk get the same object under the
        // per-category key.
        entranceBean?.apply {
            val key = KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY + funcType.getValue()

            DiscoverCachePreLoad.cacheTopFastEntryMap.put(key, entranceBean)
            cacheMMKV.encode(key, entranceBean)
        }
    }

    /**
     * 保存页头Top 快捷入口红点数据
     */
    fun saveTopFastEntryRedDot(list: MutableList<FastRedDotEntity>?) {
        LogInjectManager.info("Inject_DiscoverPageDataCache", arrayOf("saveTopFastEntryRedDot", list))
        // Stored under the single red dot key and wrapped in EntranceRedDotRsp on disk; the memory
        // map keeps the given list itself.
        list?.apply {
            DiscoverCachePreLoad.cacheTopFastEntryRedDotMap.put(KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY_RED_DOT, list)
            cacheMMKV.encode(KEY_LOCAL_DISCOVER_TOP_FAST_ENTRY_RED_DOT, EntranceRedDotRsp(data = list))
        }
    }

}
