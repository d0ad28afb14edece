/*
 * Shows the user's album as a grid of at most MAX_PHOTO_COUNT cells, one per UserAlbumWrapper in
 * mData, plus a trailing add cell while the grid is not full. Every cell is a DragViewHolder
 * holding both the add view and the media view, and onBindViewHolder shows one of them by
 * position. Drag reordering goes through itemMove and then clearView, and deletions go through
 * removeData. Clicks go to the AlbumEditListener, except picture taps, which open a photo viewer
 * with a shared-element transition. The manager and position for that transition stay in public
 * properties after launch.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import navigation.WebViewNavigator
import statistic.StatisticApi
import service.ServiceLocator
import user.album.UserAlbumWrapper
import navigation.MediaItem
import app.flavor.ImageLoader
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.fast.transition.__6
import com.mivavik.fast.transition.FastRoundedItem
import com.mivavik.fast.transition.FastTransitionViewManager
import com.mivavik.fast.transition.item.rounded.FastRoundedValue
import com.mivavik.fast.transition.item.system.FastSystemTransitionItem
import com.mivavik.fast.transition.item.system.FastSystemTransitionType
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.Image.ImageManager
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.me.EditAlbumFragment
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.EditProfileViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.DensityUtil
import com.garvato.core.CoreManager
import java.util.Collections

class AlbumEditAdapter(private val context: Context, private val clickAddPhotoListener: EditAlbumFragment.AlbumEditListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the first MAX_PHOTO_COUNT entries get cells. itemMove and removeData change this list
     * in place and send the matching RecyclerView notifications.
     */
    val mData = ArrayList<UserAlbumWrapper>()

    /**
     * The context must be a FragmentActivity, or construction fails with a ClassCastException. The
     * view model is scoped to that activity, so it is the same instance other code in the activity
     * gets, and its userInfo decides the add-cell tip.
     */
    private val viewModel: EditProfileViewModel =
        ViewModelProvider(
            context as FragmentActivity,
            RxAndroidViewModelFactory.create(context.application)
        ).get(
            EditProfileViewModel::class.java
        )

    /**
     * Set on each picture tap just before the viewer opens, and handed to the navigator along with
     * the photo list.
     */
    var curFastTransitionViewManager: FastTransitionViewManager? = null

    /**
     * Only this adapter writes it. It is the bind-time position of the tapped picture.
     */
    var curFastTransitionViewPosition = 0
        private set


    /**
     * Items past MAX_PHOTO_COUNT are kept but get no cell.
     */
    fun addData(item: UserAlbumWrapper) {
        mData.add(item)
        notifyDataSetChanged()
    }

    /**
     * Only one view type is used, so any recycled holder can become either the add cell or a media
     * cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.album_edit_item, parent, false)
        return DragViewHolder(view)
    }

    /**
     * Callers signal the end of a drag here, and the listener decides what to do with the new
     * order.
     */
    fun clearView() {
        clickAddPhotoListener.dragPhotoFinish();
    }

    /**
     * 拖拽交换 item 移动调用接口
     */
    fun itemMove(fromPosition: Int, toPosition: Int) {
        // itemView 的 view 改变
        if (fromPosition < toPosition) {
            // Dragging down is done by adjacent swaps. For example, from 1 to 3 swaps (1,2) then
            // (2,3): the item lands at 3 and items 2 and 3 shift up one.
            for (i in fromPosition until toPosition) {
                Collections.swap(mData, i, i + 1)
            }
        } else {
            // Dragging up works the mirror way. From 3 to 1 swaps (3,2) then (2,1).
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * 删除
     */
    fun removeData(position: Int): UserAlbumWrapper {
        // From a full grid the cell count stays at MAX_PHOTO_COUNT: its new last cell (the add cell,
        // or an item past the limit) is reported as inserted.
        val wasFull = mData.size >= MAX_PHOTO_COUNT
        // wasFull has to be read before this removal shrinks the list.
        val curE = mData.removeAt(position)
        notifyItemRemoved(position)
        if (wasFull) notifyItemInserted(MAX_PHOTO_COUNT - 1)
        return curE
    }

    /**
     * For example, 4 items give 5 cells with the add cell last, and 9 or more items give exactly 9
     * cells.
     */
    override fun getItemCount(): Int {
        return if (mData.size < MAX_PHOTO_COUNT) {
            mData.size + 1
        } else {
            MAX_PHOTO_COUNT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DragViewHolder) {
            // Three square columns share the screen width less dp2px(84). If the screen is 1080
            // and dp2px(84) returns 252, each side is 276.
            val width = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(84)) / 3

            val layoutParams = FrameLayout.LayoutParams(width, width)
            holder.rootView.layoutParams = layoutParams
            // The add cell exists only while the grid is not full, and it is always the last
            // position.
            if (mData.size < MAX_PHOTO_COUNT && position == itemCount - 1) {
                holder.addView.visibility = View.VISIBLE
                holder.albumEditItem.visibility = View.GONE
                holder.addView.setOnClickListener {
                    clickAddPhotoListener.clickAddPhoto()
                }

                val tvAddPhotoOrVideoTips = holder.addView.findViewById<TextView>(R.id.tv_add_photo_or_video_tips)
                tvAddPhotoOrVideoTips?.let {
                    val curUserHasVideo =
                        !viewModel.userInfo.value?.video.isNullOrEmpty()
                    val curVideoCoverIsNull =
                        !viewModel.userInfo.value?.videoPic.isNullOrEmpty()
                    // The tip is add_picture only when the user has a video and its videoPic is
                    // non-empty. Every other case shows add_picture_or_video.
                    if (curUserHasVideo) {
                        if (curVideoCoverIsNull) {
                            tvAddPhotoOrVideoTips.text = tvAddPhotoOrVideoTips.context.resources.getText(R.string.add_picture)
                        } else {
                            tvAddPhotoOrVideoTips.text = tvAddPhotoOrVideoTips.context.resources.getText(R.string.add_picture_or_video)
                        }
                    } else {
                        tvAddPhotoOrVideoTips.text = tvAddPhotoOrVideoTips.context.resources.getText(R.string.add_picture_or_video)
                    }
                }


            } else {
                holder.addView.visibility = View.GONE
                holder.albumEditItem.visibility = View.VISIBLE
                val mask =
            ImageManager.getDrawable(context, R.drawable.photo_onending_mask)
                // The !! calls rely on isPicture() meaning getPicture() is non-null, and on its
                // false case meaning getVideo() is non-null.
                val data = mData[position]
                val url = if (data.isPicture()) {
                    data.getPicture()!!.url
                } else {
                    data.getVideo()!!.getVideoPic()
                }
                holder.videoPlayView.visibility = if (data.isPicture()) View.GONE else View.VISIBLE
                // If no ImageLoader is registered, the safe call skips loading, so the cell keeps
                // its old image.
                DartsApi.getDartsNullable(ImageLoader::class.java)?.glideLoad(
                    context,
                    url,
            mask,
                    holder.ivAlbumItem
                )

                holder.ivDelete.setOnClickListener {
                    // layoutPosition is read when the click happens, so the index reflects any
                    // drags done since binding.
                    clickAddPhotoListener.clickDeletePhoto(holder.layoutPosition)
                }

                holder.albumEditItem.setOnClickListener {
                    val postValuesMap = CoreManager.getService(StatisticApi::class.java)
                    // The reported slot is one-based, so the first cell sends "1".
                    postValuesMap?.sendEventStatistic(
                        "10410",
                        "0015",
                        mapOf("pht_pstn_id" to (position + 1).toString())
                    )
                    if (data.isPicture()) {
                        // The viewer gets only pictures, so fromIndex counts pictures only. With
                        // [video, A, B], tapping B gives paths [A, B] and fromIndex 1. With
                        // duplicate URLs, indexOf returns the first match.
                        val paths = ArrayList<String?>(mData.size)
                        mData.forEach {
                            if (it.isPicture()) {
                                paths.add(it.getPicture()!!.url)
                            }
                        }
                        val fromIndex = paths.indexOf(data.getPicture()?.url)

                        val bundle =
                            Bundle().apply {
                                putLong(
                                    "uid",
                                    LoginManager.getUid()
                                )
                                putInt(
                                    "report", 1
                                )
                            }
                        // The transition manager is built inside the posted task and stored before
                        // the navigator receives it.
                        PluginDispatcher.getInstance().postClickTask {
                            curFastTransitionViewManager = FastTransitionViewManager().apply {
                                __1(
                                    __6.__4(),
                                    holder.albumEditItem,
                                    FastRoundedItem(FastRoundedValue(10.toFloat() * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density)),
                                    FastSystemTransitionItem(FastSystemTransitionType.ChangeImageTransform),
                                )
                                curFastTransitionViewPosition = position
                            }
                            ServiceLocator.getService(WebViewNavigator::class.java)
                                .toPhotoListDisplayWithActTransition(
                                    context as Activity,
                                    paths.mapTo(ArrayList()) { MediaItem().apply { path = it } },
                                    fromIndex, bundle, curFastTransitionViewManager
                                )
                        }
                    } else {
                        // Videos skip the photo viewer. The listener gets the item, the cell view
                        // to animate from, and the cover URL.
                        clickAddPhotoListener.skip2VideoPreview(data, holder.albumEditItem, data.getVideo()?.getVideoPic())
                    }
                }
            }
        }
    }

    fun setData(list: MutableList<UserAlbumWrapper>) {
        // An empty list is ignored, so this method can never clear the grid.
        if (list.isEmpty()) {
            return
        }
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Lookups are done once per holder. Binding toggles addView and albumEditItem, and exactly one
     * of them is visible.
     */
    class DragViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rootView = itemView

        val ivAlbumItem = itemView.findViewById<ImageView>(R.id.iv_album_item)

        val ivDelete = itemView.findViewById<ImageView>(R.id.iv_delete)

        val albumEditItem = itemView.findViewById<RelativeLayout>(R.id.rl_album_edit_item)

        val addView = itemView.findViewById<ViewGroup>(R.id.album_add_view)

        val videoPlayView = itemView.findViewById<ImageView>(R.id.iv_video_play)
    }

    companion object {
        /**
         * Caps the cell count, including the add cell, in getItemCount, onBindViewHolder and
         * removeData.
         */
        private const val MAX_PHOTO_COUNT = 9
    }
}
