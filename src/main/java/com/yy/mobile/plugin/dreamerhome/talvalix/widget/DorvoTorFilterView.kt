/*
 * A horizontal filter chip showing a title and an arrow icon. The text color follows a highlight
 * flag, and the icon follows both that flag and the view's selected state. setHighlight and
 * setSelected each store their flag and then call refreshState, which derives the color and the
 * icon from both flags. Most members log their call through LogInjectManager. The companion
 * supplies wrap-content layout params with an end margin.
 */
package com.yy.mobile.plugin.dreamerhome.talvalix.widget

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.noober.background.view.BLLinearLayout
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R

/**
 * see：游戏筛选
 */
class DorvoTorFilterView(context: Context?) : BLLinearLayout(context) {

    private val titleView: TextView
    private val iconView: ImageView
    private var highlighted = false
    /**
     * Holds the drawable id that refreshState last applied, so it can skip reloading the same
     * image; init leaves it at -1 after its first refresh.
     */
    private var iconResId: Int

    var title: String
        @JvmName("getTitle")
        get() {
            LogInjectManager.info("Inject_DorvoTorFilterView", arrayOf<Any>("getTitle"))
            return titleView.text.toString()
        }
        @JvmName("setTitle")
        set(value) {
            LogInjectManager.info("Inject_DorvoTorFilterView", arrayOf<Any>("setTitle", value))
            titleView.text = value
        }

    /**
     * A highlighted chip uses the highlight text color and the "_hight" icon variants.
     */
    fun setHighlight(value: Boolean) {
        LogInjectManager.info("Inject_DorvoTorFilterView", arrayOf<Any>("setHighlight", value))
        this.highlighted = value
        refreshState()
    }

    init {
        inflate(context, R.layout.tabs_view_gang_up_filter, this)
        orientation = HORIZONTAL
        titleView = findViewById(R.id.tv_gang_up)
        iconView = findViewById(R.id.iv_gang_up)
        refreshState()
        iconResId = -1
    }

    /**
     * Overridden so that a change in the view's selected state also updates the icon.
     */
    override fun setSelected(selected: Boolean) {
        LogInjectManager.info("Inject_DorvoTorFilterView", arrayOf<Any>("setSelected", selected))
        super.setSelected(selected)
        refreshState()
    }

    private fun refreshState() {
        LogInjectManager.info("Inject_DorvoTorFilterView", arrayOf<Any>("setupTextAndIcon"))
        val textColorResId = if (highlighted) R.color.tabs_colorDorvoTorFilterHighlightText else R.color.tabs_colorDorvoTorFilterText
        val textColor = resources.getColor(textColorResId)
        titleView.setTextColor(textColor)
        // For example, selected and highlighted gives game_icon_expanded_hight, while unselected
        // and not highlighted falls to else and gives game_icon_closed.
        val iconResId = when {
            isSelected && highlighted -> {
                // 选中+高亮
                R.drawable.game_icon_expanded_hight
            }
            !isSelected && highlighted -> {
                // 未选中+高亮
                R.drawable.game_icon_closed_hight
            }
            isSelected && !highlighted -> {
                // 选中+非高亮
                R.drawable.game_icon_expanded
            }
            else -> {
                // 未选中+非高亮
                R.drawable.game_icon_closed
            }
        }
        // Calls setImageResource only when the chosen drawable differs from the cached one.
        if (this.iconResId != iconResId) {
            iconView.setImageResource(iconResId)
        }
        this.iconResId = iconResId
    }

    companion object Helper {

        fun createLayoutParams(): ViewGroup.LayoutParams {
            LogInjectManager.info("Inject_DorvoTorFilterView\$Companion", arrayOf<Any>("generateLayoutParamsByDiscoverFriendsPage"))
            return ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {

                // Converted through display density, so density 3.0 gives a 36 pixel end margin.
                marginEnd = 12.dp
            }
        }

        private val Int.dp: Int
            get() = let {
                // Falls back to system resources when BasicConfig has no app context; toInt
                // truncates, so 12 at density 1.33 gives 15.
                val r = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
                val displayMetrics = r.displayMetrics
                return@let (this * displayMetrics.density).toInt()
            }

    }
}
