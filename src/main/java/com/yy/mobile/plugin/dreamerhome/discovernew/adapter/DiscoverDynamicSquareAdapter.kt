/*
 * Binds dynamic-post cards. convert loads a cover image, text, avatar and nickname for each
 * PostItemWithPos and sends one exposure event per post id. reportedSet remembers which ids have
 * already been reported. setList replaces the data and then empties reportedSet, so every post in
 * the new list is reported again.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.adapter

import android.content.res.Resources
import android.widget.ImageView
import statistic.StatisticApi
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.discovernew.bean.PostItemWithPos
import com.yy.mobile.plugin.dreamerhomex.R

class DiscoverDynamicSquareAdapter : BaseQuickAdapter<PostItemWithPos, BaseViewHolder>(R.layout.tabs_item_discover_dynamic_square) {

    /**
     * Holds the post ids already sent as exposure events. When HashSet.add returns false, the
     * repeat event is skipped while the same list is shown.
     */
    private val reportedSet = HashSet<Long>()

    /**
     * Built once per adapter. Glide scales images to 120x160 dp converted to pixels; for example,
     * density 3 gives 360x480. Resources fall back to the system ones when BasicConfig or its app
     * context is null.
     */
    private val imageOptions = RequestOptions()
        .placeholder(R.drawable.tabs_dd_female)
        .centerCrop()
        .override(
            (120f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt(),
            (160f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
        )

    fun clearReportSet() {
        LogInjectManager.info("Inject_DiscoverDynamicSquareAdapter", arrayOf("clearReportSet"))
        reportedSet.clear()
    }

    override fun convert(holder: BaseViewHolder, itemWithPos: PostItemWithPos) {
        LogInjectManager.info("Inject_DiscoverDynamicSquareAdapter", arrayOf("convert", holder, itemWithPos))
        val item = itemWithPos.item

        // Uses the first picture when there is one. With a null or empty picList it uses videoPic,
        // and an empty string when that is null too.
        val pic = when {
            item.picList.isNullOrEmpty() -> item.videoPic ?: ""
            else -> item.picList?.get(0) ?: ""
        }
        Glide.with(context)
            .load(pic)
            .apply(imageOptions)
            .into(holder.getView<ImageView>(R.id.iv_cover))

        holder.setText(R.id.tv_dynamic, if (item.content.isNullOrEmpty()) "hei~我更新动态了" else item.content)
        ImageManager.getInstance().loadImage(item.logo, holder.getView<ImageView>(R.id.iv_portrait), R.drawable.tabs_dd_female)
        holder.setText(R.id.tv_nick, item.nick)

        // The play icon follows videoPic alone, even when a picture from picList became the cover.
        if (!item.videoPic.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_video_play, true)
        } else {
            holder.setVisible(R.id.iv_video_play, false)
        }

        // Posts with a null id all map to key 0, so only the first of them is reported per list.
        if (reportedSet.add(item.id ?: 0L)) {
            ServiceLocator.get(StatisticApi::class.java).sendEventStatistic("11401","0018", mapOf("dynm_exp_list" to item.id.toString()))
        }
    }

    override fun setList(list: Collection<PostItemWithPos>?) {
        LogInjectManager.info("Inject_DiscoverDynamicSquareAdapter", arrayOf("setList", list))
        super.setList(list)
        clearReportSet()
    }
}
