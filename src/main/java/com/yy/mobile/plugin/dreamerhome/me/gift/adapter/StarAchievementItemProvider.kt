/*
 * Binds the star-achievement row: a current/total progress count and up to five achievement
 * chapters, each made of an icon and a name that are greyed out while not achieved. The row hides
 * itself when there is no info, or when there is nothing to show and the viewed user is not the
 * logged-in one. Otherwise it is made visible, and a tap opens the star-honor page for that user.
 * convert fills in the count and passes each of the first five achievements, with its matching
 * chapter group, to loadImageAndSetName.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import app.gift.star.StarAchieveEntity
import config.AppEnvironment
import navigation.WebViewNavigator
import service.ServiceLocator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorAchievement
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.ColorUtils
import com.yy.peiwan.util.GlobleActivityManager
import gift.ui.LoveGiftUiUtils

class StarAchievementItemProvider(
    private val viewType: Int,
    private val layout: Int
) : BaseItemProvider<Any>() {

    /**
     * Items that are not StarAchieveEntity are skipped, and the holder is left as it was.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        LogInjectManager.info("Inject_StarAchievementItemProvider", arrayOf("convert", helper, item))
        if (item is StarAchieveEntity) {
            val tvNumber = helper.itemView.findViewById<TextView>(R.id.tv_number)
            // The five chapter groups are fixed slots in the layout: achievement index n goes to
            // group n+1.
            val chapterGroup1 = helper.itemView.findViewById<ViewGroup>(R.id.chapter1)
            val chapterGroup2 = helper.itemView.findViewById<ViewGroup>(R.id.chapter2)
            val chapterGroup3 = helper.itemView.findViewById<ViewGroup>(R.id.chapter3)
            val chapterGroup4 = helper.itemView.findViewById<ViewGroup>(R.id.chapter4)
            val chapterGroup5 = helper.itemView.findViewById<ViewGroup>(R.id.chapter5)

            /**
             * 设置字体
             */
            tvNumber?.apply {
                // The font is loaded on every bind; on failure the error is logged and the current
                // font stays.
                try {
                    val typeface = Typeface.createFromAsset(
                        this@StarAchievementItemProvider.context.assets,
                        "fonts/YYNumber-Bold.otf"
                    )
                    setTypeface(typeface)
                } catch (e: Throwable) {
                    Logger.error("GiftTypeAdapterNew", "setTypeFace error $e")
                }
            }

            val achieveEntity = item
            // Missing info hides the row and ends binding before any click listener or text is
            // set.
            if (achieveEntity.info == null) {
                LoveGiftUiUtils.viewHolderGone(helper.itemView)
                return
            }
            // Elvis binds tighter than ==, so a null progressInfo counts as current 0. For
            // example, another user's row with current 0 is hidden, while the logged-in user's own
            // row still shows, as 0/N.
            if ((achieveEntity.info.achievements == null || achieveEntity.info.achievements.isEmpty() ||
                    achieveEntity.info.progressInfo?.current ?: 0 == 0) &&
                achieveEntity.curUid != LoginManager.getUid()
            ) {
                LoveGiftUiUtils.viewHolderGone(helper.itemView)
                return
            }
            // Set on every shown bind, so a reused holder is visible whatever an earlier bind left
            // behind.
            helper.itemView.visibility = View.VISIBLE

            // Opens the star-honor URL for curUid in a web view on the current activity; if no
            // WebViewNavigator service is found, the tap does nothing.
            helper.itemView.setOnClickListener {
                LogInjectManager.info("Inject_StarAchievementItemProvider", arrayOf("convert\$lambda-0", item, it))
                val navigator = ServiceLocator.getService(WebViewNavigator::class.java)
                navigator?.toJSSupportedWebView(
                    GlobleActivityManager.getLifeCallback().getActivity(),
                    AppEnvironment.RankUrls.getStarHonorUrl(achieveEntity.curUid)
                )
            }

            // Missing progress shows as 0/0. For current 12 and total 20, the text is "12/20" and
            // its first two characters are colored.
            val current = achieveEntity.info.progressInfo?.current ?: 0
            val total = achieveEntity.info.progressInfo?.total ?: 0
            val progressStr = "$current/$total"
            val txt = SpannableString(progressStr)
            txt.setSpan(
                ForegroundColorSpan(ColorUtils.getResColor(R.color.app_txt_color_enable)),
                0, "$current".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvNumber.text = txt
            achieveEntity.info.achievements?.let {
                // Indices above 4 match no branch, so only the first five achievements are shown.
                for ((index, value) in it.withIndex()) {
                    when (index) {
                        0 -> {
                            loadImageAndSetName(chapterGroup1, value)
                        }
                        1 -> {
                            loadImageAndSetName(chapterGroup2, value)
                        }
                        2 -> {
                            loadImageAndSetName(chapterGroup3, value)
                        }
                        3 -> {
                            loadImageAndSetName(chapterGroup4, value)
                        }
                        4 -> {
                            loadImageAndSetName(chapterGroup5, value)
                        }
                    }
                }
            }
        }
    }

    override val itemViewType: Int
        get() {
            LogInjectManager.info("Inject_StarAchievementItemProvider", arrayOf("getItemViewType"))
            return viewType
        }

    override val layoutId: Int
        get() {
            LogInjectManager.info("Inject_StarAchievementItemProvider", arrayOf("getLayoutId"))
            return layout
        }

    /**
     * Styles one chapter group by achieve: a value of 0 gives a grey, half-transparent icon and a
     * subtitle-colored name, and any other value restores saturation 1, alpha 1 and the normal
     * text color. Both branches set every property, so a reused group never keeps an earlier
     * state.
     */
    private fun loadImageAndSetName(group: ViewGroup, value: StarHonorAchievement) {
        LogInjectManager.info("Inject_StarAchievementItemProvider", arrayOf("loadImageAndSetName", group, value))
        val ivImage = group.findViewById<ImageView>(R.id.iv_achieve_chapter)
        val tvName = group.findViewById<TextView>(R.id.tv_chapter_name)
        // If the icon cannot be loaded, the default gift icon is shown in its place.
        ImageManager.instance().displayImage(
            value.achievementIcon,
            ivImage,
            R.drawable.love_gift_default_icon
        )
        tvName.text = value.achievementName
        if (value.achieve == 0) {
            val cm = ColorMatrix()
            cm.setSaturation(0f)
            ivImage.colorFilter = ColorMatrixColorFilter(cm)
            ivImage.alpha = 0.5f
            tvName.setTextColor(context.resources.getColor(R.color.app_text_subtitle1_color))
        } else {
            val cm = ColorMatrix()
            cm.setSaturation(1F)
            ivImage.colorFilter = ColorMatrixColorFilter(cm)
            ivImage.alpha = 1f
            tvName.setTextColor(context.resources.getColor(R.color.app_text_color))
        }
    }

}
