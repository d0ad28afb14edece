/*
 * Binds a star-photo row in a multi-type list: for a StarPhotoEntity it hides the row, shows an
 * empty state, or builds a horizontal strip of rounded thumbnails. Glide loads each thumbnail
 * asynchronously and sizes it by its orientation. The provider instance keeps state across binds,
 * so lastItem and the strip's child count decide whether a bind rebuilds the row or returns early.
 * Tapping a populated row opens a web page for the entity's uid and raises a flag that callers
 * read through isNeedRefresh.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import service.ServiceLocator
import dimen.DimenResolver
import app.gift.star.StarPhotoEntity
import config.AppEnvironment
import gift.ui.LoveGiftUiUtils
import navigation.WebViewNavigator
import com.yy.mobile.util.log.Logger

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.RoundCornerImageView
import com.yy.common.Image.utils.Bs2ImgServiceUrlUtil
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.GlobleActivityManager

/**
 * 明星照片墙列表项
 */

class StarPhotoItemProvider(private val itemType: Int, private val layoutResId: Int) :
    BaseItemProvider<Any>(){
    /**
     * Set when a populated row is tapped and cleared on each full rebuild, but not on the early
     * return for an already built strip; exposed through isNeedRefresh.
     */
    private var needRefresh = false
    /**
     * Marks that the top-tag icon has been decided during the current rebuild, so only the first
     * photo shown sets it.
     */
    private var topTagStatus = false
    /**
     * This is one field for the whole provider, not one per view holder: it holds the last
     * StarPhotoEntity bound and is compared with equals against each new item.
     */
    private var lastItem: StarPhotoEntity? = null

    override fun convert(helper: BaseViewHolder, item: Any) {
        LogInjectManager.info("Inject_StarPhotoItemProvider", arrayOf("convert", helper, item))
        val layoutPhotos = helper.itemView.findViewById<LinearLayout>(R.id.ll_photo_list)

        // A different item (by equals) means the recycled strip holds another entity's photos, so
        // it is emptied and rebuilt below; an equal item keeps its existing children.
        if (lastItem != null && lastItem != item){
            layoutPhotos.removeAllViews()
        }
        // The same item already has photos, so rebuilding would add a duplicate set. Photo views
        // are added as soon as their loads start, so this check holds from the first bind.
        if (layoutPhotos.childCount > 0){
            //已经添加过照片墙
            return
        }

        needRefresh = false
        topTagStatus = false
        val tvEmptyView = helper.itemView.findViewById<TextView>(R.id.tv_empty_view)
        val tvNumber = helper.itemView.findViewById<TextView>(R.id.tv_number)
        val ivTagTop = helper.itemView.findViewById<ImageView>(R.id.iv_tag_top)
        val ivToLink = helper.itemView.findViewById<ImageView>(R.id.tv_right_link)

        // Typeface.createFromAsset throws when the asset cannot be read; the error is logged and
        // the view keeps its current typeface.
        tvNumber?.let {
            try {
                it.typeface = Typeface.createFromAsset(context.assets, "fonts/YYNumber-Bold.otf")
            } catch (t: Throwable) {
                Logger.error("GiftTypeAdapterNew", "setTypeFace error $t")
            }
        }

        if (item is StarPhotoEntity) {
            lastItem = item
            // With no data block at all, the whole row is hidden, whoever is viewing.
            if (item.photoList?.data == null) {
                LoveGiftUiUtils.viewHolderGone(helper.itemView)
                return
            }
            val photoList = item.photoList.list
            // A null or empty list hides the row for other users but falls through for the
            // logged-in owner, who gets the empty state in the else branch below.
            if ((photoList == null || photoList.isEmpty()) && item.curUid != LoginManager.getUid()) {
                LoveGiftUiUtils.viewHolderGone(helper.itemView)
                return
            }
            helper.itemView.visibility = View.VISIBLE
            helper.itemView.visibility = View.VISIBLE

            if (photoList != null && !photoList.isEmpty()) {
                // The listener is set only when there is at least one photo. Because of the ?.
                // call, a missing navigator opens nothing, yet needRefresh is still raised.
                helper.itemView.setOnClickListener {
                    LogInjectManager.info(
                        "Inject_StarPhotoItemProvider",
                        arrayOf("convert\$lambda-0", item, this@StarPhotoItemProvider, it)
                    )
                    val serviceWeak =
                        ServiceLocator.getService<WebViewNavigator>(WebViewNavigator::class.java)
                    serviceWeak?.toJSSupportedWebView(
                        GlobleActivityManager.lifeCallback.getCurrentActivity(),
                        AppEnvironment.getStarPhotoUrl(item.curUid)
                    )
                    needRefresh = true
                }
                layoutPhotos.visibility = View.VISIBLE
                tvEmptyView.visibility = View.INVISIBLE
                ivToLink.visibility = View.VISIBLE

                // The number shows the server total, which can differ from how many thumbnails are
                // added below.
                tvNumber.text = item.photoList.data?.total.toString()

                // Owners see every photo; other viewers see only photos whose readFlag is not 0.
                val isSelf = item.curUid == LoginManager.getUid()
                ivTagTop.visibility = View.INVISIBLE

                photoList.forEachIndexed { index, starPhotoData ->
                    if (index > 10) {
                        Logger.info(
                            "GiftListFragmentNew",
                            "image is full, skip, curImageIndex: $index"
                        )
                        return
                    }
                    // 不是自己的，跳过 readFlag 为 0 的图片
                    if (!isSelf && starPhotoData.readFlag == 0) {
                        return@forEachIndexed
                    }
                    // The tag follows the first photo that survives the filter: if photo 0 is
                    // filtered out, photo 1's setTop decides it.
                    if (!topTagStatus) {
                        // 取第一张图获取置顶标签状态，无置顶标签就隐藏
                        if (starPhotoData.setTop == 1) {
                            ivTagTop.visibility = View.VISIBLE
                        } else {
                            ivTagTop.visibility = View.INVISIBLE
                        }
                        topTagStatus = true
                    }

                    val imageView = RoundCornerImageView(context)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutPhotos.addView(imageView)

                    // Each photo starts its own async load. The views are appended in list order
                    // and sized when their loads finish.
                    Glide.with(context)
                        .asBitmap()
                        .load(Bs2ImgServiceUrlUtil.getThumbUrl(starPhotoData.url, 20))
                        .apply(
                            RequestOptions.placeholderOf(R.drawable.por_homepage_img_error_res)
                                .error(R.drawable.por_homepage_img_error_res)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        )
                        .into(object : SimpleTarget<Bitmap>() {
                            // Glide calls this on the main thread once the bitmap is decoded; the
                            // view is sized here from the bitmap's aspect ratio.
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                LogInjectManager.info(
                                    "Inject_StarPhotoItemProvider\$convert\$2\$1",
                                    arrayOf("onResourceReady", resource, transition)
                                )
                                // Square or wider bitmaps (width >= height, for example 100x100)
                                // get the wide slot: 55dp tall, 55 × 1.618 ≈ 89dp wide, with an
                                // 8dp corner radius.
                                if (resource.width >= resource.height) {
                                    imageView.setRoundCornerRadius(
                                        DimenResolver.dpToPx(8)
                                            .toInt()
                                    )

                                    imageView.layoutParams =
                                        LinearLayout.LayoutParams(
                                            (DimenResolver.dpToPx(55) * 1.6181818f)
                                                .toInt(),
                                            DimenResolver.dpToPx(55)
                                                .toInt()
                                        ).apply {
                                            marginEnd = DimenResolver.dpToPx(6).toInt()
                                        }
                                } else {
                                    // Taller bitmaps get the narrow slot: 55 × 0.618 ≈ 34dp wide
                                    // by 55dp tall, with a 9dp radius. Both slots keep a 6dp end
                                    // margin.
                                    imageView.setRoundCornerRadius(
                                        DimenResolver.dpToPx(9)
                                            .toInt()
                                    )
                                    imageView.layoutParams =
                                        LinearLayout.LayoutParams(
                                            (DimenResolver.dpToPx(55) * 0.6181818f)
                                                .toInt(),
                                            DimenResolver.dpToPx(55)
                                                .toInt()
                                        ).apply {
                                            marginEnd = DimenResolver.dpToPx(6).toInt()
                                        }
                                }
                                imageView.setImageBitmap(resource)
                            }
                        })

                }
            } else {
                // Only the logged-in owner with no photos reaches this branch. INVISIBLE hides the
                // strip but keeps its space, and the count reads 0.
                layoutPhotos.visibility = View.INVISIBLE
                tvEmptyView.visibility = View.VISIBLE
                tvNumber.text = "0"
                ivToLink.visibility = View.INVISIBLE
            }

        }
    }

    /**
     * Reports whether the row was tapped since the last full rebuild; reading the flag does not
     * clear it.
     */
    fun isNeedRefresh(): Boolean{
        LogInjectManager.info("Inject_StarPhotoItemProvider", arrayOf("isNeedRefresh"))
        return needRefresh
    }

    /**
     * This and layoutId return the values given to the constructor, so the same class can serve
     * any pair of view type and layout.
     */
    override val itemViewType: Int
        get() {
            LogInjectManager.info("Inject_StarPhotoItemProvider", arrayOf("getItemViewType"))
            return itemType
        }

    override val layoutId: Int
        get() {
            LogInjectManager.info("Inject_StarPhotoItemProvider", arrayOf("getLayoutId"))
            return layoutResId
        }

    companion object

}
