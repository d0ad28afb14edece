/*
 * Binds one activity card in a multi-type list. It loads the cover with a shared placeholder and
 * centre-crop option, fills in the title and the "start-end" duration, and picks a status badge
 * from the status code. A click goes through the login check, then sends a click statistic and
 * opens jumpUrl in a web view. An exposure statistic is sent once per id, tracked in reportedIds,
 * which lasts as long as the provider unless clearReportedSet empties it.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.viewProvider

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.core.auth.LoginChecker
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.GlobleActivityManager
import discover.items.AwesomeActivityItemEntity
import statistic.StatisticApi
import service.ServiceLocator

class AwesomeActivityItemProvider : BaseItemProvider<MultiItemEntity>() {

    /**
     * Ids whose exposure event has already been sent. HashSet.add returns false for a duplicate,
     * so each id reports at most once until cleared. A null id is stored as 0, so all null-id
     * items share one slot.
     */
    private val reportedIds = HashSet<Long>()

    /**
     * Built once and reused for every cover load, so each bind does not create a new options
     * object.
     */
    private val requestOptions = RequestOptions()
        .placeholder(2131230862) //占位图
        .centerCrop()

    /**
     * The adapter compares this key with an entity's item type to send that entity to this
     * provider.
     */
    override val itemViewType: Int
        get() {
            return DiscoverItemNewType.ITEM_TYPE_AWESOME_ACTIVITY.type
        }

    override val layoutId: Int
        get() {
            return R.layout.tabs_item_awesome_activity
        }

    /**
     * 清空已上报集合
     */
    fun clearReportedSet() {
        // After this, the next bind of each id sends its exposure event again.
        reportedIds.clear()
    }

    override fun convert(helper :BaseViewHolder, item: MultiItemEntity){
        // Entities of any other class are skipped and the views keep whatever they last showed.
        if(item is AwesomeActivityItemEntity){
            Glide.with(context).load(item.bean.cover).apply(requestOptions).into(helper.getView<ImageView>(R.id.iv_activity_cover))
            helper.setText(R.id.tv_activity_title, item.bean.title)


            // Example: startTime "10.1" and endTime "10.7" give "10.1-10.7". The values are joined
            // as they are, with no formatting.
            helper.setText(R.id.tv_activity_duration, "${item.bean.startTime}-${item.bean.endTime}")

            // 处理活动状态
            val statusContainer = helper.getView<LinearLayout>(R.id.status_container)
            val statusIcon = helper.getView<ImageView>(R.id.iv_activity_status)
            val statusText = helper.getView<TextView>(R.id.tv_activity_status)
            // Views are recycled, so every branch sets visibility itself. The else branch hides
            // the badge so a previous item's status cannot stay visible on this row.
            when (item.bean.status) {
                1 -> {  // 进行中
                    statusContainer.setBackgroundResource(R.drawable.tabs_awesomeactivity_tab_bg_processing)
                    statusIcon.setImageResource(R.drawable.icon_activity_status_processing)
                    statusText.text = "活动进行中"
                    statusContainer.visibility = View.VISIBLE
                }
                2 -> {  // 已结束
                    statusContainer.setBackgroundResource(R.drawable.tabs_awesomeactivity_tab_bg_end)
                    statusIcon.setImageResource(R.drawable.icon_activity_status_end)
                    statusText.text = "已结束"
                    statusContainer.visibility = View.VISIBLE
                }
                else -> {  // 未知状态
                    statusContainer.visibility = View.GONE
                }
            }

            // The listener is replaced on each bind, so it always captures the item currently
            // shown.
            helper.itemView.setOnClickListener() {
                // 跳转活动页面
                if (GlobleActivityManager.lifeCallback.getCurrentTopActivity() == null) {
                    return@setOnClickListener
                }else {
                    // The lambda holds the statistic and the navigation. The tag passed after it
                    // is the two event ids joined with an underscore.
                    LoginChecker.loginCheckWithApi({
                        ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("11401","0017", mapOf("activity_id" to item.bean.id.toString()))
                        // A null jumpUrl is passed as an empty string. The cast requires the
                        // provider's context to be an Activity.
                        WebViewLauncher.launchPath(context as Activity, item.bean.jumpUrl?:"")
                    }, "11401_0017")

                }
            }

            // add is true only the first time an id is seen, so scrolling back to a card does not
            // send its exposure again.
            if(reportedIds.add(item.bean.id?:0)) {
                // 上报
                ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("11401","0019", mapOf("activity_exp_list" to item.bean.id.toString()))
            }
        }
    }
}
