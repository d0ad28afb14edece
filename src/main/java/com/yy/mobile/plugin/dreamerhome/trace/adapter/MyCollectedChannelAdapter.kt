/*
 * Binds ChannelBizData items into the channel-trace row layout, filling in the logo, name, online
 * count, ID and game name for each row.
 */
package com.yy.mobile.plugin.dreamerhome.trace.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.mobile.util.visibleIf
import com.yy.mobile.plugin.dreamerhome.trace.model.ChannelBizData
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.ImageLoader

/**
 * Same row layout and binding as EvriVioAdapter, but rows get no click handler here.
 */
class MyCollectedChannelAdapter :
    BaseQuickAdapter<ChannelBizData, BaseViewHolder>(R.layout.layout_channel_trace_list_item) {

    /**
     * Every view in the row is set on every call, so a recycled row does not keep text from the
     * item it showed before.
     */
    override fun convert(holder: BaseViewHolder, item: ChannelBizData) {


        ImageLoader.loadImage(
            holder.getView<ImageView>(R.id.iv_channel_logo),
            item.logo,
            null,
            2131231003,
            true
        )
        holder.getView<TextView>(R.id.tv_channel_name).text = item.name
        holder.getView<TextView>(R.id.tv_online).text = item.online.toString()
        // For example, an asid of 42 gives the label "ID:42".
        holder.getView<TextView>(R.id.tv_id).text = "ID:${item.asid}"
        holder.getView<TextView>(R.id.tv_game_name).run {
            visibleIf(item.gameProps != null)
            // When gameProps is null, the safe call yields null and toString turns it into the
            // text "null". In that case the visibility call just above is given false.
            this.text = item.gameProps?.name.toString()
        }
        holder.getView<TextView>(R.id.tv_online).text = item.online.toString()

    }

}
