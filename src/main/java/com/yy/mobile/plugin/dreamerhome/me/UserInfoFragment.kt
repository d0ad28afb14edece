/*
 * Profile page for the user whose uid arrives in the arguments, with a collapsing header, a photo
 * banner, action buttons and a tabbed pager. `onViewCreated` runs `initData`, `initViews` and
 * `initViewModel` in that order. The first reads uid and source and builds the pager adapter, the
 * second wires views and embeds `UserProfileFragment` under tag "user", and the third observes
 * block, report, follow, channel and whitelist state. Profile data comes in through
 * `onUpdateProfile`, which fills the header and banner and forwards the data to child fragments. A
 * banner click stores a `FastTransitionViewManager`; `updateLastPhotoPosition` and the exit
 * shared-element callback from `onAttach` use it to map the return transition to the photo last
 * shown.
 */
package com.yy.mobile.plugin.dreamerhome.me

import app.user.result.MomentsUserUpdater

import focus.FocusResult

import anim.ViewAnimator

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.SharedElementCallback
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.mivavik.fast.transition.FastRoundedItem
import com.mivavik.fast.transition.FastTransitionViewManager
import com.mivavik.fast.transition.__6
import com.mivavik.fast.transition.item.rounded.FastRoundedValue
import com.mivavik.fast.transition.item.system.FastSystemTransitionItem
import com.mivavik.fast.transition.item.system.FastSystemTransitionType
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.yy.common.Image.ImageManager
import com.yy.common.http.HttpClient
import com.yy.core.auth.LoginChecker
import com.yy.core.focus.bean.FocusStatusEntity
import com.yy.core.wellato.HeartStatistics
import com.yy.core.home.HomePluginSwitchHelper
import com.yy.core.report.ReportData
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.lifecycle.rx.RxViewModelProviders
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.me.adapter.UserFragmentPagerAdapter
import com.yy.mobile.plugin.dreamerhome.me.repository.UserInChannel
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.BlackListViewModel
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.FocusUserViewModel
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.ReportViewModel
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserChannelViewModel
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.WhiteListViewModel
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.widget.FixedTouchViewPager
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.dialog.DialogItem
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.ViewUtils
import com.yy.peiwan.util.DialogLauncher
import com.yy.peiwan.util.VideoPlayerLauncher
import com.yy.peiwan.widget.SlideBanner
import com.yy.peiwan.widget.recyclebanner.RecyclerBanner
import com.yy.peiwan.widget.recyclebanner.RecyclerViewBannerBase
import com.garvato.core.CoreManager

import dialogs.IDialogManager
import service.ServiceLocator
import navigation.ChannelNavigationApi
import navigation.ImDialogService
import navigation.WebViewNavigator
import navigation.MediaItem
import relation.FocusRelation
import report.ReportApi
import statistic.StatisticApi
import transition.SharedElementHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils
import com.yy.core.event.ProfileTabReSelectEvent
import com.yy.mobile.MessageManager
import com.yy.peiwan.util.ImageLoader
import com.yy.peiwan.widget.recyclebanner.BannerImageLoader
import com.flyco.tablayout.listener.OnTabSelectListener
import friend.FriendStrategyApi

class UserInfoFragment : BaseMainFragment(), View.OnClickListener, ProfileUpdateListener {

    companion object {

        @JvmStatic
        fun newInstance(uid: Long, source: Int, defShowTab: String): UserInfoFragment {
            val instance = UserInfoFragment()
            val bundle = Bundle()
            bundle.putLong("UID", uid)
            bundle.putInt("FROM", source)
            bundle.putString("extra_user_info_show_tab", defShowTab)
            instance.arguments = bundle
            return instance
        }
    }

    private lateinit var rootView: View

    private var tabLayout: SlidingTabLayout? = null
    private var viewPager: FixedTouchViewPager? = null

    private var userTopContainer: View? = null
    private var profileAlbum: RecyclerBanner? = null
    private var profileAlbumForeground: View? = null

    private var headerContainer: View? = null

    private var videoPlayBtn: View? = null
    private var backBtn: View? = null
    private var processContainer: View? = null
    /**
     * Set by a banner photo click; it is cleared when the video is played, after a successful
     * shared-element mapping, and in `onDestroy`.
     */
    var curFastTransitionViewManager: FastTransitionViewManager? = null//转场关键对象
    /**
     * Changed only by `updateLastPhotoPosition`; it is the banner position whose view becomes the
     * return shared element.
     */
    var curFastTransitionViewPosition = 0 // 当前转场对象在viewPager的position
        private set
    /**
     * Only `updateLastPhotoPosition` assigns it, and only to true, so once a photo position is
     * reported it stays true for this fragment.
     */
    var positionChanged = false
        private set
    private var moreBtn: View? = null

    private lateinit var darkBackBtn: View
    private lateinit var darkProcessBtn: View
    private lateinit var darkMoreBtn: View

    private lateinit var avatarImg: ImageView
    private lateinit var nickTv: TextView
    private lateinit var chatBtn: View
    private lateinit var focusBtn: View
    private lateinit var visitRoomBtn: View
    private lateinit var darkVisitRoomBtn: View
    private lateinit var llBottomOps: View

    private var userContainer: View? = null
    private var uid: Long = 0
    private var source = 0

    private var pagerAdapter: UserFragmentPagerAdapter? = null

    private var userInfo: ZyUserInfo? = null

    private lateinit var blackListViewModel: BlackListViewModel
    private lateinit var reportViewModel: ReportViewModel
    private lateinit var focusViewModel: FocusUserViewModel
    private lateinit var channelViewModel: UserChannelViewModel

    private var headerHeight: Int = 0
    private var headerViews: List<View>? = null

    /**
     * Light and dark copies of the same control are kept together, so `applyHostOrCustomState` can
     * switch both at once.
     */
    private val moreViews = mutableListOf<View>()
    private val processViews = mutableListOf<View>()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Logger.i("UserInfoFragment", "set ExitSharedElementCallback")
        // Installed on the activity, so it applies when this screen is the exit side of a
        // transition, for example on return from the photo viewer.
        activity.setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: List<String>?, sharedElements: MutableMap<String, View>?) {
                Logger.i("UserInfoFragment", "onMapSharedElements called")
                // Mapping is replaced only when a photo transition is pending, the banner exists,
                // the map is given and a position was reported. Otherwise the default mapping
                // stands.
                if (curFastTransitionViewManager != null && profileAlbum != null && sharedElements != null && positionChanged) {
                    val clickItemView = profileAlbum?.getViewByPosition(curFastTransitionViewPosition)
                    if (clickItemView != null) {
                        // The stored manager receives the map together with the banner item view
                        // at the reported position.
                        curFastTransitionViewManager?.__3(sharedElements, __6.__4() to clickItemView)
                        // Clearing it means later callbacks skip this branch until another photo
                        // click creates a new manager.
                        curFastTransitionViewManager = null//清空
                    }
                }
                // Runs on every call, after any banner replacement above.
                SharedElementHelper.onMapSharedElements(names, sharedElements)
            }
        })
    }

    override fun handleStatusBar(container: View?, statusBarHeight: Int): Boolean {
        // For example, at density 3 with a 72px status bar, headerHeight = 318 + 72 = 390; on a
        // 2400px screen the pager gets 2400 - 390 = 2010px. `applyScroll` reuses headerHeight for
        // its fade thresholds.
        headerHeight = ViewUtils.dp2px(106).toInt() + statusBarHeight
        // The pager is sized both through this lookup in `container` and through the `viewPager`
        // field below; the field is only non-null after `initViews`, so whichever exists at call
        // time gets the height.
        container?.findViewById<View>(R.id.view_pager)?.layoutParams?.apply {
            height = (ScreenUtils.getScreenHeight() - headerHeight)
        }
        container?.findViewById<View>(R.id.user_top_container)?.apply {
            layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = statusBarHeight
            }
        }
        container?.findViewById<View>(R.id.header_container)?.apply {
            layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = statusBarHeight
            }
        }
        (container?.findViewById<View>(R.id.video_play_btn)?.layoutParams as ViewGroup.MarginLayoutParams?)
                ?.apply {
                    topMargin = statusBarHeight + ViewUtils.dp2px(16).toInt()
                }
        // A minimum height of headerHeight lets the app bar collapse only down to the header,
        // which is why `applyScroll` computes maxOffset as bar height minus headerHeight.
        container?.findViewById<LinearLayout>(R.id.app_bar_content)?.apply {
            minimumHeight = headerHeight
        }
        viewPager?.apply {
            layoutParams?.height = ScreenUtils.getScreenHeight() - headerHeight
            requestLayout()
        }
        return true
    }

    /**
     * The follow request and its statistic are sent only through `LoginChecker.checkLogin`.
     */
    private fun focusUser() = LoginChecker.checkLogin {
            focusViewModel.focusUser(uid)
            ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic(
                "10412",
                "0001",
                mapOf("followed_uid" to uid.toString(), "follow_entry" to "1")
            )
        }

    /**
     * Prefers the "hd_logo_144" entry of `multiAvatars` when it is non-empty, then a non-empty
     * `avatar`, then the default image. A user with no multi-avatars and an empty avatar gets the
     * default.
     */
    private fun getUserPhotoBannerAvatar(zyUserInfo: ZyUserInfo): String {
        if (!zyUserInfo.multiAvatars?.get("hd_logo_144").isNullOrEmpty()) {
            return zyUserInfo.multiAvatars?.get("hd_logo_144") ?: "https://static.example/default_avatar.png"
        } else {
            return if (zyUserInfo.avatar.isNullOrEmpty()) {
                "https://static.example/default_avatar.png"

            } else {
                zyUserInfo.avatar ?: "https://static.example/default_avatar.png"

            }
        }
    }

    // 对焦按钮渐变隐藏动画
    private fun goneFocusBtnAnimate(targetWidth: Int) {
        // The chat button widens from its current width to targetWidth over 300ms, in the same
        // time span as the focus button animator.
        val chatBtnToRightAnim = ValueAnimator.ofInt(chatBtn.width, targetWidth).setDuration(300)
        chatBtnToRightAnim.addUpdateListener {
            val layoutParams = chatBtn.layoutParams
            layoutParams.width = it.animatedValue as Int
            chatBtn.layoutParams = layoutParams
        }
        chatBtnToRightAnim.start()
        ViewAnimator().target(focusBtn).setDuration(300).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // The focus button is set to GONE only when its animator ends, not when it starts.
            override fun onAnimationEnd(animation: Animator?) {
                focusBtn.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        }).start()
    }

    private fun initData() {
        // Missing arguments give uid 0 and source 0.
        uid = arguments?.getLong("UID") ?: 0L
        source = arguments?.getInt("FROM") ?: 0
        pagerAdapter = UserFragmentPagerAdapter(childFragmentManager, uid)
        // Tab setup and the page-view statistic wait until plugins have initialized.
        PluginDispatcher.getInstance().registerOnPluginInitedListener {
            initTab()
            CoreManager.getCore(StatisticApi::class.java).sendEventStatistic(
                "10410",
                "0006",
                mapOf("trgt_uid" to uid, "is_ownr_user" to if (isMe()) 1L else 0L)
            )
        }
    }

    private fun initTab() {
        // Adds the gift-wall tab under the key 2, then refreshes the tab strip so it picks up the
        // new page.
        pagerAdapter?.addTab(2, "礼物墙")
        tabLayout?.notifyDataSetChanged()

        // Posted so that the pager has processed the adapter change before a page is selected.
        view?.post {
            if (HomePluginSwitchHelper.momentTabSwitch()) {
                // With the moment-tab switch on, source 12 opens the page for tab key 1; every
                // other case opens tab key 0, and a null index falls back to page 0.
                if (source == 12) {
                    viewPager?.currentItem = pagerAdapter?.getTabIndex(1) ?: 0
                } else {
                    viewPager?.currentItem = pagerAdapter?.getTabIndex(0) ?: 0
                }
            } else {
                viewPager?.currentItem = pagerAdapter?.getTabIndex(0) ?: 0
            }
        }
    }

    private fun initViews(rootView: View) {
        userContainer = rootView.findViewById(R.id.user_container)
        // The profile child is tagged "user"; `applyScroll` finds it by that tag.
        // `commitAllowingStateLoss` avoids an exception when the state has already been saved.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.user_container, UserProfileFragment.newInstance(uid), "user")
            .commitAllowingStateLoss()

        tabLayout = rootView.findViewById(R.id.top_title_sliding_tab)
        viewPager = rootView.findViewById(R.id.view_pager)

        viewPager?.adapter = pagerAdapter

        tabLayout?.setViewPager(viewPager)
        // Keeps up to three pages on each side of the current one alive.
        viewPager?.offscreenPageLimit = 3
        tabLayout?.setOnTabSelectListener(TabSelectListener())
        // Chat and focus buttons share the row, each half of the screen minus 41dp; for example
        // (1080 - 123) / 2 = 478px at density 3.
        val viewWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(41f)) / 2

        chatBtn = rootView.findViewById<View>(R.id.chat_btn).apply {
            setOnClickListener(this@UserInfoFragment)
            val params = layoutParams
            params.width = viewWidth
            layoutParams = params
        }
        focusBtn = rootView.findViewById<View>(R.id.focus_btn).apply {
            setOnClickListener(this@UserInfoFragment)
            val params = layoutParams
            params.width = viewWidth
            layoutParams = params
        }
        llBottomOps = rootView.findViewById(R.id.ll_bottom_ops)
        visitRoomBtn = rootView.findViewById<View>(R.id.visit_btn).apply {
            setOnClickListener(this@UserInfoFragment)
        }

        darkVisitRoomBtn = rootView.findViewById<View>(R.id.top_visit_btn).apply {
            setOnClickListener(this@UserInfoFragment)
        }

        backBtn = rootView.findViewById<View>(R.id.back_btn).apply {
            setOnClickListener(this@UserInfoFragment)
        }

        darkBackBtn = rootView.findViewById<View>(R.id.top_back_img).apply {
            // Enlarges the dark back button's touch area by 13dp, converted to px through the `dp`
            // extension below.
            ViewUtils.expandTouchArea(this, 13f.dp, 13f.dp)
            setOnClickListener(this@UserInfoFragment)
        }

        processContainer = rootView.findViewById<View>(R.id.process_container).apply {
            processViews.add(this)
            setOnClickListener(this@UserInfoFragment)
        }
        darkProcessBtn = rootView.findViewById<View>(R.id.top_process_container).apply {
            processViews.add(this)
            setOnClickListener(this@UserInfoFragment)
        }

        moreBtn = rootView.findViewById<View>(R.id.more_btn).apply {
            moreViews.add(this)
            setOnClickListener(this@UserInfoFragment)
        }
        darkMoreBtn = rootView.findViewById<View>(R.id.top_more_btn).apply {
            moreViews.add(this)
            setOnClickListener(this@UserInfoFragment)
        }

        videoPlayBtn = rootView.findViewById<View>(R.id.video_play_btn).apply {
            setOnClickListener(this@UserInfoFragment)
        }

        userTopContainer = rootView.findViewById<View>(R.id.user_top_container)?.apply {
            // An empty click listener makes the collapsed top bar clickable, so taps on it are
            // consumed and do not reach the views below.
            setOnClickListener {

            }
        }
        /** 图片轮播组件 start  **/
        profileAlbum = rootView.findViewById(R.id.profile_album)
        profileAlbumForeground = rootView.findViewById(R.id.profile_album_foreground)

        headerContainer = rootView.findViewById(R.id.header_container)
        avatarImg = rootView.findViewById(R.id.top_avatar_img)
        nickTv = rootView.findViewById(R.id.top_nick_tv)

        // These views fade out as a group while the top bar fades in during scrolling; the `!!`
        // calls require the layout to contain the banner and header ids.
        headerViews = mutableListOf<View>().apply {
            add(profileAlbum!!)
            add(profileAlbumForeground!!)
            add(rootView.findViewById<View>(R.id.user_container))
            add(headerContainer!!)
            add(visitRoomBtn)
        }

        // `applyScroll` reads the lateinit `rootView` set in `onCreateView`, and
        // `applyHostOrCustomState` depends on the uid set in `initData`.
        applyScroll()
        applyHostOrCustomState(rootView)
    }

    private fun initViewModel() {
        blackListViewModel = RxViewModelProviders.of(this).get(BlackListViewModel::class.java)
        // The block-state observer only logs; `checkBlocked` triggers its first value.
        blackListViewModel.getBlockState().observe(viewLifecycleOwner, Observer {
            onBlackListUpdated(it)
        })
        blackListViewModel.checkBlocked(uid)
        reportViewModel = RxViewModelProviders.of(this).get(ReportViewModel::class.java)
        reportViewModel.getReportResult().observe(viewLifecycleOwner, Observer {
            // A null result counts as a failed report.
            showReportResponse(it == true)
        })
        // `focusViewModel` is created only for other users, and `llBottomOps` is made visible only
        // when this origin status arrives, so the follow and chat row stays unrevealed on one's
        // own profile.
        if (!isMe()) {
            focusViewModel =
                RxViewModelProviders.of(this).get(FocusUserViewModel::class.java)
            focusViewModel.getOriginFocusStatus().observe(viewLifecycleOwner, Observer {
                llBottomOps.visibility = View.VISIBLE
                // The first status is applied without animation, while the result of a follow
                // action below is animated.
                showOrHideFocusButton(it, false)
            })
            focusViewModel.getFocusUserResult().observe(viewLifecycleOwner, Observer {
                showOrHideFocusButton(it, true)
            })
            focusViewModel.getFocusStatus(uid)
        }
        channelViewModel = RxViewModelProviders.of(this).get(UserChannelViewModel::class.java)
        channelViewModel.getUserInChannel().observe(viewLifecycleOwner, Observer {
            // A non-empty channel reveals the visit buttons, and the channel object is put in
            // their tags so `onClick` can hand it to `visitRoom`.
            if (it != null && !it.isEmpty()) {
                visitRoomBtn.visibility = View.VISIBLE
                // The dark top-bar visit button is shown only for other users.
                darkVisitRoomBtn.visibility = if (!isMe()) View.VISIBLE else View.GONE
                view?.findViewById<TextView>(R.id.tv_user_channel_text)?.text = it.text
                visitRoomBtn.tag = it
                darkVisitRoomBtn.tag = it
                CoreManager.getCore(StatisticApi::class.java)
                    .sendEventStatistic(
                        "10410",
                        "0036",
                        mapOf("sid" to it.topsid, "ssid" to it.subsid, "trgt_uid" to uid, "is_ownr_user" to if (isMe()) 1L else 0L)
                    )
            } else {
                visitRoomBtn.visibility = View.GONE
                darkVisitRoomBtn.visibility = View.GONE
            }
            view?.findViewById<View>(R.id.tab_contain)?.let { tabContain ->
                (tabContain.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // With no channel, the tab container moves up by 16dp through a negative
                    // margin, for example -48px at density 3; otherwise the margin is 0.
                    val topMargin = if (it == null || it.isEmpty()) -16f.dp else 0
                    this.topMargin = topMargin
                }
                tabContain.requestLayout()
            }
        })
        channelViewModel.getChannelUserAt(uid)
        // Only the logged-in user's own profile asks whether publishing moments is enabled.
        if (isMe()) {
            val whiteListViewModel =
                RxViewModelProviders.of(this).get(WhiteListViewModel::class.java)
            whiteListViewModel.getEnablePublishMoments().observe(viewLifecycleOwner, Observer {
                if (it == true) {
                    // When enabled, the current page is checked against tab key 1 now and on every
                    // later page change; removing the listener before adding it keeps a single
                    // registration if the value arrives again.
                    pagerAdapter?.isTabIndex(viewPager?.currentItem, 1)
                    viewPager?.removeOnPageChangeListener(onTabChangeListener)
                    viewPager?.addOnPageChangeListener(onTabChangeListener)
                }
            })
            whiteListViewModel.getPublishMomentsSwitch()
        }
    }

    private fun onBlackListUpdated(it: Boolean?) {
        Logger.d("UserInfoFragment", "mBlackListViewModel $it")
    }

    private val momentsUpdater =
        MomentsUserUpdater {
            // Returns once the fragment is detached, because `childFragmentManager` needs an
            // attached host.
            if (!isAdded) return@MomentsUserUpdater
            // Fires the load listener of every child `BaseLinkFragment`, passing a null view.
            childFragmentManager.fragments.forEach {
                if (it is BaseLinkFragment) {
                    it.loadListener?.onClick(null)
                }
            }
        }


    private fun isMe(): Boolean {
        // True when the logged-in uid equals the profile uid read in `initData`.
        return LoginManager.getUid() == uid
    }

    private fun reportVoice() {
        Logger.i("UserInfoFragment", "reportVoice ${userInfo?.audio}")
        // `userInfo!!` holds here because this is reached only from the voice-report item, which
        // is added only when `userInfo?.audio` is non-empty. Failures are only logged, with no
        // toast.
        HttpClient.getInstance().create(HomeHostProvider.getInstance().host, ReportApi::class.java)
            .reportUserTipOff(ReportData(12, uid, arrayListOf(userInfo!!.audio)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.i("UserInfoFragment", "reportVoice $it")
                    ToastUtil.show("举报成功")
                },
                {
                    Logger.e("UserInfoFragment", "reportVoice error $it")
                }
            )
    }

    private fun showReportResponse(isSuccess: Boolean) {
        // Also closes the progress shown by `doReport`.
        ToastUtil.show(if (isSuccess) resources.getString(R.string.report_success) else resources.getString(R.string.report_failure))
        hideLoading()
    }

    /**
     * Starts at Int.MAX_VALUE, so the first offset callback is always processed.
     */
    private var lastOffset = Int.MAX_VALUE

    private fun applyScroll() {
        rootView.findViewById<View>(R.id.app_bar_layout)
            .run {
                this as AppBarLayout
            }.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(bar: AppBarLayout, i: Int) {
                    // Repeated offsets are skipped to avoid redoing alpha and focus work.
                    if (lastOffset == i) return

                    lastOffset = i
                    // maxOffset is the full collapse distance; for example a 1200px bar with
                    // headerHeight 390 gives 810.
                    val maxOffset = bar.height - headerHeight
                    Logger.d(
                        "UserInfoFragment",
                        "height:${bar.height} offset:$i headerHeight:$headerHeight maxOffset:$maxOffset"
                    )
                    val offset = abs(i)
                    // There are three bands: within 10px of the top the header is fully shown,
                    // within 10px of full collapse the top bar is fully shown, and in between they
                    // cross-fade. With maxOffset 810 and offset 405, alpha = min(1, 405 * 1.2 /
                    // 810) = 0.6, so header views get 0.4. The top bar reaches alpha 1 at offset
                    // 675.
                    when {
                        offset <= 10 -> {
                            userTopContainer?.visibility = View.GONE
                            userTopContainer?.alpha = 0f
                            headerViews?.forEach {
                                it.alpha = 1f
                            }
                        }
                        offset > maxOffset - 10 -> {
                            userTopContainer?.alpha = 1f
                            userTopContainer?.visibility = View.VISIBLE
                            headerViews?.forEach {
                                it.alpha = 0f
                            }
                        }
                        else -> {
                            val alphaRes = 1f.coerceAtMost(offset * 1.2f / maxOffset)

                            userTopContainer?.alpha = alphaRes
                            userTopContainer?.visibility = View.VISIBLE
                            headerViews?.forEach {
                                it.alpha = 1 - alphaRes
                            }
                        }
                    }

                    // 准备显示昵称
                    val needFocus = offset > maxOffset - headerHeight - 10
                    // `childFragmentManager` is read below, and it needs the fragment to be
                    // attached.
                    if (!isAdded) {
                        return
                    }
                    val profile: UserProfileFragment? = (childFragmentManager.findFragmentByTag("user") as? UserProfileFragment)
                    if (needFocus) {
                        profile?.showMarqueeNick(false)
                        nickTv.ellipsize = TextUtils.TruncateAt.MARQUEE
                        // A MARQUEE ellipsize only scrolls while the TextView is focused or
                        // selected, so focus is requested here and cleared in the other branch.
                        nickTv.requestFocus()
                    } else {
                        nickTv.ellipsize = TextUtils.TruncateAt.END
                        nickTv.clearFocus()
                        profile?.showMarqueeNick(true)
                    }
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_user_info, container, false)
        rootView = view
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `initData` must come first: it sets uid and creates the adapter that `initViews`
        // attaches and that `initViewModel` queries with that uid.
        initData()
        initViews(view)
        initViewModel()
    }

    override fun onUpdateProfile(user: ZyUserInfo) {
        // Profile updates that arrive after detach are dropped, since child fragments and views
        // are touched below.
        if (!isAdded) return

        applyUserView(user)

        // Every child that implements `ProfileUpdateListener` receives the same user.
        childFragmentManager.fragments.forEach {
            if (it is ProfileUpdateListener) {
                it.onUpdateProfile(user)
            }
        }

        // The moments updater is fed only when the profile is the logged-in user's own.
        if (user.uid == LoginManager.getUid()) {
            momentsUpdater.updateUser(user)
        }

        pagerAdapter?.onUpdateProfile(user)
    }

    private fun applyUserView(userInfo: ZyUserInfo) {
        this.userInfo = userInfo
        ImageManager.instance().loadImage(userInfo.avatar, avatarImg, R.drawable.default_avatar)
        nickTv.text = userInfo.nick
        // The video button is shown only when the user has a video URL; `onClick` checks this
        // again before playing.
        videoPlayBtn?.visibility = if (StringUtils2.isEmpty(userInfo.video)) View.GONE else View.VISIBLE

        setTopPhotoBanner(userInfo)
    }

    /**
     * The chat statistic and the chat screen launch run only through `LoginChecker.checkLogin`.
     */
    private fun contactUser() = LoginChecker.checkLogin {
            CoreManager.getCore(StatisticApi::class.java).sendEventStatistic(
                "10410",
                "0033",
                mapOf("trgt_uid" to uid)
            )
            CoreManager.getCore(ImDialogService::class.java)
                .toPersonalChatActivity(requireContext(), uid, 2)
        }

    private fun doReport() {
        showProgress(resources.getString(R.string.please_waiting))
        // A screenshot of the page is taken and its path sent with the report; the result comes
        // back through the report observer, which hides the progress.
        val screenShotPath = DialogLauncher.takeScreenShot(rootView)
        reportViewModel.reportUser(uid, screenShotPath, 0)
    }

    private fun showOrHideFocusButton(entity: FocusResult, animated: Boolean) {
        when (entity) {
            is FocusResult.Success -> {
                hideLoading()
                // The focus button stays visible only when the status equals UNFOLLOWED; any other
                // status, null data or a null status hides it and widens the chat button.
                val isHitPeople = (entity.data as FocusStatusEntity.Entity?)?.status?.let {
                    it == FocusRelation.Status.UNFOLLOWED.value
                } ?: false
                if (isHitPeople) {
                    focusBtn.visibility = View.VISIBLE
                } else {
                    // The chat button takes the full row minus 30dp, for example 1080 - 90 = 990px
                    // at density 3.
                    val endChatBtnWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
                    if (animated) {
                        goneFocusBtnAnimate(endChatBtnWidth)
                    } else {
                        val params = chatBtn.layoutParams
                        params.width = endChatBtnWidth
                        chatBtn.layoutParams = params
                        focusBtn.visibility = View.GONE
                    }
                }
            }
            is FocusResult.Failure -> {
                hideLoading()
            }
            is FocusResult.Loading -> {
                showLoading()
            }
        }
    }

    private fun showReportDetailDialog() {
        CoreManager.getCore(StatisticApi::class.java).sendEventStatistic(
            "10410",
            "0030",
            mapOf("trgt_uid" to uid, "is_ownr_user" to if (isMe()) 1L else 0L)
        )

        val list = arrayListOf<DialogItem>()
        // All four reasons share this listener, so each one makes the same `doReport` call.
        val reportListener = DialogItem.DialogClickListener {
            doReport()
        }
        list.add(DialogItem("广告营销", reportListener))
        list.add(DialogItem("涉及政治等非法内容", reportListener))
        list.add(DialogItem("色情低俗", reportListener))
        list.add(DialogItem("恶意骚扰、不文明言论", reportListener))
        // The voice-report option is offered only when the user has audio, which is what
        // `reportVoice` relies on.
        if (userInfo?.audio.isNullOrEmpty().not()) {
            list.add(DialogItem("音频资料涉黄/涉政", DialogItem.DialogClickListener {
                reportVoice()
            }))
        }
        (getDialogManager() as DialogManager).showPopupDialog(
            resources.getString(R.string.report),
            list,
            resources.getString(R.string.str_cancel1)
        )
    }

    /**
     * The report and block menu opens only through `LoginChecker.checkLogin`.
     */
    private fun showMoreListDialog() = LoginChecker.checkLogin {
            val list = arrayListOf<DialogItem>().apply {
                add(DialogItem("举报", DialogItem.DialogClickListener {
                    showReportDetailDialog()
                }))
                add(DialogItem("屏蔽", DialogItem.DialogClickListener {
                    toBlock()
                }))
            }
            (getDialogManager() as DialogManager).showPopupDialog(
                null,
                list,
                resources.getString(R.string.str_cancel1)
            )
        }

    private fun toBlock() {
        (getDialogManager() as DialogManager).showOkCancelDialog(
            resources.getString(R.string.block_sure),
            false,
            object : IDialogManager.OkCancelListener {
                override fun onCancel() {
                }

                override fun onOk() {
                    // Blocking happens only on confirm; the statistic below is sent when the
                    // dialog opens, whatever the choice.
                    blackListViewModel.blockUser(uid)
                }
            }
        )

        CoreManager.getCore(StatisticApi::class.java).sendEventStatistic(
            "10410",
            "0031",
            mapOf("trgt_uid" to uid, "is_ownr_user" to if (isMe()) 1L else 0L)
        )
    }

    private fun applyHostOrCustomState(view: View) {
        // One's own profile shows the edit entries and hides the more menus; other users get the
        // reverse.
        if (isMe()) {
            processViews.forEach {
                it.visibility = View.VISIBLE
            }
            moreViews.forEach {
                it.visibility = View.GONE
            }
        } else {
            processViews.forEach {
                it.visibility = View.GONE
            }
            moreViews.forEach {
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun setTopPhotoBanner(userInfo: ZyUserInfo) {
        val itemList = arrayListOf<SlideBanner.BannerItem>()
        // Each photo URL serves as both id and cover, with no link.
        val photoArray = userInfo.photos?.map {
            SlideBanner.BannerItem().apply {
                id = it.url
                cover = it.url
                bannerLink = ""
            }
        }
        if (photoArray != null) {
            itemList.addAll(photoArray)
        }

        // A null or empty photo list leaves one banner item built from the avatar chosen by
        // `getUserPhotoBannerAvatar`.
        if (itemList.isEmpty()) {
            val avatar = getUserPhotoBannerAvatar(userInfo)
            itemList.add(
                SlideBanner.BannerItem().apply {
                    id = avatar
                    cover = avatar
                    bannerLink = ""
                }
            )
        }

        profileAlbum?.setBannerImageLoader(TopPhotoBannerLoader())
        profileAlbum?.setBanners(
            itemList,
            object : RecyclerViewBannerBase.OnBannerItemClickListener() {
                override fun onItemClick(index: Int, data: SlideBanner.BannerItem?) {
                }
                override fun onItemClickV2(index: Int, v: ImageView, data: SlideBanner.BannerItem?) {

                    // Banner playback stops before the photo viewer opens.
                    profileAlbum?.setPlaying(false)

                    CoreManager.getCore(StatisticApi::class.java).sendEventStatistic(
                        "60137597", "n2212")

                    // This manager is stored in the field, so `updateLastPhotoPosition` and the
                    // exit shared-element callback can use it on return.
                    curFastTransitionViewManager = FastTransitionViewManager()

                    curFastTransitionViewManager!!.__1(
                            __6.__4(),
                            v,
                            FastSystemTransitionItem(FastSystemTransitionType.ChangeImageTransform)
                    )
                    // The viewer gets every banner cover, with null covers passed as "", plus the
                    // clicked index, the uid and the stored manager.
                    ServiceLocator.getService(WebViewNavigator::class.java).toPhotoListDisplayWithActTransition(
                        activity,
                        itemList.mapTo(ArrayList()) { MediaItem().apply { path = it.cover ?: "" } },
                        index,
                        bundleOf("uid" to userInfo.uid, "report" to -1),
                        curFastTransitionViewManager!!
                    )
                }

            })
    }

    override fun onClick(v: View?) {
        when (v) {
            // `when` matches `v` against the stored views, so each branch fires only for that
            // exact view.
            moreBtn, darkMoreBtn -> {
                showMoreListDialog()
            }
            processContainer, darkProcessBtn -> {
                v?.let { NavigationUtils.toPersonInfoEdit(it.context) }
                CoreManager.getCore(StatisticApi::class.java).sendEventStatistic("10410", "0003")
            }
            backBtn, darkBackBtn -> {
                activity?.finish()
            }
            chatBtn -> {
                contactUser()
            }
            focusBtn -> {
                focusUser()
            }
            visitRoomBtn, darkVisitRoomBtn -> {
                // The tag is set by the channel observer; before a channel arrives it is null and
                // `visitRoom` shows the failure toast.
                visitRoom(v?.tag as UserInChannel?)
            }
            videoPlayBtn -> {
                // Nothing happens without a context or a video URL.
                if (context == null) return
                if (userInfo?.video.isNullOrEmpty()) return

                CoreManager.getCore(StatisticApi::class.java)
                    .sendEventStatistic("60137601", "n2212")

                // Dropping any pending photo transition stops the exit callback from mapping a
                // banner item after returning from the video.
                curFastTransitionViewManager = null

                val transitionViewManager = FastTransitionViewManager()

                transitionViewManager.__1(
                    __6.__6(),//普通图片转场
                    videoPlayBtn!!,
                    FastRoundedItem(FastRoundedValue(15f * screenDensity)),//15dp的圆角渐变
                    FastSystemTransitionItem(FastSystemTransitionType.ChangeImageTransform)//系统转场
                )

                VideoPlayerLauncher.toVideoPlayer(
                    context, null, userInfo?.video, 1, false, false, transitionViewManager,
                    userInfo?.videoPic
                )
            }
            else -> {
                Logger.d("UserInfoFragment", "onClick")
            }
        }
    }

    private fun visitRoom(channel: UserInChannel?) {
        val navigationApi = ServiceLocator.getService(ChannelNavigationApi::class.java)
        // Navigation needs a non-empty channel and a registered `ChannelNavigationApi`; otherwise
        // a start-failure toast is shown.
        if (channel != null && !channel.isEmpty() && navigationApi != null) {
            HeartStatistics.instance().setChnEnt(32)
            navigationApi.toChannel(context, channel.topsid, channel.subsid, channel.templateId?.toString(), Bundle())
            CoreManager.getCore(StatisticApi::class.java).sendEventStatistic(
                "10410",
                "0032",
                mapOf(
                    "sid" to channel.topsid,
                    "ssid" to channel.subsid,
                    "trgt_uid" to uid,
                    "is_ownr_user" to if (isMe()) 1L else 0L
                )
            )
        } else {
            toast(R.string.start_channel_failed)
        }
    }

    //监听，用来变更tab
    private val onTabChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            pagerAdapter?.isTabIndex(viewPager?.currentItem, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        curFastTransitionViewManager = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With a pending photo transition, the banner scrolls to the reported position and the
     * postponed enter transition resumes in a posted step, after the banner has laid out that
     * item. Without one, it resumes at once.
     */
    fun updateLastPhotoPosition(position: Int) {
        if (curFastTransitionViewManager != null) {

            positionChanged = true

            curFastTransitionViewPosition = position
            profileAlbum?.setCurrentPos(position)
            profileAlbum?.post {
                activity?.startPostponedEnterTransition()
            }
        } else {
            activity?.startPostponedEnterTransition()
        }
    }


    /**
     * A reselected tab posts `ProfileTabReSelectEvent` with its position; plain selection is left
     * to the pager.
     */
    class TabSelectListener : OnTabSelectListener {
        override fun onTabReselect(position: Int) {
            Logger.info("sihai", "onTabReselect pos=$position")
            MessageManager.getInstance().post(ProfileTabReSelectEvent(position))
        }

        override fun onTabSelect(position: Int) {
        }
    }

    class TopPhotoBannerLoader : BannerImageLoader {
        /**
         * Covers are center-cropped to fill the banner item.
         */
        override fun loadImage(item: SlideBanner.BannerItem, img: ImageView) {
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.DimensionHelper.load(img, item.cover, null, null)
        }
    }

    /**
     * When invoked, asks `FriendStrategyApi` for the add-friend strategy for the fragment's uid;
     * the safe call skips this when no such service is registered.
     */
    class ShowMoreListDialogAction(private val fragment: UserInfoFragment) : () -> Unit {
        override fun invoke() {
            invokeAddFriend()
        }

        private fun invokeAddFriend() {
            ServiceLocator.get(FriendStrategyApi::class.java)?.requestAddFriendStrategy(fragment.uid)
        }
    }
}

// Display density of the app context, falling back to the system resources
private val screenDensity: Float
    get() = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density

/**
 * Converts dp to px and truncates toward zero; for example 13f at density 2.75 gives 35 and -16f
 * gives -44.
 */
private val Float.dp: Int
    get() = (this * screenDensity).toInt()
