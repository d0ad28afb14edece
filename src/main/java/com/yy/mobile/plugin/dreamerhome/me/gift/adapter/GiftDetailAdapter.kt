/*
 * Binds a mixed list of GiftInfo and GiftProps entries into gift_detail_item rows, showing icon,
 * name, price with a currency icon, collected count, source and a cover overlay. setData replaces
 * the backing list and rebinds everything. onBindViewHolder picks its branch by the item's runtime
 * type, and both branches share the count helpers. Resources come from the tracked activity, so
 * when no activity is known the colour and drawable updates are skipped.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.flavor.FlavorFuncApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.Image.ImageManager
import com.yy.core.revenue.bean.GiftInfo
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftNumFormatter
import com.yy.mobile.plugin.dreamerhome.star.bean.GiftProps
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.ColorUtils
import com.yy.peiwan.util.GlobleActivityManager
import gift.ui.LoveGiftUiUtils

class GiftDetailAdapter : RecyclerView.Adapter<GiftDetailAdapter.ViewHolder>() {

    /**
     * Only GiftInfo and GiftProps items are bound; an item of any other type is still counted by
     * getItemCount, but its recycled row keeps its old content.
     */
    private val mList = ArrayList<Any>()

    companion object {

    }

    /**
     * Every child view is looked up once when the holder is created; each getter reports its own
     * name to LogInjectManager and then returns the cached view.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val giftIv = view.findViewById<ImageView>(R.id.iv_gift_icon)
            get() {
                LogInjectManager.info("Inject_GiftDetailAdapter\$ViewHolder", arrayOf<Any?>("getGiftIv"))
                return field
            }
        val giftNameTv = view.findViewById<TextView>(R.id.tv_gift_name)
            get() {
                LogInjectManager.info("Inject_GiftDetailAdapter\$ViewHolder", arrayOf<Any?>("getGiftNameTv"))
                return field
            }
        val priceTv = view.findViewById<TextView>(R.id.tv_gift_price)
            get() {
                LogInjectManager.info("Inject_GiftDetailAdapter\$ViewHolder", arrayOf<Any?>("getPriceTv"))
                return field
            }
        val numTv = view.findViewById<TextView>(R.id.tv_gift_number)
            get() {
                LogInjectManager.info("Inject_GiftDetailAdapter\$ViewHolder", arrayOf<Any?>("getNumTv"))
                return field
            }
        val sourceTv = view.findViewById<TextView>(R.id.tv_gift_source)
            get() {
                LogInjectManager.info("Inject_GiftDetailAdapter\$ViewHolder", arrayOf<Any?>("getSourceTv"))
                return field
            }
        val coverView = view.findViewById<View>(R.id.view_cover)
            get() {
                LogInjectManager.info("Inject_GiftDetailAdapter\$ViewHolder", arrayOf<Any?>("getCoverView"))
                return field
            }
    }


    /**
     * Currency type 68 gets gift_detail_money_type; every other type, including unknown ones, gets
     * the amethyst icon.
     */
    private fun getCurrencyIcon(giftInfo: GiftInfo): Int {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("getCurrencyType", giftInfo))
        return if (68 == giftInfo.currencyType)
            R.drawable.gift_detail_money_type
        else
            R.drawable.gift_icon_recharge_amethyst
    }

    /**
     * True only when FlavorFuncApi is present and reports exactly one gift tab; with no API, a
     * null list or several tabs, the source line stays visible.
     */
    private fun isSingleGiftTab(): Boolean {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("isHideSource"))
        DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.userGiftTabs?.let {
            return it.size == 1
        }
        return false
    }

    /**
     * Zero or less counts as not collected, so a negative count behaves like zero.
     */
    private fun isNeedShowCover(count: Int) : Boolean {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("isNeedShowCover", count))
        return count <= 0
    }

    /**
     * Visibility is set both ways because rows are recycled; a collected gift must clear a cover
     * left by an earlier row.
     */
    private fun setCoverStatus(count: Int, coverView: View) {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("setCoverStatus", count, coverView))
        if (isNeedShowCover(count)) coverView.visibility = View.VISIBLE else coverView.visibility = View.GONE
    }

    /**
     * A positive count such as 5 shows the collected text built from formatGiftDetailNum(5) in a
     * resource colour; zero or less shows the uncollected label in a fixed colour.
     */
    private fun setNumText(count: Int, numTv: TextView) {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("setNumText", count, numTv))
        if (count > 0) {
            numTv.text = "已收集${GiftNumFormatter.formatGiftDetailNum(count)}个"
            // Without an activity the colour is not set, and the row keeps the colour from its
            // previous bind.
            getContext()?.resources?.getColor(2131100217)
                ?.let { numTv.setTextColor(it) }

        } else {
            numTv.text = "未收集"
            numTv.setTextColor(ColorUtils.getColor(1074003994))
        }

    }

    /**
     * Prefers the activity from the lifecycle callback and falls back to the main activity;
     * returns null when neither is set.
     */
    private fun getContext(): Context? {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("getContext"))
        return GlobleActivityManager.lifeCallback.currentActivity
            ?: GlobleActivityManager.mainActivity
    }

    /**
     * Returns the backing list itself, so edits made through it change what is shown without any
     * notify call.
     */
    val mListNullable: ArrayList<Any>?
        get() {
            LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("getMList"))
            return mList
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("onBindViewHolder", holder, position))
        val gift = mList[position]
        when (gift) {
            is GiftInfo -> {
                ImageManager.imageLoader().displayImage(gift.iconUrl, holder.giftIv, 2131231256);
                holder.giftNameTv.text = gift.propName
                getContext()?.resources?.getDrawable(getCurrencyIcon(gift))?.let { drawable ->
                    holder.priceTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                }
                when(gift.currencyType){
                    // When FlavorFuncApi enables it, type 68 amounts are divided by 1000 and shown
                    // with one decimal, so 1500 becomes 1.5; a missing API or a false flag shows
                    // the raw amount.
                    68-> if (DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.isShowYbInGiftWall == true) {
                        holder.priceTv.text = String.format("%.1f",((gift.currencyAmount)/1000f))
                    }else{
                        holder.priceTv.text = gift.currencyAmount.toString()
                    }//YB
                    else -> holder.priceTv.text = gift.currencyAmount.toString()
                }

                // The source text is looked up by props id through LoveGiftUiUtils rather than
                // read from the GiftInfo.
                holder.sourceTv.text = LoveGiftUiUtils.getGarneRioSource(gift.propsId)

                setNumText(gift.count, holder.numTv)
                setCoverStatus(gift.count, holder.coverView)
                val sourceTv = holder.sourceTv
                if (isSingleGiftTab()) {
                    sourceTv.visibility = View.GONE
                } else {
                    sourceTv.visibility = View.VISIBLE
                }

            }
            is GiftProps -> {
                // GiftProps has no icon URL, so the icon is resolved from its props id.
                ImageManager.imageLoader().displayImage(LoveGiftUiUtils.getIconUrl(gift.propsId), holder.giftIv, 2131231256);
                holder.giftNameTv.text = gift.propsName

               // Without a context the chain yields null, which clears the left drawable.
               holder.priceTv.setCompoundDrawablesWithIntrinsicBounds(
                   getContext()?.resources?.getDrawable(R.drawable.gift_icon_recharge_amethyst)
                   ,null,null,null)

                holder.priceTv.text = gift.propsPrice.toString()
                // A null source becomes an empty string, so the recycled TextView drops the
                // previous row's text.
                holder.sourceTv.text = gift.source ?: ""

                setNumText(gift.propsCount, holder.numTv)
                setCoverStatus(gift.propsCount, holder.coverView)
                val sourceTv = holder.sourceTv
                if (isSingleGiftTab()) {
                    sourceTv.visibility = View.GONE
                } else {
                    sourceTv.visibility = View.VISIBLE
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("onCreateViewHolder", parent, viewType))
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gift_detail_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Copies the caller's list, so the caller's later edits are not seen, then rebinds every
     * visible row.
     */
    fun setData(list: List<Any>) {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("setData", list))
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        LogInjectManager.info("Inject_GiftDetailAdapter", arrayOf<Any?>("getItemCount"))
        return mList.size
    }
}
