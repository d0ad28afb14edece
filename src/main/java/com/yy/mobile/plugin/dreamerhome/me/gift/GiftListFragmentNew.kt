/*
 * Shows a user's gift wall in a four-column RecyclerView: a photo row, an achievement row and a
 * section title, then either the loveGiftWallInfo props (tab 0) or the giftWallInfo entries (tab
 * 1), then a footer item. onViewCreated builds the list, checks the network, then collects
 * GiftWallViewModel.starHonorList and starts fetchAllListData. Each emission is stored in wallData
 * and rendered by updateData on currentTab. Tab clicks from the sticky title or the adapter go
 * through setTitleStatus, which restyles the titles and rebuilds the items. Tip bubbles are gated
 * by scroll state, tab, resume state and bubbleShowing, and each dismissal tries to show the next
 * unshown tip.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift

import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import app.gift.star.GiftWallTitleEntity
import app.gift.star.StarAchieveEntity
import app.gift.star.StarPhotoEntity
import com.yy.android.bubbleview.BubbleLinearLayout
import com.yy.android.bubbleview.BubblePopupWindow
import com.yy.android.bubbleview.RelativePos
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.Image.ImageManager
import com.yy.core.consts.Env
import com.yy.core.event.ProfileTabReSelectEvent
import com.yy.core.revenue.bean.GiftInfo
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.plugin.dreamerhome.me.gift.adapter.GiftAdapterUtil
import com.yy.mobile.plugin.dreamerhome.me.gift.adapter.GiftTitleListener
import com.yy.mobile.plugin.dreamerhome.me.gift.adapter.GiftTypeAdapterNew
import com.yy.mobile.plugin.dreamerhome.me.gift.viewmodel.GiftWallViewModel
import com.yy.mobile.plugin.dreamerhome.me.gift.viewmodel.StarHonorList
import com.yy.mobile.plugin.dreamerhome.star.bean.GiftProps
import com.yy.mobile.plugin.dreamerhome.star.bean.ProgressInfo
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ActivityUtil
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import scroll.NestedScrollingListener
import com.yy.peiwan.util.DimensionHelper
import com.yy.peiwan.util.color
import com.garvato.core.CoreManager
import statistic.StatisticApi
import usercache.UserInfoCacheApi
import gift.ui.LoveGiftUiUtils
import gift.ui.TipShowInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.gift_receive_list_layout.*
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt

class GiftListFragmentNew : BaseMainFragment(), NestedScrollingListener {
    // 全列表数据
    private var wallData: StarHonorList? = null
    /**
     * Title views live inside the sticky header gift_item_title and are looked up once in
     * initView.
     */
    private var coinTitleView: TextView? = null
    private var lantaRenTitleView: TextView? = null
    private var numberTitleView: TextView? = null

    /**
     * Mirrors the RecyclerView scroll state so that bubbles appear only while the list is idle.
     */
    private var scrollState = SCROLL_STATE_IDLE
    /**
     * Set by updateData on every rebuild, so a later flow emission re-renders whichever tab was
     * last chosen.
     */
    private var currentTab = 0
    /**
     * True between onResume and onPause; the delayed tip attempts check it so a bubble never opens
     * on a paused page.
     */
    private var resumed = false
    /**
     * Null until the first bubble, true while one is up and false after it is dismissed; the guard
     * compares with true, so null counts as not showing.
     */
    private var bubbleShowing: Boolean? = null

    /**
     * Holds the last popup created, so onPause and scroll starts can dismiss it.
     */
    private var bubblePopup: BubblePopupWindow? = null
    /**
     * Read from arguments; getLong yields 0 when the key is absent. Used for the fetch, the
     * statistics flag and the bubble avatar.
     */
    private var uid: Long = 0
    private var position: Int = 0

    private var layoutManager: GridLayoutManager? = null
    /**
     * Stored even when the view does not exist yet; initView may replace it from arguments and
     * then applies it to the list.
     */
    private var nestedScrollEnabled = true

    private var adapter = GiftTypeAdapterNew()

    companion object {
        const val TAG = "GiftListFragmentNew"

        private const val KEY_UID = "gift_key_uid"

        private const val KEY_POS = "gift_pos"
    }

    /**
     * Lazy and scoped to this fragment, so the same ViewModel survives view recreation while the
     * fragment lives.
     */
    private val mViewModel: GiftWallViewModel by lazy {
        ViewModelProvider(this).get(GiftWallViewModel::class.java)
    }

    /**
     * When attached, the flag is applied and the list jumps back to the top; when not attached,
     * only the field changes.
     */
    override fun onNestedScrollingEnabled(enable: Boolean) {
        if (isAdded) {
            recycle_view?.isNestedScrollingEnabled = enable
            recycle_view?.scrollToPosition(0)
        }
        nestedScrollEnabled = enable
        Logger.d(TAG, "onNestedScrollingEnabled $isAdded $enable")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gift_receive_list_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: initView must create the adapter and layout manager before
        // getDataReal starts collecting data that feeds them.
        super.onViewCreated(view, savedInstanceState)
        initView()
        getDataReal()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clearing resumed makes any pending delayed tip attempt return early; the open bubble is
     * closed.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        bubblePopup?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        resumed = true

        // If the adapter reports that its images are stale, only the star image list is requested
        // again, not the whole wall.
        if (adapter.getIsNeedRefresh()) {
            mViewModel.updateStarImageList(uid)
        }

        // 页面返回到前台时，显示气泡
        handler.postDelayed({
            tryToShowGiftGiftTip()
        }, 1000L)
    }

    /**
     * With no network the error text is shown and the flow is never collected or fetched on this
     * path.
     */
    private fun getDataReal() {
        Logger.d(TAG, "uriSetting =" + Env.getInstance().uri)
        if (!ActivityUtil.isNetworkAvailable(context)) {
            val noNetException = getString(R.string.page_no_network)
            showErrorUi(noNetException)
            return
        }
        initViewModel()
        showLoading()
    }

    private fun initViewModel() {
        // The collector is launched before fetchAllListData, so the result of that fetch reaches
        // this block.
        lifecycleScope.launchWhenCreated {
            // Every emission rebuilds the list on the tab that is currently selected.
            mViewModel.starHonorList.collectLatest {
                hideLoading()
                wallData = it
                updateData(it, currentTab)
                // Shared LoveGiftUiUtils state is overwritten on each emission, with null when the
                // server omits these parts.
                LoveGiftUiUtils.setLoveGiftBgList(it?.loveGiftWallInfo?.data?.levelBg)
                LoveGiftUiUtils.setGarneRioSourceList(it?.yuyinGiftTip?.data?.sourceList)

                Logger.i(
                    TAG,
                    "curAdapterData {imageList size :${it?.imageList?.list?.size}, achievementList size :${it?.achievementList?.data?.achievements?.size}, cur size: ${it?.achievementList?.data?.progressInfo?.current}, giftWallInfo size :${it?.giftWallInfo?.data?.size} loveGiftWallInfo size :${it?.loveGiftWallInfo?.data?.propsList?.size}}"
                )
            }
        }
        mViewModel.fetchAllListData(uid)
    }

    private fun initView() {
        // When arguments exist, getBoolean returns false for a missing key, which then overrides
        // any earlier flag.
        arguments?.getBoolean("nested_scroll_enable", false)?.let {
            nestedScrollEnabled = it
        }
        // 获取当前列表用户uid
        arguments?.getLong(KEY_UID)?.let {
            uid = it
            Logger.d(TAG, "mCurrentUid=$uid")
        }
        // 获取当前在列表中的position
        arguments?.getInt(KEY_POS)?.let {
            position = it
        }

        coinTitleView = gift_item_title.findViewById(R.id.tv_title_comoon)
        lantaRenTitleView = gift_item_title.findViewById(R.id.tv_title_voice_room)
        numberTitleView = gift_item_title.findViewById(R.id.tv_title_number)

        // Clicking a title switches tabs only once wallData exists; tab 0 here is the props wall.
        coinTitleView?.setOnClickListener {
            wallData?.let {
                setTitleStatus(0)
            }
        }

        lantaRenTitleView?.setOnClickListener {
            wallData?.let {
                setTitleStatus(1)
            }
        }

        // 一屏4个，计算每列的padding
        val screenWidth = context?.resources?.displayMetrics?.widthPixels ?: 0
        val padding = ((screenWidth - DimensionHelper.dp(254)) / 6).roundToInt()

        // Lets a title row inside the list switch tabs through the same path as the sticky header.
        adapter.setTitleUpdateListener(object : GiftTitleListener {
            override fun onTitleChanged(pos: Int) {
                setTitleStatus(pos)
            }
        })

        layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)

        // Gift cells (GiftInfo or GiftProps) take one of the four columns; the header rows, title
        // and footer span the full width.
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItem(position)
                if (item is GiftInfo) {
                    return 1
                }
                if (item is GiftProps) {
                    return 1
                }
                return 4
            }
        }

        recycle_view?.adapter = adapter
        recycle_view?.layoutManager = layoutManager
        recycle_view?.isNestedScrollingEnabled = nestedScrollEnabled
        recycle_view?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                recyclerView: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, recyclerView, state)
                val position = recyclerView.getChildAdapterPosition(view)
                val item = adapter.getItem(position)
                val isCoinTitle = item is GiftInfo
                if (isCoinTitle) {
                    outRect.left = padding
                    outRect.right = padding
                } else if (item is GiftProps) {
                    // The first three items (photo, achievement, title) sit at positions 0-2, so
                    // the first prop is at position 3 and falls in column 0. Example: position 3
                    // gives left 15dp, 4 gives left 5dp, 5 gives right 5dp, 6 gives right 15dp and
                    // 7 gives column 0 again. The padding is set on the item view itself rather
                    // than on outRect.
                    when ((position - 3) % 4) {
                        0 -> {
                            view.setPadding(
                                (15 * (BasicConfig.getInstance()?.appContext?.resources
                                    ?: Resources.getSystem()).displayMetrics.density).toInt(),
                                0, 0, 0,
                            )
                        }
                        1 -> {
                            view.setPadding(
                                (5 * (BasicConfig.getInstance()?.appContext?.resources
                                    ?: Resources.getSystem()).displayMetrics.density).toInt(),
                                0, 0, 0,
                            )
                        }
                        2 -> {
                            view.setPadding(
                                0,
                                0,
                                (5 * (BasicConfig.getInstance()?.appContext?.resources
                                    ?: Resources.getSystem()).displayMetrics.density).toInt(),
                                0,
                            )
                        }
                        else -> {
                            view.setPadding(
                                0,
                                0,
                                (15 * (BasicConfig.getInstance()?.appContext?.resources
                                    ?: Resources.getSystem()).displayMetrics.density).toInt(),
                                0,
                            )
                        }
                    }
                }

                // Vertical gap under each cell: 24dp for GiftInfo and 20dp for GiftProps; other
                // rows get none.
                if (isCoinTitle) {
                    outRect.bottom = DimensionHelper.dp(24).toInt()
                } else if (item is GiftProps) {
                    outRect.bottom = DimensionHelper.dp(20).toInt()
                }
            }
        })

        recycle_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.d(TAG, "onScrollStateChanged: newState=$newState")
                // Any move away from idle closes the bubble so it does not float over moving
                // content; returning to idle looks for the next tip.
                scrollState = newState
                if (newState == SCROLL_STATE_IDLE) {
                    tryToShowGiftGiftTip()
                } else {
                    bubblePopup?.dismiss()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The sticky title appears once the first laid-out child is at adapter position 2
                // or later, that is, when the photo and achievement rows have scrolled away.
                if (recyclerView.getChildAdapterPosition(
                        recyclerView.getChildAt(0)
                    ) >= 2
                ) {
                    gift_item_title.visibility = View.VISIBLE
                } else {
                    gift_item_title.visibility = View.GONE
                }
            }
        })
    }

    private fun initListener() {
        // Reselecting the profile tab with idType 2 sends a statistics event and, if the list has
        // items, scrolls it smoothly back to the top.
        addDisposable(
            EventBus.getDefault()
                .observe(ProfileTabReSelectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.idType == 2) {
                        report()
                        val firstVisiPos = layoutManager?.findFirstVisibleItemPosition()
                        Logger.d(
                            TAG,
                            "GiftListFragment...${it}  firstVisiPos=$firstVisiPos"
                        )
                        if (adapter.itemCount > 0) {
                            recycle_view?.smoothScrollToPosition(0)
                        }
                    }
                }
        )
    }

    /**
     * Tab 0 takes progressInfo as given by the server. Other tabs count coin gifts with count > 0
     * against the list size. Example: counts [3, 0, 1] give ProgressInfo(2, 3), and missing data
     * gives ProgressInfo(0, 0).
     */
    private fun getGiftShowNumber(giftType: Int): ProgressInfo? {
        var progressInfo: ProgressInfo? = null
        if (giftType == 0) {
            progressInfo = wallData?.loveGiftWallInfo?.data?.progressInfo
        } else {
            val coinGifts = wallData?.giftWallInfo?.data

            val total = coinGifts?.size ?: 0
            var cur = 0
            coinGifts?.forEach {
                if (it.count > 0) {
                    cur++
                }
            }
            progressInfo = ProgressInfo(cur, total)
        }
        return progressInfo
    }

    /**
     * isLoveGift is the tab index (0 or 1). The chosen title is drawn bold with the highlight
     * color, and the other is drawn normal in c_40FFFFFF.
     */
    private fun setTitleStatus(isLoveGift: Int) {
        if (isLoveGift == 0) {
            coinTitleView?.setTextColor(resources.getColor(2131099790))
            coinTitleView?.paint?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            lantaRenTitleView?.setTextColor(resources.getColor(R.color.c_40FFFFFF))
            lantaRenTitleView?.paint?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        } else {
            lantaRenTitleView?.setTextColor(resources.getColor(2131099790))
            lantaRenTitleView?.paint?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            coinTitleView?.setTextColor(resources.getColor(R.color.c_40FFFFFF))
            coinTitleView?.paint?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }

        // The list is rebuilt from the cached wallData; no new request is made.
        wallData?.let {
            updateData(it, isLoveGift)
        }
    }

    private fun updateData(starHonorList: StarHonorList?, isLoveGift: Int) {
        // currentTab is updated before the data check, so the tab changes even when the error view
        // is shown.
        currentTab = isLoveGift
        val adapterItems = mutableListOf<Any>()

        // Both walls must be present whichever tab is shown; otherwise the empty text appears and
        // the adapter keeps its old items.
        if (starHonorList?.loveGiftWallInfo?.data == null || starHonorList.giftWallInfo?.data == null) {
            showErrorUi("咦～什么也没有查到")
            return
        }

        hideErrorUi()
        Logger.i(TAG, "updateData")

        // The header counter is refreshed for the same tab that the list is about to show.
        updateProgressInfo(getGiftShowNumber(isLoveGift))

        // The item order is photo, achievement, title, gifts, footer. The decoration's (position -
        // 3) and the sticky-title threshold of 2 depend on it.
        adapterItems.add(StarPhotoEntity(starHonorList.imageList, uid))
        adapterItems.add(
            StarAchieveEntity(starHonorList.achievementList?.data, uid)
        )
        if (isLoveGift == 0) {
            val loveGifts = starHonorList.loveGiftWallInfo?.data
            // On tab 0 the title is added even when propsList is null, so the three-row prefix
            // stays the same.
            adapterItems.add(GiftWallTitleEntity(getGiftShowNumber(0), 0))

            loveGifts?.propsList?.let { list ->
                adapterItems.addAll(list)
                adapter.setGiftItemList(list)
            }
        } else {
            val coinGifts = starHonorList.giftWallInfo?.data
            // coinGifts is non-null here because of the guard above, so the title is always added
            // on this tab too.
            coinGifts?.let { list ->
                adapterItems.add(GiftWallTitleEntity(getGiftShowNumber(1), 1))
                adapterItems.addAll(list)
                adapter.setGiftItemList(list)
            }
        }
        adapterItems.add(GiftAdapterUtil())
        adapter.setData(adapterItems)
        // The one-second delay gives the grid time to lay out the new items before visibility is
        // measured for a tip.
        handler.postDelayed({
            tryToShowGiftGiftTip()
        }, 1000L)
    }

    /**
     * Renders "current/total" with only the current digits colored. Example: 12/30 colors
     * characters 0-2, which is "12". A null info leaves the old text in place.
     */
    private fun updateProgressInfo(info: ProgressInfo?) {
        if (info != null) {
            val finish = info.current
            val total = info.total

            val spanableStr = SpannableString("$finish/$total")
            spanableStr.setSpan(
                ForegroundColorSpan(2131099839.color()),
                0,
                finish.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            numberTitleView?.text = spanableStr
        }
    }

    private fun tryToShowGiftGiftTip() {
        // At most one bubble is shown at a time, and only on tab 0 while the page is idle and
        // resumed.
        if (scrollState != SCROLL_STATE_IDLE || currentTab != 0 || !resumed || bubbleShowing == true) {
            return
        }

        // The range covers first to last visible position inclusive; with no layout manager it
        // collapses to position 0 only. The scan stops at the first item with a pending tip.
        for (i in (layoutManager?.findFirstVisibleItemPosition() ?: 0) until (layoutManager?.findLastVisibleItemPosition()
                ?: 0) + 1) {
            val tipShowInfo = getTargetView(i)

            if (tipShowInfo != null) {
                triggerShowBubble(tipShowInfo)
                tipShowInfo.let {
                    // The tip is marked shown as soon as its bubble opens, so the dismiss callback
                    // moves on to the next tip instead of repeating it.
                    setTipShowFlag(tipShowInfo.viewIndex, tipShowInfo.tipIndex)
                }

                break
            }
        }
    }

    private fun report() {
        val map = mutableMapOf<String, String>()
        // "1" when the viewed uid is the logged-in user, "2" otherwise.
        map["is_ownr_user"] = if (uid == LoginManager.getUserId()) "1" else "2"
        CoreManager.getCore(StatisticApi::class.java)
            .sendEventStatistic("10410", "0046", map)
    }

    /**
     * Returns the first tip of a GiftProps item that has not been shown yet, and only when its
     * cell is fully on screen; every other item yields null.
     */
    private fun getTargetView(index: Int): TipShowInfo? {
        var targetView: View? = layoutManager?.findViewByPosition(index)
        val item = adapter.getItem(index)
        if (item is GiftProps) {
            item.tipsV1?.forEachIndexed { tipIndex, text ->
                if (isViewCompletelyVisible(targetView) && !getTipShowFlag(index, tipIndex)) {
                    return TipShowInfo(targetView, text, index, tipIndex)
                }
            }
        }

        return null
    }

    fun triggerShowBubble(tipShowInfo: TipShowInfo?) {
        Logger.d(TAG, "triggerShowBubble: $tipShowInfo")

        val targetView = tipShowInfo?.view
        // A missing view restarts the scan rather than showing an anchorless bubble.
        if (targetView == null) {
            // 目标view为空，重新开始流程
            tryToShowGiftGiftTip()
            return
        }

        // The flag is set before the popup opens so that scroll-idle or delayed attempts in
        // between return early.
        bubbleShowing = true
        val bubbleView = LayoutInflater.from(targetView.context)
            .inflate(R.layout.gift_wall_bubble_view, null)
        val mBubbleLayout =
            bubbleView.findViewById<BubbleLinearLayout>(R.id.mBubbleLayout)
        val avatar = bubbleView.findViewById<CircleImageView>(R.id.avatar_iv)
        bubbleView.findViewById<TextView>(R.id.tv_bubble_desc).text =
            Html.fromHtml(tipShowInfo?.showStr)

        // The avatar comes from the cached profile of the viewed uid; the resource id is passed as
        // the placeholder argument.
        ImageManager.getInstance().loadImage(
            (DartsApi.getDartsNullable(UserInfoCacheApi::class.java) as UserInfoCacheApi)
                .getCacheUserInfo(uid)?.avatar,
            avatar,
            null,
            2131231556,
            false
        )

        bubblePopup = BubblePopupWindow(bubbleView, mBubbleLayout)
        // Touches do not close the bubble; it is closed by the timed cancel, by scrolling or by
        // onPause.
        bubblePopup?.setCancelOnTouch(false)
        bubblePopup?.setCancelOnTouchOutside(false)
        bubblePopup?.setCancelOnLater(3 * 1000)
        bubblePopup?.setPadding(
            (9 * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
        )
        val bubbleRelativePosition = RelativePos(0, 1)
        bubblePopup?.showArrowTo(targetView, bubbleRelativePosition, 0, 0)
        // Each dismissal clears the flag and looks for the next tip, so the tips appear one after
        // another until none is left.
        bubblePopup?.setOnDismissListener {
            bubbleShowing = false
            tryToShowGiftGiftTip()
        }
    }

    /**
     * Shares empty_view between the no-network case and the missing-data case, with different
     * text.
     */
    private fun showErrorUi(text: String?) {
        empty_view?.visibility = View.VISIBLE
        tv_empty?.text = text
    }

    private fun hideErrorUi() {
        empty_view?.visibility = View.GONE
    }

    /**
     * Keys combine the adapter position and the tip index, for example "5_0". The map lives for
     * the fragment, so a shown tip stays marked while the fragment exists.
     */
    private fun getTipShowFlag(giftIndex: Int, tipIndex: Int): Boolean = tipShownFlags["${giftIndex}_$tipIndex"] == true
    private fun setTipShowFlag(giftIndex: Int, tipIndex: Int) {
        tipShownFlags["${giftIndex}_$tipIndex"] = true
    }
    private val tipShownFlags = HashMap<String, Boolean>()

    /**
     * 判断View是否如用户所见，全部在可视区域内
     */
    private fun isViewCompletelyVisible(itemView: View?): Boolean {
        if (itemView == null) {
            return false
        }

        // Fully visible means the global visible rectangle has the view's full width and height.
        val r = Rect()
        val isShowAll =
            itemView.getGlobalVisibleRect(r) && r.width() == itemView.width && r.height() == itemView.height
        // The sticky title overlays the top of the list, so the item must also start below it.
        // Example: a title at y = 200 with height 120 requires the item's top to be at least 320.
        if (gift_item_title.visibility == View.VISIBLE) {
            val title = IntArray(2)
            val view = IntArray(2)
            gift_item_title?.getLocationOnScreen(title)
            itemView.getLocationOnScreen(view)
            Logger.d(
                TAG,
                "isViewCompletelyVisible: isShowAll=$isShowAll, title= ${title[1]}, gift_item = ${view[1]}, gift_item_title = ${gift_item_title.height}"
            )
            return isShowAll && view[1] >= title[1] + (gift_item_title?.height ?: 0)
        } else {
            return isShowAll
        }
    }
}
