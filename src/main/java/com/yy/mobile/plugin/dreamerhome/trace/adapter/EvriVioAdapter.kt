/*
 * Binds each ChannelBizData to one channel-trace row showing logo, name, online count, ID and an
 * optional game name. A tap on a row goes to the single listener registered through
 * setOnClickItemListener.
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

class EvriVioAdapter :
    BaseQuickAdapter<ChannelBizData, BaseViewHolder>(R.layout.layout_channel_trace_list_item) {

    private var clickListener: ChannelClickListener? = null

    /**
     * BaseQuickAdapter calls this for every row it shows, so each view is set again from the
     * current item.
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
        // The ID label is the asid with an "ID:" prefix, so an asid of 123 shows as "ID:123".
        holder.getView<TextView>(R.id.tv_id).text = "ID:${item.asid}"
        holder.getView<TextView>(R.id.tv_game_name).run {
            visibleIf(item.gameProps != null)
            this.text = item.gameProps?.name.toString()
        }
        holder.getView<TextView>(R.id.tv_online).text = item.online.toString()
        // The lambda reads clickListener at tap time rather than at bind time, so a listener set
        // after binding still gets taps, and with no listener set a tap does nothing.
        holder.itemView.setOnClickListener {
            clickListener?.onClickChannel(item)
        }
    }

    /**
     * Each call replaces the earlier listener, so only one is held at a time.
     */
    fun setOnClickItemListener(listener:ChannelClickListener){
        clickListener = listener
    }
}
