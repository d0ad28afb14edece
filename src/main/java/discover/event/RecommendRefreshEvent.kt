/*
 * Immutable event pairing a tab id with the recommend request parameters for that tab; each getter
 * logs the read through LogInjectManager before returning the stored value.
 */
package discover.event

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity

/**
 * 功能：推荐信息刷新事件
 *
 */
data class RecommendRefreshEvent(private val tabId: Int, private val recommendInfo: List<RecommendExtInfoRequestParamEntity>) {
    fun getRecommendInfo(): List<RecommendExtInfoRequestParamEntity> {
        LogInjectManager.info("Inject_RecommendInfoRefreshEvent", "getRecommendInfo")
        return recommendInfo
    }

    fun getTabId(): Int {
        LogInjectManager.info("Inject_RecommendInfoRefreshEvent", "getTabId")
        return tabId
    }

    /**
     * Replaces the data-class toString, so printed events use a name other than the class name.
     */
    override fun toString(): String = "RecommendInfoRefreshEvent(tabId=$tabId, recommendInfo=$recommendInfo)"
}
