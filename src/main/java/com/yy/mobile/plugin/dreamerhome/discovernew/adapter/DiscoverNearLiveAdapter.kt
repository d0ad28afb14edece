/*
 * Binds nearby live-room cards. convert fills in the cover, popularity, nickname, gender icon and
 * an age-plus-location line from each LivingBeanWithPos, then sends one exposure event per ssid.
 * reportedSet tracks which ssids have been sent. setList empties it after setting the new data, so
 * every room in a new list is reported once more.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import service.ServiceLocator
import province.ProvinceRepository
import statistic.StatisticApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.LivingBeanWithPos
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.runIf

class DiscoverNearLiveAdapter : BaseQuickAdapter<LivingBeanWithPos, BaseViewHolder>(R.layout.tabs_item_discover_near_live) {

    /**
     * Keys are ssid values. A second convert for the same ssid, for example after scrolling back,
     * sends nothing.
     */
    private val reportedSet = HashSet<Long>()

    fun clearReportSet() {
        LogInjectManager.info("Inject_DiscoverNearLiveAdapter", arrayOf("clearReportSet"))
        reportedSet.clear()
    }

    override fun convert(holder: BaseViewHolder, itemWithPos: LivingBeanWithPos) {
        LogInjectManager.info("Inject_DiscoverNearLiveAdapter", arrayOf("convert", holder, itemWithPos))
        val bean = itemWithPos.bean

        ImageManager.getInstance().loadImageWithOptions(
            bean.cover,
            holder.getView<ImageView>(R.id.iv_cover),
            R.drawable.tabs_dd_female,
            R.color.tabs_color_F6F2FF,
            true,
            null,
            false
        )

        holder.getView<TextView>(R.id.tv_discover_near_live_popularity).text = bean.popularityShowingStr()
        holder.getView<TextView>(R.id.tv_discover_near_live_nick).text = bean.nick ?: ""
        // Any bean that is not male gets the female icon.
        holder.getView<ImageView>(R.id.iv_discover_near_live_gender).setImageResource(
            if (bean.isMale) R.drawable.tabs_icon_male else R.drawable.tabs_icon_female
        )

        val tvAgeLocation = holder.getView<TextView>(R.id.tv_channel_anchor_age_location)

        val provinceCode = bean.provinceCode
        val cityCode = bean.cityCode
        // The city lookup runs only when both codes are non-null, and each code is converted to
        // Int. A pair the repository cannot resolve yields an empty name.
        var cityName = if (provinceCode != null && cityCode != null) {
            tvAgeLocation.context.let {
                ProvinceRepository.getInstance(it).getCityName(provinceCode.toInt(), cityCode.toInt()) ?: ""
            }
        } else {
            ""
        }
        // A non-null distanceMsg replaces the city name. For example, age 22 with distanceMsg
        // "1.2km" shows "22 · 1.2km"; a null age shows 0.
        if (bean.distanceMsg != null) {
            cityName = bean.distanceMsg
        }
        val display = "${bean.age ?: 0} · $cityName"
        tvAgeLocation.apply {
            text = display
            runIf(display.isNotEmpty()) {
                LogInjectManager.info(
                    "Inject_DiscoverNearLiveAdapter\$convert\$lambda-0\$\$inlined\$visibleIf\$1",
                    arrayOf("invoke")
                )
                visibility = View.VISIBLE
                this
            } ?: run { visibility = View.GONE }
        }

        // The exposure payload joins business type, list position, sid, ssid and uid with
        // underscores, for example 2_5_100_200_300.
        if (reportedSet.add(bean.ssid)) {
            ServiceLocator.get(StatisticApi::class.java).sendEventStatistic("11401","0011", mapOf("exp_list" to "${bean.ftsBusinessType}_${itemWithPos.position}_${bean.sid}_${bean.ssid}_${bean.uid}"))
        }
    }

    override fun setList(list: Collection<LivingBeanWithPos>?) {
        LogInjectManager.info("Inject_DiscoverNearLiveAdapter", arrayOf("setList", list))
        super.setList(list)
        clearReportSet()
    }
}
