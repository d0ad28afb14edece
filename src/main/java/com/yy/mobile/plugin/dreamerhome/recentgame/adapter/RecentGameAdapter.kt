/*
 * Binds recently played games into cards showing a name, a play time and a cover image, and sends
 * a cover tap to a game or booster detail page. convert fills each card, and getPlayTimeStr
 * formats the duration. A tap goes through onItemClick to the dispatcher and then to onPlayClick.
 * onPlayClick checks teenager mode first, then navigates and logs a statistic event.
 */
package com.yy.mobile.plugin.dreamerhome.recentgame.adapter

import navigation.WebViewNavigator
import teenager.TeenagerModeManager
import service.ServiceLocator
import statistic.StatisticApi

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.common.Image.ImageSize
import com.yy.core.zennorio.bean.RecentlyGameBeanNew
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.item.FontType
import com.yy.peiwan.util.FontUtil
import com.yy.peiwan.util.ImageLoader

import java.util.HashMap
import java.util.Locale
import kotlin.math.round

class RecentGameAdapter :
    BaseQuickAdapter<RecentlyGameBeanNew, BaseViewHolder>(
        R.layout.item_recent_play_game,
        null
    ) {

    /**
     * Font loaded on the first bind and reused for every later card.
     */
    private var typeface: Typeface? = null

    /**
     * Screen width in pixels, read on the first bind; it stays null until then.
     */
    private var screenWidth: Int? = null


    override fun convert(holder: BaseViewHolder, item: RecentlyGameBeanNew) {
        if (typeface == null) {
            typeface = FontUtil.getTypeface(FontType.Regular)
        }

        if (screenWidth == null) {
            screenWidth = context.resources.displayMetrics.widthPixels
        }
        screenWidth?.let {
            // Half of the screen width after subtracting 41, using integer division: a 1080-pixel
            // screen gives (1080 - 41) / 2 = 519. The height keeps a 16:9 ratio: 519 * 9 / 16 =
            // 291.
            val realWidth = (it - 14 - 15 - 12) / 2
            val realHeight = realWidth * 9 / 16

            val tvPlayName = holder.getView<TextView>(R.id.tv_play_name)
            val tvPlayTime = holder.getView<TextView>(R.id.tv_play_time)
            val ivGamePhoto = holder.getView<ImageView>(R.id.iv_play_photo)
            tvPlayName.typeface = typeface
            tvPlayName.text = item.name

            tvPlayTime.typeface = typeface
            tvPlayTime.text = getPlayTimeStr(item.totalTime)

            // Cover is a map, so a null map or a missing bannerIcon key gives a null URL;
            // icon_lol_history_def is passed as the fallback drawable.
            val imageUrl = item.cover?.get("bannerIcon")
            ImageLoader.DimensionHelper.load(
                ivGamePhoto,
                imageUrl,
                ImageSize(realWidth, realHeight),
                ImageManager.getDrawable(
                    ivGamePhoto.context,
                    R.drawable.icon_lol_history_def
                )
            )
            // The listener is set again on each bind, so a recycled view always captures the item
            // it currently shows.
            ivGamePhoto.setOnClickListener { view: View ->
                onItemClick(item, this, view)
            }
        }
    }

    /**
     * 计算游戏时长
     */
    private fun getPlayTimeStr(totalPlayTime: Long): String {
        // kotlin.math.round rounds halves to even, so 30 gives 0.5 and then 0, while 90 gives 1.5
        // and then 2.
        val totalPlayTimeChange = round(totalPlayTime / 60.0)
        val hour = totalPlayTimeChange / 60.0
        // Above 999 the value is shown as hours with one decimal: 120000 becomes 2000, and 2000 /
        // 60 = 33.33 is formatted as 33.3h. Locale.ENGLISH keeps the decimal separator a dot.
        return if (totalPlayTimeChange > 999.0) {
            String.format(Locale.ENGLISH, "%.1fh", hour)
        } else {
            // A rounded value of zero is shown as 1min, so a short session never reads 0min.
            val min = if (totalPlayTimeChange == 0.0) totalPlayTimeChange + 1 else totalPlayTimeChange
            min.toInt().toString() + "min"
        }
    }

    private fun onItemClick(
        rgbn: RecentlyGameBeanNew,
        adapter: RecentGameAdapter,
        view: View
    ) {

        // Navigation runs inside a task handed to PluginDispatcher rather than directly in the
        // click listener.
        PluginDispatcher.getInstance().postClickTask {
            onPlayClick(
                view,
                rgbn,
                adapter
            )
        }
    }

    private fun onPlayClick(
        view: View,
        rgbn: RecentlyGameBeanNew,
        adapter: RecentGameAdapter
    ) {
        val teenagerModeManager =
            ServiceLocator.getService(TeenagerModeManager::class.java)
        // While teenager mode is on, only the limit dialog is shown, with no navigation and no
        // statistic event. A missing manager counts as off.
        if (teenagerModeManager?.teenagerModeOpenState == true) {
            ServiceLocator.getService(
                TeenagerModeManager::class.java
            )?.showTeenagerModeLimitDialog(view.context)
        } else {
            //LabelType 游戏 1、游戏加速 2
            if (rgbn.labelType == 1) {
                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException.
                ServiceLocator.getService(WebViewNavigator::class.java)
                    ?.toGameDetailActivity(
                        adapter.context as Activity, rgbn.gameId,
                        rgbn.zoneId, 3
                    )
            } else if (rgbn.labelType == 2) {
                // Booster entries pass 0 as the game id, together with the booster id; if
                // boosterInfo is null, nothing opens.
                rgbn.boosterInfo?.let {
                    ServiceLocator.getService(WebViewNavigator::class.java)
                        ?.toGameDetailActivity(
                            adapter.context as Activity,
                            0,
                            it.boosterId,
                            true,
                            3
                        )
                }
            }
            // Sent for every labelType outside teenager mode, including values other than 1 and 2
            // that open no page.
            val param: MutableMap<String, String> = HashMap()
            param["game_id"] = rgbn.gameId.toString()
            ServiceLocator.getService(StatisticApi::class.java)
                ?.sendEventStatistic(
                    "10411", "0007", param
                )

        }
    }
}
