/*
 * Binds the header row of a gift list: two selectable titles, one for the common wall and one for
 * the voice-room wall, plus a current/total progress count. convert finds the three views and
 * stores them in fields, then styles the selected title and fills in the progress. setTitleStatus
 * and updateProgressInfo therefore work only after convert has set those fields, and they always
 * act on the header bound most recently. Taps on either title are reported as 0 or 1 to the
 * listener given through setTitleChangeListener; the provider never changes the selection by
 * itself.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.gift.star.GiftWallTitleEntity
import com.yy.mobile.plugin.dreamerhome.star.bean.ProgressInfo
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.ColorUtils

class NewGiftItemTitleProvider(
    private val viewType: Int,
    private val layout: Int
) : BaseItemProvider<Any>() {

    /**
     * 两种礼物墙的切换监听
     */
    private var titleChangeListener: GiftTitleListener? = null

    /**
     * 通用礼物墙
     */
    private var commonTitleView: TextView? = null

    /**
     * 语音房礼物墙
     */
    private var lantaRenTitleView: TextView? = null

    /**
     * 礼物墙礼物数量
     */
    private var numberView: TextView? = null

    /**
     * 礼物墙切换监听
     */
    fun setTitleChangeListener(listener: GiftTitleListener) {
        LogInjectManager.info("Inject_NewGiftItemTitleProvider", arrayOf("setTitleChangeListener", listener))
        // Read by the click listeners set in convert; until this is called, title taps are dropped
        // by the null check.
        this.titleChangeListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        LogInjectManager.info("Inject_NewGiftItemTitleProvider", arrayOf("convert", helper, item))
        if (item is GiftWallTitleEntity) {
            // These fields are overwritten on each bind, so they point at the views of the last
            // header bound.
            commonTitleView = helper.itemView.findViewById(R.id.tv_title_comoon)
            lantaRenTitleView = helper.itemView.findViewById(R.id.tv_title_voice_room)
            numberView = helper.itemView.findViewById(R.id.tv_title_number)
            /**
             * 设置字体
             */
            numberView?.apply {
                // The number font is read from assets on every bind; if loading throws, the error
                // is logged and the view keeps its current font.
                try {
                    val typeface = Typeface.createFromAsset(
                        this@NewGiftItemTitleProvider.context.assets,
                        "fonts/YYNumber-Bold.otf"
                    )
                    setTypeface(typeface)
                } catch (e: Throwable) {
                    Logger.error("GiftTypeAdapterNew", "setTypeFace error $e")
                }
            }
            val giftWallTitleEntity = item
            updateProgressInfo(giftWallTitleEntity.progressInfo)
            // 0：通用礼物墙
            setTitleStatus(giftWallTitleEntity.giftType == 0)
            // A click only reports the chosen type; title styling changes on a later bind, when
            // convert sees the new giftType.
            lantaRenTitleView?.setOnClickListener {
                LogInjectManager.info("Inject_NewGiftItemTitleProvider", arrayOf("convert\$lambda-0", this, it))
                // 1：语音房礼物墙
                titleChangeListener?.onTitleChanged(1)
            }
            commonTitleView?.setOnClickListener {
                LogInjectManager.info("Inject_NewGiftItemTitleProvider", arrayOf("convert\$lambda-1", this, it))
                titleChangeListener?.onTitleChanged(0)
            }
        }
    }

    override val itemViewType: Int
        get() {
            LogInjectManager.info("Inject_NewGiftItemTitleProvider", arrayOf("getItemViewType"))
            return viewType
        }

    override val layoutId: Int
        get() {
            LogInjectManager.info("Inject_NewGiftItemTitleProvider", arrayOf("getLayoutId"))
            return layout
        }

    /**
     * 设置头部标题的选中状态
     */
    private fun setTitleStatus(isCommon: Boolean) {
        LogInjectManager.info("Inject_NewGiftItemTitleProvider", arrayOf("setTitleStatus", isCommon))
        // The selected title gets the propwall color in bold, and the other gets the selector
        // color in normal weight. Each branch sets both titles, so a reused header never shows two
        // bold titles.
        if (isCommon) {
            commonTitleView?.setTextColor(
                context.resources.getColor(R.color.app_txt_color_propwall)
            )
            commonTitleView?.paint?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            lantaRenTitleView?.setTextColor(
                context.resources.getColor(R.color.app_txt_color_index_selector)
            )
            lantaRenTitleView?.paint?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            lantaRenTitleView?.setTextColor(
                context.resources.getColor(R.color.app_txt_color_propwall)
            )
            lantaRenTitleView?.paint?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            commonTitleView?.setTextColor(
                context.resources.getColor(R.color.app_txt_color_index_selector)
            )
            commonTitleView?.paint?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * 更新进度
     */
    private fun updateProgressInfo(progressInfo: ProgressInfo?) {
        LogInjectManager.info("Inject_NewGiftItemTitleProvider", arrayOf<Any?>("updateProgressInfo", progressInfo))
        // A null progressInfo leaves the number view's earlier text in place.
        progressInfo?.apply {
            val currentStr = "$current"
            val totalStr = "$total"
            val progressStr = "$currentStr/$totalStr"
            val txt = SpannableString(progressStr)
            // Only the current part is colored: for current 3 and total 12 the text is "3/12", and
            // the span covers index 0 to 1, which is the "3".
            txt.setSpan(
                ForegroundColorSpan(ColorUtils.getResColor(R.color.app_txt_color_enable)),
                0, currentStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            numberView?.text = txt
        }
    }

    companion object {

    }

}
