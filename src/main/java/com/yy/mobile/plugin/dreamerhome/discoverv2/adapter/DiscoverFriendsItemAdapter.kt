/*
 * Fills each list row from a FindGameMateInfo: an avatar that opens the user's profile when
 * tapped, a gender icon, the name, a location label, and an in-channel state shown by an SVGA
 * animation plus status text. The detail line depends on the filter passed to setGameFilter. With
 * no filter key it lists up to three recent games. With a key it shows the rank icon and name plus
 * tag values, falling back to recent games. One lazily created SVGAParser serves every row, and
 * the attach and detach hooks stop, clear and reload the animation as rows are recycled.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import service.ServiceLocator
import app.dorvotor.DorvoTorFilterBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameMateInfo
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameTag
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.visibleIf
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.ImageLoader

class DiscoverFriendsItemAdapter : BaseQuickAdapter<FindGameMateInfo, BaseViewHolder>(R.layout.tabs_item_discover_friends) {
    private var svgaParser: SVGAParser? = null
    /**
     * Joined items are rendered through Html.fromHtml, so this draws a grey bar between them; for
     * example, games A and B become "A | B" with the bar greyed.
     */
    private val separator = " <font color=\"#cccccc\">|</font> "

    /**
     * A null filter or an empty key selects recent-games mode in convert; setGameFilter does not
     * rebind rows that are already shown.
     */
    private var gameFilter: DorvoTorFilterBean? = null

    private val avatarClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The tag holds the uid set in convert, or -1L when uid is null; that value and any
            // non-Long tag open nothing.
            val userId = v?.tag as? Long
            if (null == userId || -1L == userId) {
                return
            }
            // Casts the adapter context to Activity, so the host RecyclerView must live in an
            // Activity.
            ServiceLocator.getService(
                DreamerNavigationUtilApi::class.java
            ).toUserInfo(context as Activity, userId)
        }
    }

    override fun convert(holder: BaseViewHolder, info: FindGameMateInfo) {
        with(ImageLoader) {
            holder.getView<ImageView>(R.id.iv_icon).loadImage(
                info.avatar,
                R.drawable.mk_default_avatar_circle_small
            )
        }
        holder.getView<CircleImageView>(R.id.iv_icon).tag = info.uid ?: -1L
        holder.getView<CircleImageView>(R.id.iv_icon).setOnClickListener(avatarClickListener)

        // Gender 1 shows the blue icon, 0 the pink one, and null or any other value hides the
        // icon.
        when (info.gender) {
            1 -> {
                holder.getView<View>(R.id.iv_sex).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_sex).setImageResource(R.drawable.shape_sex_boy_bg_blue)
            }
            0 -> {
                holder.getView<View>(R.id.iv_sex).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_sex).setImageResource(R.drawable.shape_sex_girl_bg_pink)
            }
            else -> {
                holder.getView<View>(R.id.iv_sex).visibility = View.GONE
            }
        }

        holder.getView<TextView>(R.id.tv_name).text = info.nick
        holder.getView<View>(R.id.tv_in_same_city).visibleIf(!info.locationMsg.isNullOrEmpty())
        holder.getView<TextView>(R.id.tv_in_same_city).text = info.locationMsg

        // Only an explicit true counts; a null inChannel leaves the button unselected.
        holder.getView<View>(R.id.go_to_user).isSelected = info.inChannel == true

        // Non-channel rows drop their drawable so that a recycled view does not keep the previous
        // row's animation.
        holder.getView<SVGAImageView>(R.id.svga_go_to_hint).apply {
            if (info.inChannel == true) {
                loadSvga(this)
            } else {
                setImageDrawable(null)
            }
        }.visibleIf(info.inChannel == true)

        holder.getView<TextView>(R.id.tv_go_to_hint).text = if (info.inChannel == true) {
            info.channelStatus
        } else {
            "打招呼"
        }

        // Recent-games mode: the first three games, with both rank views hidden.
        if (gameFilter?.key.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.tv_dorvotor_detail).text =
                Html.fromHtml(info.recentGames?.take(3)?.joinToString(separator) ?: "")

            holder.getView<View>(R.id.iv_gang_up_rank_icon).visibility = View.GONE
            holder.getView<View>(R.id.iv_gang_up_rank_name).visibility = View.GONE
        } else {
            val rank = info.rank
            // Tags with null or empty values are dropped, so no empty segments sit between
            // separators.
            var tagName: String? = info.tags?.filter { tag: FindGameTag ->
                !tag.value.isNullOrEmpty()
            }?.joinToString(separator) { tag: FindGameTag  ->
                tag.value ?: ""
            }
            // If no tag has a value, the line falls back to the first three recent games.
            if (tagName.isNullOrEmpty()) {
                tagName = info.recentGames?.take(3)?.joinToString(separator) ?: ""
            }

            holder.getView<View>(R.id.iv_gang_up_rank_icon).visibleIf(!rank?.icon.isNullOrEmpty())
            holder.getView<View>(R.id.iv_gang_up_rank_name).visibleIf(!rank?.value.isNullOrEmpty())

            if (null != rank) {
                with(ImageLoader) {
                    holder.getView<ImageView>(R.id.iv_gang_up_rank_icon).loadImageOrPlaceholder(rank.icon)
                }
                holder.getView<TextView>(R.id.iv_gang_up_rank_name).text = rank.value
            }

            // When a rank exists, a leading separator is added so the text follows the rank name,
            // e.g. tags "Mid" become "| Mid".
            holder.getView<TextView>(R.id.tv_dorvotor_detail).text = Html.fromHtml(
                if (!tagName.isNullOrEmpty() && null != rank) {
                    separator + tagName
                } else {
                    tagName
                }
            )
        }
    }

    private fun loadSvga(view: SVGAImageView) {
        // Built once from the first view's context and reused for all later rows.
        if (null == svgaParser) {
            svgaParser = SVGAParser(view.context)
        }

        // The callback starts the animation on this view once parsing finishes.
        svgaParser?.parse("user_in_channel_purple.svga", SvgaLoadCallback(view))
    }

    fun setGameFilter(dorvoTorFilterBean: DorvoTorFilterBean?) {
        this@DiscoverFriendsItemAdapter.gameFilter = dorvoTorFilterBean
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.getViewOrNull<SVGAImageView>(R.id.svga_go_to_hint)?.let {
            // Reloads only visible views whose drawable was cleared on detach.
            if (it.visibility == View.VISIBLE && it.drawable == null) {
                loadSvga(it)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the animation and then clears it, so a detached row holds no frames until
        // onViewAttachedToWindow reloads it.
        holder.getViewOrNull<SVGAImageView>(R.id.svga_go_to_hint)?.stopAnimation(false)
        holder.getViewOrNull<SVGAImageView>(R.id.svga_go_to_hint)?.setImageDrawable(null)
    }
}
