/*
 * Holds one page of list items plus two paging flags, and each getter logs its call through
 * LogInjectManager before returning the stored value. The three nested subclasses differ only in
 * their constructor arguments: NonNullPageData requires a list, NullablePageData accepts null, and
 * KeyedPageData also takes a cursor, which no getter exposes.
 */
package discover.recommend

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * List page data with paging flags
 */
sealed class PageData(
        private val rawData: List<Any>? = null,
        private val cursor: String? = null,
        private val loadMore: Boolean = false,
        private val hasMore: Boolean = false
) {
    final fun getData(): List<Any>? {
        LogInjectManager.info("Inject_Page", arrayOf("getData"))
        return rawData
    }
    fun isHasMore(): Boolean {
        LogInjectManager.info("Inject_Page", arrayOf("isHasMore"))
        return hasMore
    }
    fun isLoadMore(): Boolean {
        LogInjectManager.info("Inject_Page", arrayOf("isLoadMore"))
        return loadMore
    }

    class NonNullPageData(data: List<Any>, loadMore: Boolean, hasMore: Boolean) : discover.recommend.PageData(data, loadMore = loadMore, hasMore = hasMore)
    class NullablePageData(data: List<Any>? = null, loadMore: Boolean, hasMore: Boolean) : discover.recommend.PageData(data, loadMore = loadMore, hasMore = hasMore)
    class KeyedPageData(cursor: String?, data: List<Any>? = null, loadMore: Boolean, hasMore: Boolean) : discover.recommend.PageData(data, cursor, loadMore, hasMore)
}
