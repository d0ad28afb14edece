/*
 * Multi-type list that mixes section titles, gift cells, a footer, star-wall rows and a lit-up
 * counter. getItemType maps each item's class to a number, and each provider registered in init is
 * built with that same number. Beside the shown list it keeps giftItemList, the gifts a tap can
 * open in the detail page. appendData changes both lists, while setData and setGiftItemList each
 * change only one.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter

import statistic.StatisticApi
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.yy.core.revenue.bean.GiftInfo
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftDetailFragment
import com.yy.mobile.plugin.dreamerhome.star.bean.GiftProps
import com.yy.mobile.plugin.dreamerhomex.R
import com.garvato.core.CoreManager
import app.gift.star.GiftWallTitleEntity
import app.gift.star.StarAchieveEntity
import app.gift.star.StarPhotoEntity

class GiftTypeAdapterNew:BaseProviderMultiAdapter<Any>() {
    companion object {
        private const val ITEM_TYPE_TITLE = 1
        private const val ITEM_TYPE_GIFT = 2
        private const val ITEM_TYPE_FOOTER = 3

        /**
         * 星愿墙的item
         */
        private const val ITEM_TYPE_WALL_PHOTO = 4//头像照片
        private const val ITEM_TYPE_WALL_ACHIEVE = 5//成就
        private const val ITEM_TYPE_WALL_TITLE = 6 //星愿墙标题
        private const val ITEM_TYPE_GIFT_ITEM = 7 //星愿墙礼物

        private const val ITEM_TYPE_LIGHT = 8 //点亮数量
    }

    /**
     * Kept as fields so setTitleUpdateListener and getIsNeedRefresh can reach these providers, and
     * their numbers 6 and 4 equal ITEM_TYPE_WALL_TITLE and ITEM_TYPE_WALL_PHOTO.
     */
    private val loveTitleProvider = NewGiftItemTitleProvider(6,R.layout.gift_wall_love_title)
    private val starPhotoProvider = StarPhotoItemProvider(4,R.layout.gift_wall_star_photo_item)
    private var giftItemList: List<Any> = ArrayList<Any>()


    init {
        addItemProvider(GiftTitleProvider(1,R.layout.item_user_info_gift_title))
        addItemProvider(GiftItemProvider(2,R.layout.item_gift))
        addItemProvider(GiftFooterProvider(3,R.layout.gift_footer_view))
        addItemProvider(starPhotoProvider)
        addItemProvider(StarAchievementItemProvider(5,R.layout.gift_wall_star_achieve_item))
        addItemProvider(loveTitleProvider)
        addItemProvider(LoveGiftItemProvider(7,R.layout.gift_wall_love_gift_item))
        addItemProvider(GiftLightNumProvider(ITEM_TYPE_LIGHT,R.layout.gift_light_top_item))

        //添加Item事件
        setOnItemClickListener { adapter, view, position ->
            val itemData = this.getItem(position)
            // Details open only for GiftProps or GiftInfo items, and only while giftItemList has
            // content.
            if(giftItemList.isNotEmpty()
            &&(itemData is GiftProps || itemData is GiftInfo)){
                val arguments = Bundle().apply {
                    // The index is looked up in giftItemList rather than taken from the adapter
                    // position, because the shown list also holds title and other rows. For
                    // example, after one title row the gift at position 1 has index 0 when
                    // giftItemList starts with that gift, and indexOf gives -1 if the item is
                    // absent.
                    val currentPos = giftItemList.indexOf(itemData)
                    putInt("extra_current_gift", currentPos)
                    putParcelableArray("extra_gift_list", (giftItemList as List<Parcelable>).toTypedArray())
                }
                (context as? FragmentActivity)?.let {
                    GiftDetailFragment.showGiftDetailFragment(it.supportFragmentManager, arguments)
                }
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("60137607", "n2212")
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0047")
            }
        }
    }

    /**
     * Any class not listed, such as the GiftAdapterUtil that appendFooter adds, falls through to
     * the footer type.
     */
    override fun getItemType(data: List<Any>, position: Int): Int =
        when (val itemData = data[position]) {
            is GiftTitle -> ITEM_TYPE_TITLE
            is GiftInfo -> ITEM_TYPE_GIFT
            is StarPhotoEntity -> ITEM_TYPE_WALL_PHOTO
            is StarAchieveEntity -> ITEM_TYPE_WALL_ACHIEVE
            is GiftWallTitleEntity -> ITEM_TYPE_WALL_TITLE
            is GiftProps -> ITEM_TYPE_GIFT_ITEM
            is GiftLightTop -> ITEM_TYPE_LIGHT
            else -> ITEM_TYPE_FOOTER
        }


    fun appendData(data:List<Any>) {
        // An empty list is ignored here, in setData and in setGiftItemList, so none of them can
        // clear a list.
        if(data.isEmpty()) return
        this.giftItemList = this.giftItemList + data
        super.addData(data)

    }

    fun appendFooter(){
        super.addData(GiftAdapterUtil())
    }

    /**
     * Gives back the answer held by the photo provider's own state.
     */
    fun getIsNeedRefresh():Boolean = starPhotoProvider.isNeedRefresh()

    /**
     * 设置数据
     */
    fun setData(data:List<Any>){
        if(data.isEmpty()) return
        super.setList(data)
    }

    fun setGiftItemList(data: List<Any>){
        if(data.isEmpty()) return
        this.giftItemList = data
    }

    fun setTitleUpdateListener(listener: GiftTitleListener){
        loveTitleProvider.setTitleChangeListener(listener)
    }
}
