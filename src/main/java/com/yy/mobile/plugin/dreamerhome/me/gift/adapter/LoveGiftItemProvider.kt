/*
 * Binds one gift cell: a background chosen by the gift's border level, the gift icon, an owner
 * avatar and a formatted count. The adapter reads itemViewType and layoutId, then calls convert
 * for each GiftProps bound to a reused holder, so each branch sets or resets every view it
 * touches. Tapping the avatar opens the owner panel with that gift's owner.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.flavor.FlavorFuncApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.Image.ImageManager
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftNumFormatter
import com.yy.mobile.plugin.dreamerhome.me.gift.LoveGiftOwnerFragment
import com.yy.mobile.plugin.dreamerhome.star.bean.GiftProps
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.ColorUtils
import gift.ui.LoveGiftUiUtils

/**
 * View type and layout come from the creator, so any row whose layout has the four ids read in
 * convert can use this provider.
 */
class LoveGiftItemProvider(
    private val viewType: Int,
    private val layout: Int,
) : BaseItemProvider<Any>() {
    /**
     * Items that are not GiftProps are skipped, and the holder keeps whatever it showed before.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        LogInjectManager.info("Inject_LoveGiftItemProvider", arrayOf("convert", helper, item))
        if (item is GiftProps) {
            val ivGiftBg = helper.getView<ImageView>(R.id.iv_gift_bg)
            val ivGiftIcon = helper.getView<ImageView>(R.id.iv_gift_icon)
            val ivGiftOwner = helper.getView<CircleImageView>(R.id.iv_gift_owner)
            val tvGiftNumber = helper.getView<TextView>(R.id.tv_gift_number)

            /**
             * 背景
             */
            val loveGiftBgUrl = LoveGiftUiUtils.getLoveLevelBgUrl(item.borderColor)
            // The background URL follows the border color level; if loading fails, the default
            // icon from the FlavorFuncApi service is shown.
            ImageManager.instance().loadImage(
                loveGiftBgUrl,
                ivGiftBg,
                null,
                (DartsApi.getDartsNullable(FlavorFuncApi::class.java) as FlavorFuncApi).defaultLoveGiftIcon
            )
            /**
             * 图标
             */
            val loveGiftIconUrl = LoveGiftUiUtils.getIconUrl(item.propsId)
            ImageManager.instance().loadImage(
                loveGiftIconUrl,
                ivGiftIcon,
                null, R.drawable.love_gift_default_icon
            )
            // A count of 0 greys the icon with saturation 0, while any other count uses saturation
            // 1, which leaves colors unchanged. The second branch matters because holders are
            // reused: without it, a grey filter from an earlier zero-count gift would stay on the
            // icon.
            val colorFilter = if (item.propsCount == 0) {
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                ColorMatrixColorFilter(cm)
            } else {
                val cm = ColorMatrix()
                cm.setSaturation(1F)
                ColorMatrixColorFilter(cm)
            }
            ivGiftIcon.colorFilter = colorFilter
            /**
             * 头像信息
             */

            if (item.propsTitle != null) {
                //有赠送人信息
                ivGiftOwner.visibility = View.VISIBLE
                ImageManager.instance().loadAvatar(
                    item.propsTitle.yyAvatar,
                    ivGiftOwner,
                    null,
                    R.drawable.all_default_image, false
                )
                // The listener is replaced on every bind and captures this item, so a tap passes
                // this gift's owner to LoveGiftOwnerFragment under extra_gift_owner.
                ivGiftOwner.setOnClickListener {
                    LogInjectManager.info("Inject_LoveGiftItemProvider", arrayOf("convert\$lambda-1", item, this, it))
                    val bundle = Bundle()
                    bundle.putParcelable("extra_gift_owner", item.propsTitle)
                    // Only a FragmentActivity has a support FragmentManager; with any other
                    // context the tap does nothing.
                    val activity = if (context is FragmentActivity) {
                        (context as FragmentActivity)
                    } else {
                        null
                    }
                    activity?.let { act ->
                        // Show the fragment.
                        val fragmentManager = act.supportFragmentManager
                        LoveGiftOwnerFragment.showGiftOwnerFragment(fragmentManager, bundle)
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the avatar's space in the cell.
                ivGiftOwner.visibility = View.INVISIBLE
            }
            // The count's text color comes from the same border level as the background.
            tvGiftNumber.text = GiftNumFormatter.formatGiftNum(item.propsCount)
            tvGiftNumber.setTextColor(
                ColorUtils.getColor(
                    LoveGiftUiUtils.getLoveTextColor(
                        item.borderColor
                    )
                )
            )
        }
    }

    /**
     * Both getters return the constructor values; the adapter uses them to route items and inflate
     * rows.
     */
    override val itemViewType: Int
        get() {
            LogInjectManager.info("Inject_LoveGiftItemProvider", arrayOf("getItemViewType"))
            return this.viewType
        }

    override val layoutId: Int
        get() {
            LogInjectManager.info("Inject_LoveGiftItemProvider", arrayOf("getLayoutId"))
            return this.layout
        }


}
