/*
 * Binds UserAlbumWrapper items into layout_item_me_photo cells. A picture item loads its own url
 * and hides the play icon. A video item loads its cover picture and shows the play icon.
 * getItemDecoration supplies spacing of 7dp, converted to pixels, to the left of every item except
 * adapter position 0.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import user.album.UserAlbumWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.common.Image.ImageScaleUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R

class PhotoAdapter :
    BaseQuickAdapter<UserAlbumWrapper, BaseViewHolder>(R.layout.layout_item_me_photo) {

    override fun convert(helper: BaseViewHolder, item: UserAlbumWrapper) {
        LogInjectManager.info("Inject_PhotoAdapter", arrayOf<Any?>("convert", helper, item))

        // The adapter position still includes any header views, so header rows are subtracted
        // below.
        val adapterPosition = helper.adapterPosition
        val imageView: ImageView? = helper.getViewOrNull(R.id.iv_user_profile_photo)
        val playIcon: View? = helper.getViewOrNull<ImageView>(R.id.iv_video_play)
        // Gives a 1-based index among the data items; for example, with one header and
        // adapterPosition 1, the description is "iv_user_profile_photo_1".
        imageView?.contentDescription =
            "iv_user_profile_photo_" + (adapterPosition - headerLayoutCount + 1)
        val url: String
        if (item.isPicture()) {
            playIcon?.visibility = View.GONE
            //图片类型
            url = item.getPicture()?.url ?: ""
        } else {
            //视频类型
            playIcon?.visibility = View.VISIBLE
            url = item.getVideo()?.getVideoPic() ?: ""
        }
        // default_info_album is used as the placeholder, and the scale mode is derived from the
        // ImageView's own scaleType.
        ImageManager.instance().loadImage(
            url, imageView, R.drawable.default_info_album, 0, true,
            ImageScaleUtil.fromScaleType(imageView?.scaleType), false
        )
    }

    companion object {
        fun getItemDecoration(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            // Computed once per decoration instance; for example, at density 3.0, 7dp becomes 21
            // pixels. System resources are used when the app context is unavailable.
            private val space = (7f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem())
                .displayMetrics.density).toInt()

            // 除第一项外，每项左侧留出间距
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                LogInjectManager.info(
                    "Inject_PhotoAdapter\$Companion\$getItemDecoration\$1",
                    arrayOf<Any?>("getItemOffsets", outRect, view, parent, state)
                )
                super.getItemOffsets(outRect, view, parent, state)
                // Only the item at adapter position 0 gets no left offset.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = space
                }
            }
        }
    }
}
