/*
 * Binds recently played games into rows showing a cover image, name and formatted play time. A
 * click on the cover is posted through the plugin dispatcher. When teenager mode is on, it shows
 * the limit dialog instead of navigating; otherwise it opens a game detail page chosen by the
 * item's label type. The play time text comes from a private formatter that switches from minutes
 * to hours above 999 minutes.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import navigation.WebViewNavigator
import teenager.TeenagerModeManager
import service.ServiceLocator
import statistic.StatisticApi
import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.core.zennorio.bean.RecentlyGameBeanNew
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.item.FontType
import com.yy.peiwan.util.FontUtil
import com.garvato.core.CoreManager
import java.util.Locale

/**
 * 最近游戏列表适配器
 */
class MeRecentPlayGameAdapter :
    BaseQuickAdapter<RecentlyGameBeanNew, BaseViewHolder>(R.layout.item_me_recent_paly_game) {

    /**
     * Loaded on the first bind and reused for every later row.
     */
    private var typeface: Typeface? = null

    override fun convert(helper: BaseViewHolder, item: RecentlyGameBeanNew) {
        // The divider is shown only on the first row.
        helper.getView<View>(R.id.v_first_divider).visibility =
            if (helper.adapterPosition == 0) View.VISIBLE else View.GONE
        val mTimeTv = helper.getView<TextView>(R.id.tv_game_play_time)
        if (typeface == null) {
            typeface = FontUtil.getTypeface(FontType.Regular)
        }
        mTimeTv.typeface = typeface
        mTimeTv.text = getPlayTimeStr(item.totalTime)
        helper.setText(R.id.tv_game_name, item.name)
        val imageView = helper.getView<ImageView>(R.id.iv_game_img)
        // A null cover map or a missing key leaves the URL null; the same placeholder drawable is
        // set for both the loading and the error state.
        val iconUrl = item.cover?.get("bannerIcon")
        val placeholder = ImageManager.getDrawable(imageView.context, R.drawable.my_icon_place)
        Glide.with(imageView.context)
            .load(iconUrl)
            .apply(
                RequestOptions.bitmapTransform(RoundedCorners(10))
                    .error(placeholder)
                    .placeholder(placeholder)
            )
            .into(imageView)
        imageView.setOnClickListener {
            PluginDispatcher.getInstance().postClickTask {
                val teenagerModeService = ServiceLocator.get(TeenagerModeManager::class.java)
                val isOpenTeenagerMode = teenagerModeService != null && teenagerModeService.teenagerModeOpenState
                if (isOpenTeenagerMode) {
                    val teenagerModeMgr = CoreManager.getCore(TeenagerModeManager::class.java)
                    teenagerModeMgr?.showTeenagerModeLimitDialog(it.context)
                } else {
                    // Label type 1 opens the detail page by game and zone ids and reports a click
                    // event; type 2 opens it by booster id; any other type does nothing.
                    if (item.labelType == 1) {
                        // The cast requires the adapter's context to be an Activity.
                        ServiceLocator.get(WebViewNavigator::class.java)?.toGameDetailActivity(
                            context as Activity,
                            item.gameId,
                            item.zoneId,
                            3
                        )

                        val properties = hashMapOf<String, String>()
                        properties["game_id"] = item.gameId.toString()
                        properties["game_sparea_id"] = item.zoneId.toString()
                        ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic(
                            "10401",
                            "0002",
                            properties
                        )
                    } else if (item.labelType == 2) {
                        // Without booster info the click does nothing.
                        item.boosterInfo?.let {
                            ServiceLocator.get(WebViewNavigator::class.java)?.toGameDetailActivity(
                                context as Activity,
                                0,
                                it.boosterId,
                                true,
                                3
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The input is divided by 60 and rounded half-to-even to whole minutes. For example, 90 gives
     * 2min, while 30 rounds to 0 and is shown as 1min. 60000 gives 1000 minutes, which exceeds 999
     * and is shown as 16.7h.
     */
    private fun getPlayTimeStr(totalPlayTime: Long): String {
        val mTotalHour = totalPlayTime / 60.0
        val mTotalMinute = Math.rint(mTotalHour)
        val time: String
        val totalHours = mTotalMinute / 60.0
        if (mTotalMinute > 999) {
            // Locale.ENGLISH keeps the decimal point a dot regardless of the device locale.
            time = String.format(Locale.ENGLISH, "%.1fh", totalHours)
        } else {
            val timeNum = (if (mTotalMinute == 0.0) mTotalMinute + 1 else mTotalMinute).toInt()
            time = timeNum.toString() + "min"
        }
        return time
    }
}
