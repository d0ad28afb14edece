/*
 * Binds each offline subscription entry to a row showing its cover image, "ID" plus imid, and
 * nickname, and opens that user's profile when the row is tapped. Taps are throttled to 500 ms and
 * checked against the current activity. They are then posted to PluginDispatcher as a click task,
 * which looks up DreamerNavigationUtilApi and navigates with item.uid.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.widget

import service.ServiceLocator
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.core.home.bean.SubscribeOfflineItem
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ActivityUtil
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.util.EmojiReader
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.KtExtentionsUtil
import com.yy.peiwan.util.RecycleQuickAdapter
import ui.helper.NetworkTips

class DiscoverSubscriptionNoLivingAdapter : RecycleQuickAdapter<SubscribeOfflineItem, BaseViewHolder>(R.layout.tabs_item_tab_subscription_no_living) {
    /**
     *  绑定数据
     *  @param holder 条目视图持有者
     *  @param item 数据实体
     */
    override fun bindView(holder: BaseViewHolder, item: SubscribeOfflineItem) {
        LogInjectManager.info(
            "Inject_DiscoverSubscriptionNoLivingAdapter",
            "bindView",
            holder,
            item
        )

        // The content description uses the adapter position at bind time, so the third row gets
        // home_tab_list_item_2. The value is -1 if the holder has no position yet.
        holder.itemView.contentDescription = "home_tab_list_item_" + holder.getAdapterPosition()

        //头像
        val avatar = holder.getView<ImageView>(R.id.avatarView)
        ImageManager.getInstance().loadImage(item.cover, avatar, null, R.drawable.default_image, false)

        //Id
        val id = holder.getView<TextView>(R.id.tv_id)
        id.visibility = View.VISIBLE
        id.setText("ID " + item.imid.toString())

        //昵称
        val nick = holder.getView<TextView>(R.id.nickNameTv)
        var name = item.nick
        // Names over 15 characters are cut to 15 through EmojiReader.truncate; shorter and null
        // names pass through unchanged.
        if (name != null && name.length > 15) {
            name = EmojiReader.truncate(name, 15)
        }
        nick.setText(name)

        //进入用户信息页
        KtExtentionsUtil.throttleClick(holder.itemView, 500)
            .subscribe { unit ->
                LogInjectManager.info(
                    "Inject_DiscoverSubscriptionNoLivingAdapter",
                    "bindView\$lambda-3",
                    holder,
                    item,
                    unit
                )
                // Nothing happens when no current activity is known. When that activity is no
                // longer alive, the network toast is shown instead of navigating.
                val activity: Activity? = GlobleActivityManager.getLifeCallback().currentActivity()
                if (activity != null) {
                    if (!ActivityUtil.isAlive(activity)) {
                        NetworkTips.showNetworkToast()
                    } else {
                        PluginDispatcher.getInstance().postClickTask(Runnable {
                            LogInjectManager.info(
                                "Inject_DiscoverSubscriptionNoLivingAdapter",
                                "bindView\$lambda-3\$lambda-2\$lambda-1",
                                holder,
                                item
                            )
                            // Navigation starts from the row view's context, which must be an
                            // Activity or the cast throws. It is not necessarily the same activity
                            // that was checked above.
                            ServiceLocator.getService<DreamerNavigationUtilApi>(
                                DreamerNavigationUtilApi::class.java
                            )
                                .toUserInfo(holder.itemView.context as Activity, item.uid)
                        })
                    }
                }
            }
    }
}
