/*
 * Holds process-wide UI configuration: two lists of level backgrounds and resources that setters
 * replace and getters search, plus fixed icon URL and text color helpers.
 */
package gift.ui

import android.view.View
import com.yy.mobile.plugin.dreamerhome.star.bean.LevelInfo
import com.yy.mobile.plugin.dreamerhome.star.bean.VRSource

/**
 * UI相关配置项
 */
object LoveGiftUiUtils {
    fun getIconUrl(uid: Int): String = "http://assets.example/friend/friend_icon/staticIcon/app_version1/$uid.png"

    /**
     * 渐变等级背景Bg
     */
    private val levelBgList = mutableListOf<LevelInfo>()

    /**
     * A null list is ignored, so the previously stored backgrounds stay in place; otherwise the
     * contents are fully replaced.
     */
    fun setLoveGiftBgList(bgList: List<LevelInfo>?) {
        if (bgList == null) return
        levelBgList.clear()
        levelBgList.addAll(bgList)
    }

    fun getLoveLevelBgUrl(loveLevel: Int): String? = levelBgList.firstOrNull { it.level == loveLevel }?.bg

    /**
     * VR礼物资源列表
     */
    private val vrSourceList = mutableListOf<VRSource>()
    fun setGarneRioSourceList(sourceList: List<VRSource>?) {
        if (sourceList == null) return
        vrSourceList.clear()
        vrSourceList.addAll(sourceList)
    }

    /**
     * Returns the source of the first entry whose id equals index, or an empty string when none
     * matches.
     */
    fun getGarneRioSource(index: Int): String = vrSourceList.firstOrNull { it.id == index }?.source ?: ""

    fun getLoveTextColor(loveLevel: Int): String = when (loveLevel) {
        1 -> "#6DA47B"
        2 -> "#60A3FF"
        3 -> "#FF729D"
        4 -> "#A777FF"
        5 -> "#FF8426"
        else -> "#CCCCCC"
    }

    /**
     * Hides the view and zeroes its layout height so it occupies no space in its parent.
     */
    fun viewHolderGone(view: View) {
        view.visibility = View.GONE
        val layoutParams = view.layoutParams
        layoutParams.height = 0
        view.layoutParams = layoutParams
    }
}
