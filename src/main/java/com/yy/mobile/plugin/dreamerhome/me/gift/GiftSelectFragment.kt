/*
 * Shows a user's received gifts in a two-page pager, page 0 for the voice room and page 1 for the
 * love room, with two text tabs above it that mirror the selection. Once the views and arguments
 * are read in onActivityCreated, setPagerCurrentItemByUser picks the starting page from a feature
 * switch, the keyTag argument, the room the viewer is in, or else an HTTP query of the user's
 * sign-in status. When that query gives no clear answer, the choice waits on two GiftCompareData
 * entries delivered through onGiftCompareData. Whichever of the query result or the second entry
 * arrives last triggers the comparison. Each page change, whether by tab click, swipe or code,
 * ends in setTitleStatus restyling the tabs.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift

import app.flavor.FlavorFuncApi
import app.flavor.HomeFunApi

import gift.GiftCompareData

import navigation.ChannelNavigationApi

import channel.ChannelInfo2

import service.ServiceLocator

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.noober.background.drawable.DrawableCreator
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.http.HttpClient
import com.yy.core.channel.ChannelState
import com.yy.mobile.plugin.dreamerhome.me.gift.adapter.GiftSelectPagerAdapter
import com.yy.mobile.plugin.dreamerhome.me.gift.api.GiftWallApi
import com.yy.mobile.plugin.dreamerhome.me.gift.api.LoveGiftWallHostProvider
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.AppidType
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.widget.FixedTouchViewPager
import com.yy.mobile.util.invokeIf
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.ColorUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GiftSelectFragment : BaseMainFragment() {

    private var giftViewPager: FixedTouchViewPager? = null

    private var lantaRenTab: TextView? = null
    private var loveRoomTab: TextView? = null
    private var checkLayout: View? = null

    private var rootView: View? = null

    /**
     * Stays 0 when the fragment has no arguments; it is passed to both the pager adapter and the
     * sign-in query.
     */
    private var uid: Long = 0
    //上游传下的 uid 对应的禮物牆

    private var nestedScrollEnable: Boolean = false
    // fragment 外部的禮物容器是否可以滑动

    private var keyTag: Boolean = false

    /**
     * Set only after the sign-in query finds both or neither tab signed; until then incoming gift
     * data is stored but not compared.
     */
    private var needCompareGiftCount = false //需不需要比较送出的语聊房，以及交友房的礼物价值
    /**
     * Created once in onEventBind and reused on each later bind.
     */
    private var eventBinder: EventBinder? = null //事件订阅器
    /**
     * 收到的禮物比對數據
     */
    private val giftList = mutableListOf<GiftCompareData>()

    /**
     * 界面进来初始化时，比较用户在语聊房，交友房两个礼物Tab，哪个用户送出的礼物多，以那个Tab展示并选中
     */
    private fun compareGiftDataSet() {
        // The flag and the list can become ready in either order; both queryUserSignStatus and
        // onGiftCompareData call this method, so whichever happens later makes the choice.
        if (needCompareGiftCount) {
            // Runs only while exactly two entries are held; gift1 and gift2 are the first and
            // second to arrive.
            if (giftList.size == 2) {
                val gift1 = giftList[0]
                val gift2 = giftList[1]
                Logger.debug(TAG, "registerEvent gift1=$gift1 gift2=$gift2")
                // Example: gift1 has lightGiftCount 5 and the love appid, gift2 has 3, so
                // gift1.appid wins and page 1 opens; with 4 and 4 the Peiwan page opens instead.
                val appIdType = if(gift1.lightGiftCount == gift2.lightGiftCount){
                    //送出的数量一致，选中语音房
                    AppidType.Peiwan.appidType
                }else{
                    //送出的数量不一致，选择送出数量大的族
                    if(gift1.lightGiftCount > gift2.lightGiftCount){
                        gift1.appid
                    }else{
                        gift2.appid
                    }
                }
                // Only a Peiwan appid selects page 0; any other winning appid selects page 1.
                setCurrentItemAndTitleStatus(appIdType == AppidType.Peiwan.appidType)
            }
        }
    }
    /**
     * 获取当前所在房间的类型，不在房间内时返回 -1
     */
   private fun fetchRoomType(): Int {
    // A missing channel service counts as not being in a channel.
    val channelInfo = ServiceLocator.get(ChannelInfo2::class.java)
    val channelState: ChannelState =
            channelInfo?.channelState ?: ChannelState.No_Channel
    val channelNavigationApi = ServiceLocator.get(
            ChannelNavigationApi::class
            .java
    )
    val smallLiveInfo = channelNavigationApi?.smallLiveInfo
    Logger.info(
            TAG,
            "isInLoveRoom channelState=${channelState} roomType=" + (smallLiveInfo?.roomType
            ?: 0) + " smallLiveInfo=" + smallLiveInfo
    )
    // A roomType is reported only while in a channel with small-live info present; otherwise -1
    // sends the caller to the sign-in query.
    return if (channelState === ChannelState.In_Channel && smallLiveInfo != null) {
        smallLiveInfo.roomType
        } else {
            -1
        }
    }

    /**
     * 查询用户是否在语聊房和交友房签到
     */
    private fun queryUserSignStatus() {
        // The request runs on the IO scheduler and delivers on the main thread, because the
        // callback moves the pager and restyles views. On error only a log is written, so the page
        // stays as the initial setup left it.
        addDisposable(
                HttpClient.getInstance().create(LoveGiftWallHostProvider.instance.host, GiftWallApi::class.java).getUserSignInfo(uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { rsp ->
                                    Logger.debug(TAG, "getUserSignInfo rsp=$rsp")
                                    var isLoveSign = false
                                    var isPeiwanSign = false
                                    // A non-zero status or empty data leaves both flags false,
                                    // which falls through to the comparison branch.
                                    if (rsp.status == 0) {
                                        if ((rsp.data?.size ?: 0) > 0) {
                                            rsp.data?.forEach {
                                                when (it.appid) {
                                                AppidType.Love.appidType -> {
                                                    isLoveSign = true
                                                }
                                                AppidType.Peiwan.appidType -> {
                                                    isPeiwanSign = true
                                                }
                                                }
                                            }

                                        }
                                    }
                                    // Signed in to exactly one: open that one's page, love mapping
                                    // to page 1 and Peiwan to page 0.
                                    if (isLoveSign && !isPeiwanSign) {
                                        setCurrentItemAndTitleStatus(false)
                                    } else if (isPeiwanSign && !isLoveSign) {
                                        setCurrentItemAndTitleStatus(true)
                                    } else {
                                        // 两个都签到/都没签到, 设置为 true, 用于后续比较数据.
                                        needCompareGiftCount = true
                                        compareGiftDataSet()
                                    }
                                },
                                { error ->
                                    Logger.error(TAG, "getUserSignInfo error=${error.message}  cause=${error.cause}")
                                })
        )

    }


    /**
     * The order of checks sets priority: the feature switch beats keyTag, which beats the current
     * room, which beats the sign-in query.
     */
    private fun setPagerCurrentItemByUser() {
       // 在哪个房间，哪个房间礼物tab 第一个展示；不在房间内时按用户的签到状态选择
        if (ServiceLocator.get(HomeFunApi::class.java)?.isShowLantaRenGiftInInfoActivity() == false) {
            setCurrentItemAndTitleStatus(false)
            return
        }
        if (keyTag) { // keyTag 为 true 时固定选中语音房
            setCurrentItemAndTitleStatus(true)
            return
        }
        val fetchRoomType = fetchRoomType()
        // 获取当前房间是语聊房还是交友房
        Logger.debug(TAG, "setPagerCurrentItemByUser fetchRoomtype=${fetchRoomType}")
        // roomType 2 opens page 0 and 3 opens page 1; -1 or any other value defers to the
        // asynchronous sign-in query.
        when (fetchRoomType) {
            2 -> {
                setCurrentItemAndTitleStatus(true)
            }
            3 -> {
                setCurrentItemAndTitleStatus(false)
            }
            else -> {
                queryUserSignStatus()
            }
        }
    }

    /**
     * Maps the flag to a page, true to 0 and false to 1, then restyles the tabs.
     */
    private fun setCurrentItemAndTitleStatus(isSelectLantaRen: Boolean) {
        // Elvis binds tighter than ==, so a missing FlavorFuncApi or tab list counts as 2 tabs.
        // With one tab configured, a request for page 1 is redirected to page 0, and
        // setTitleStatus then hides the tabs because the same list has at most one entry.
        if (DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.userGiftTabs?.size ?:2 ==  USER_GIFT_TAB_COUNT_1 && !isSelectLantaRen) {
            //tab个数为1的就固定选中语音房
            giftViewPager?.currentItem = 0
            setTitleStatus(isSelectLantaRen)
            return
        }

        val item = if (isSelectLantaRen) {
            0
        } else {
            1
        }
        giftViewPager?.currentItem = item
        setTitleStatus(isSelectLantaRen)
    }

    /**
     * 语音房和交友房tab选中的状态样式
     */
    private fun setTitleStatus(isSelectLantaRen: Boolean) {
        // Falls back to a two-name list when FlavorFuncApi or its tabs are absent, so by default
        // both tabs are styled; only the list's size is used.
        val tabList =  DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.userGiftTabs ?: mutableListOf("语音房", "交友房")
        // With one or zero tabs the whole tab bar is hidden and no styling is applied.
        if (tabList.size <= USER_GIFT_TAB_COUNT_1){
            lantaRenTab?.visibility = View.GONE
            loveRoomTab?.visibility = View.GONE
            checkLayout?.visibility = View.GONE
            return
        }
        // drawableNormal (white) marks the selected tab and drawableChoosen (translucent) marks
        // the other one.
        val drawableNormal = DrawableCreator.Builder()
            .setCornerRadius(10f)
            .setSolidColor(resources.getColor(R.color.white))
            .build()
        val drawableChoosen = DrawableCreator.Builder()
            .setCornerRadius(10f)
            .setSolidColor(ColorUtils.getColor(R.color.home_color_0A000000))
            .build()
        if (isSelectLantaRen) {
            //语音房选中状态
            lantaRenTab?.background = drawableNormal
            lantaRenTab?.setTextColor(resources.getColor(R.color.color_333333))
            loveRoomTab?.background = drawableChoosen
            loveRoomTab?.setTextColor(resources.getColor(R.color.color_B4B4B4))
        } else {
            //交友房选中状态
            loveRoomTab?.background = drawableNormal
            loveRoomTab?.setTextColor(resources.getColor(R.color.color_333333))
            lantaRenTab?.background = drawableChoosen
            lantaRenTab?.setTextColor(resources.getColor(R.color.color_B4B4B4))
        }

       // Runs after the selection styling so it overrides it. The voice tab disappears, and the
       // love tab becomes a bold plain label whatever isSelectLantaRen was.
       if (ServiceLocator.get(HomeFunApi::class.java)?.isShowLantaRenGiftInInfoActivity() == false){
           //隐藏语音房，并把交友房的tab做成文本显示
           lantaRenTab?.visibility = View.GONE
           loveRoomTab?.setTextColor(resources.getColor(R.color.color_333333))
           loveRoomTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD); // 加粗
           loveRoomTab?.background = null
           loveRoomTab?.textSize = 14f
       }

    }


    /**
     * The list only grows; a comparison happens only while it holds exactly two entries.
     */
    fun onGiftCompareData(compareGiftData: GiftCompareData) {
        giftList.add(compareGiftData)
        Logger.debug(TAG, "registerEvent mIsNeedCompareGiftCount=$needCompareGiftCount mList.size=$giftList")
        compareGiftDataSet()
    }

    /**
     * The adapter is built only after the arguments are read, so it receives the real uid and
     * scroll flag rather than the defaults.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        giftViewPager = view?.findViewById(R.id.gift_view_pager)
        lantaRenTab = view?.findViewById(R.id.title_voice_room_gift)
        loveRoomTab = view?.findViewById(R.id.title_love_room_gift)
        checkLayout = view?.findViewById(R.id.check_ll)
        val bundle = arguments
        if (bundle != null) {
            uid = bundle.getLong(KEY_GIFT_UID)
            nestedScrollEnable = bundle.getBoolean(KEY_SCROLL_ENABLE)
            Logger.debug(TAG, "uid=$uid  scrollEnable=$nestedScrollEnable")
            keyTag = bundle.getBoolean(KEY_GIFT_TAG)
            // keyTag removes the pager's top margin; the safe cast leaves non-margin layout params
            // untouched.
            if (keyTag) {
                val layoutParams = giftViewPager?.layoutParams
                val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
                marginLayoutParams?.topMargin = 0
            }
            // The block hides the bar and yields it; a null result is treated as the keyTag-false
            // case and shows the bar.
            view?.findViewById<View>(R.id.check_ll)?.let { checkView ->
                // keyTag 为 true 时隐藏切换栏，否则显示
                if (invokeIf(keyTag) {
                        checkView.visibility = View.GONE
                        checkView
                    } == null) {
                    checkView.visibility = View.VISIBLE
                }
            }
        }
        giftViewPager?.adapter = GiftSelectPagerAdapter(childFragmentManager, uid, nestedScrollEnable)
        giftViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 is the voice tab; a swipe only restyles the tabs and does not rerun the
                // selection logic.
                val isSelectedLantaRen = position == 0
                setTitleStatus(isSelectedLantaRen)
            }
        })
        // Clicks go through the same path as the automatic choice, including the one-tab redirect.
        lantaRenTab?.setOnClickListener {
            setCurrentItemAndTitleStatus(true)
        }
        loveRoomTab?.setOnClickListener {
            setCurrentItemAndTitleStatus(false)
        }
        // Styles the tabs for page 0 first, matching the pager's default page, because the later
        // choice can wait on the network or on events.
        setTitleStatus(true) // 初始化tab状态
        setPagerCurrentItemByUser()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views are found later through view in onActivityCreated, not from this reference.
        rootView = layoutInflater.inflate(R.layout.gift_list_pager_layout, null)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The handler is created once and reused on each later rebind.
        if (eventBinder == null) {
            eventBinder = GiftEventHandler()
        }
      eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinds the same handler, which stays in eventBinder for the next onEventBind.
        eventBinder?.unBindEvent()
    }

    companion object {

        private const val TAG = "GiftSelectFragment"

        private const val KEY_SCROLL_ENABLE = "nested_scroll_enable"

        private const val KEY_GIFT_UID = "gift_key_uid"

        private const val KEY_GIFT_TAG = "gift_key_tag"

        private const val USER_GIFT_TAB_COUNT_1 = 1

        @JvmStatic
        fun newInstance(scrollEnable: Boolean, sendedGiftUid: Long, isShowInVoice: Boolean): GiftSelectFragment {
            val bundle = Bundle()
            bundle.putBoolean(KEY_SCROLL_ENABLE, scrollEnable)
            bundle.putLong(KEY_GIFT_UID, sendedGiftUid)
            bundle.putBoolean(KEY_GIFT_TAG, isShowInVoice)
            val fragment = GiftSelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
