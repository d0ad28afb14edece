/*
 * Binds offline subscribed users into rows that show an avatar, "ID <imid>" and a nickname cut to
 * 15 characters, and opens the user's profile on tap. Taps are throttled to one per 500 ms. The
 * tap checks the top activity: with none it does nothing, with an invalid one it shows the network
 * toast, and otherwise it posts a click task that navigates to the user's info page.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.adapter

import ui.helper.NetworkTips

import service.ServiceLocator

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.core.home.bean.SubscribeOfflineItem
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ActivityUtil
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.EmojiReader
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.KtExtentionsUtil.throttleFirstClick
import com.yy.peiwan.util.RecycleQuickAdapter

class DiscoverSubscriptionNoLivingAdapter :
    RecycleQuickAdapter<SubscribeOfflineItem, BaseViewHolder>(R.layout.tabs_item_tab_subscription_no_living) {

    override fun bindItemView(holder: BaseViewHolder, item: SubscribeOfflineItem) {
        holder.itemView.contentDescription = "home_tab_list_item_" + holder.adapterPosition
        // Loads the cover into the avatar view, passing the home_subscription_header drawable.
        ImageManager.getInstance().loadImage(
            item.cover, holder.getView<ImageView>(R.id.iv_avatar), null, R.drawable.home_subscription_header, false
        )
        val tvUid = holder.getView<TextView>(R.id.tv_id)
        // Set on every bind so that a recycled row always shows the id.
        tvUid.visibility = View.VISIBLE
        tvUid.text = "ID " + item.imid.toString()

        // Null or empty nick gives "". Kotlin length counts UTF-16 units, so a 20-unit nick, which
        // can hold fewer visible characters if it has emoji, goes through EmojiReader.truncate
        // with 15.
        holder.getView<TextView>(R.id.tv_name).text = if (item.nick.isNullOrEmpty()) {
            ""
        } else {
            if (item.nick!!.length > 15) {
                val nick = EmojiReader.truncate(item.nick!!, 15)
                nick
            } else if (item.nick != null) {
                item.nick
            } else {
                ""
            }
        }

        holder.itemView.throttleFirstClick(500).subscribe {
            // Checks the app's top activity rather than the row's context. A null top activity
            // makes the tap do nothing.
            val currentActivity = GlobleActivityManager.lifeCallback.topActivity()
            if (currentActivity != null) {
                if (!ActivityUtil.isActivityValid(currentActivity)) {
                    NetworkTips.showNetworkToast()
                } else {
                    PluginDispatcher.getInstance().postClickTask {
                        // Casts the row's context to Activity, so the list must be inflated with
                        // an Activity context.
                        ServiceLocator.get(DreamerNavigationUtilApi::class.java).toUserInfo(
                            holder.itemView.context as Activity,
                            item.uid
                        )
                    }
                }
            }
        }
    }

}
