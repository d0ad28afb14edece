/*
 * Builds the header of a "me" tab: the user's avatar, nickname, ID, badges, follow and fan counts,
 * wallet balances, and a vertical level carousel, plus a debug-only AI avatar picker. The fragment
 * inflates and binds its views in onCreateView, then in onViewCreated sets up two activity-scoped
 * ViewModels whose LiveData observers write into those views. A shared handler drives two delayed
 * tasks: a debounced profile refresh and the carousel's self-reposting scroll. Login, logout,
 * task-result and decoration bus events re-run parts of this setup. Wallet and withdraw clicks go
 * through cached Action chains that are kept in pendingActions until the parent fragment reports
 * destruction.
 */
package com.yy.mobile.plugin.dreamerhome.me

import app.flavor.FlavorFuncApi
import app.flavor.HomeFunApi
import app.flavor.getGrowLevel

import marker.EmptyMarker

import app.user.result.getIdString

import profile.ProfileCoreKey
import engine.PluginGameEngineCoreWraKey as UpdateUserDecorationsEvent

import teenager.TeenagerModeManager

import event.LoginSucceedEvent
import event.LogoutEvent

import statistic.StatisticApi

import service.ServiceLocator

import zwswitch.ZwIxbeTra

import constants.UrlConstants

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.noober.background.view.BLLinearLayout
import com.tencent.mmkv.MMKV
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.Image.ImageManager
import com.yy.common.Image.utils.Bs2ImgServiceUrlUtil
import com.yy.common.util.AppContext
import com.yy.core.auth.LoginChecker
import com.yy.core.user.bean.DecorationInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.easybubblelayout.EasyArrowDirection
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.me.action.LoginCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.PluginActiveCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.ClickQuickCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.MyFocusAction
import com.yy.mobile.plugin.dreamerhome.me.action.MyFansAction
import com.yy.mobile.plugin.dreamerhome.me.action.QrCodeAction
import com.yy.mobile.plugin.dreamerhome.me.action.WalletAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebAction
import com.yy.mobile.plugin.dreamerhome.me.action.Action
import com.yy.mobile.plugin.dreamerhome.me.action.TeenagerModeCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebParams
import com.yy.mobile.plugin.dreamerhome.me.adapter.LevelPagerAdapter
import com.yy.mobile.plugin.dreamerhome.me.bubble.WalletIncomeBubbleDelegate
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.MeTabDataViewModel
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.ProfileViewModel
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.Clipboard
import com.yy.mobile.util.otherwise
import com.yy.mobile.util.yes
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.KtExtentionsUtil
import com.yy.peiwan.util.StatusBarUtil
import com.yy.peiwan.util.ImageLoader.Companion.clicks
import com.yy.peiwan.util.ImageLoader.Companion.setAnchorRankClick
import com.yy.peiwan.util.ImageLoader.Companion.setNobleLevel
import com.yy.peiwan.util.ImageLoader.Companion.throttleClicks
import com.yy.peiwan.util.NumberFormatUtil
import com.yy.peiwan.widget.ZWAvatarView

import io.reactivex.functions.Consumer

import java.math.RoundingMode
import java.net.URLEncoder
import java.text.DecimalFormat

import tv.athena.util.CollectionUtils

/**
 * Also listens to its parent's lifecycle through InstanceLifeCycleListener, registered in
 * onViewCreated when the parent is a BaseFragment; clicks on five bound views are routed through
 * onClick.
 */
class MeSimpleHeaderFragmentNew : BaseMainFragment(), View.OnClickListener, BaseFragment.InstanceLifeCycleListener {
    private val logTag = "MeSimpleHeaderFragmentNew"

    /**
     * View references start null and are set in bindViews; onDestroyView does not clear them.
     */
    private var avatarView: ZWAvatarView? = null
    private var nickText: TextView? = null
    private var userTagsLayout: View? = null
    private var idText: TextView? = null
    private var nobleLevelIcon: ImageView? = null
    private var anchorMedalIcon: ImageView? = null
    private var growLevelIcon: ImageView? = null
    private var unLoginDescText: TextView? = null
    private var followCountText: TextView? = null
    private var fansCountText: TextView? = null
    private var fansAddText: TextView? = null
    private var aiAvatarIcon: ImageView? = null
    private var infoClickView: View? = null
    private var gotoEditUserInfoView: View? = null
    private var scanView: View? = null

    /**
     * cl_money holds the gold balance and the income figure; cl_money2 holds only a second copy of
     * the gold balance. toggleWalletLayout decides which one, if either, is visible.
     */
    private var moneyLayout: ConstraintLayout? = null
    private var money2Layout: ConstraintLayout? = null
    private var walletNumberText: TextView? = null
    private var walletNumber2Text: TextView? = null
    private var goldDiamondIcon: ImageView? = null
    private var goldDiamond2Icon: ImageView? = null
    private var incomeNumberText: TextView? = null
    private var noLoginMoneyView: View? = null

    //气泡代理
    private var goldBubbleDelegate: WalletIncomeBubbleDelegate? = null
    /**
     * Each delegate is created in initBubbleDelegates, registered there and unregistered in
     * onDestroyView. Each one receives the parent's hidden changes through
     * onHiddenChanged(fragment, hidden).
     */
    private var moneyBubbleDelegate: WalletIncomeBubbleDelegate? = null
    private var withdrawBubbleDelegate: WalletIncomeBubbleDelegate? = null

    /**
     * Every Action started through invokeAction lands here, so onDestroyed can call clearAction on
     * each. Because it is a set, the cached loginAction and withdrawAction instances are stored
     * again on each click of the same object.
     */
    private val pendingActions = mutableSetOf<Action>()

    /**
     * Created lazily in onEventBind and kept across unbind and rebind cycles.
     */
    private var eventBinder: EventBinder? = null

    /**
     * The delay in milliseconds between automatic carousel steps, and also the delay before the
     * first step after each (re)start.
     */
    private val autoScrollInterval = 5000L

    /**
     * The carousel is vertical. Its looping depends on currentPos, which onPageSelected keeps in
     * step with the pager.
     */
    private var levelPager: ViewPager2? = null
    private  var levelAdapter: FragmentStateAdapter? = null

    //当前的位置
    private var currentPos = 0

    /**
     * Built on the first wallet click and reused after that. openUserInfoPage sets it back to null
     * when the fragment is no longer added, so the next wallet click builds a new chain.
     */
    private var loginAction: Action? = null
    private var withdrawAction: Action? = null

    /**
     * Advances the carousel by one page and reposts itself, so a single post keeps it running
     * until something removes the callback. That happens on drag, pause or hide. If levelPager is
     * null the chain simply stops.
     */
    private val mRunnalbe = object : Runnable {
        override fun run() {
            levelPager?.let {
                // 滚动到下一页，首尾由 onPageScrollStateChanged 做循环跳转
                it.currentItem = it.currentItem + 1
                // Reposting from inside run is what makes the scroll repeat. startAutoScroll
                // removes any pending copy first, so there is never more than one chain in flight.
                handler.postDelayed(this, autoScrollInterval)
            }
        }
    }

    /**
     * Starts or restarts the carousel timer. With zero or one page nothing is posted, so a single
     * level never scrolls.
     */
    private fun startAutoScroll() {
        val size =
            levelAdapter?.itemCount ?: 0
        Logger.info(logTag, "autoSrollStart size=$size")
        if (size > 1) {
            // Removing first means repeated calls from onResume, onHiddenChanged(false) and every
            // idle scroll state only reset the timer; they do not stack extra runnables.
            handler.removeCallbacks(mRunnalbe)
            handler.postDelayed(mRunnalbe, autoScrollInterval)
        }
    }

    /**
     * 更新贵族等级入口显示状态
     */
    private fun updateNobleVisibility(rootView: View) {
        // If HomeFunApi is not available, both noble views keep the visibility set in the layout.
        val nobleApi = DartsApi.getDartsNullable(HomeFunApi::class.java)
        nobleApi?.let { api ->
            val isShowNoble: Boolean = api.isShowOpenNobleEntry
            rootView.findViewById<View?>(R.id.fl_noble_bg)?.let { flNoble ->
                isShowNoble.yes { flNoble.visibility = View.VISIBLE }
                    .otherwise { flNoble.visibility = View.GONE }
            }
            rootView.findViewById<View?>(R.id.rl_noble)?.let { rlNoble ->
                isShowNoble.yes { rlNoble.visibility = View.VISIBLE }
                    .otherwise { rlNoble.visibility = View.GONE }
            }
        }
    }

    /**
     * Appends a placeholder entry with the current time, empty URLs and state 0 after a generate
     * request, so the grid gains an item before the history is reloaded. The item-click handler
     * ignores state 0.
     */
    private fun addFakeAvatar() {
        aiAvatarList.add(AIAvatar(System.currentTimeMillis(), "", "", state = 0))
        aiAvatarAdapter.setNewInstance(aiAvatarList)
    }
    /**
     * Shared between the main grid adapter and the history loader; loadAiAvatarData replaces its
     * contents only when the server returns a non-empty list.
     */
    private var aiAvatarList: MutableList<AIAvatar> = mutableListOf()
    /** the avatar generator's server: the setting (system property) standin.aiavatar.base, else the HTTP setting's /aiavatar */
    private val aiAvatarServer: String
        get() = System.getProperty("standin.aiavatar.base")
            ?: System.getProperty("standin.http.base")?.trimEnd('/')?.let { "$it/aiavatar" }
            ?: "http://203.0.113.10:8080"
    /**
     * A single adapter instance is reused by every AI avatar dialog, so each newly opened dialog
     * shows the list that is already loaded.
     */
    private var aiAvatarAdapter: MeAIAvatarAdapter = MeAIAvatarAdapter()

    /**
     * Truncates to at most two decimals with no grouping, and drops trailing zeros because the
     * minimum fraction digits stay at zero. For example 1.23456789 becomes "1.23" and 2.0 becomes
     * "2". The decimal separator follows the default locale.
     */
    private fun formatDecimal(balance: Double): String {
        val decimalFormat = DecimalFormat()
        decimalFormat.maximumFractionDigits = 2 // 设置小数点后保留2位
        decimalFormat.groupingSize = 0 // 取消千分符
        decimalFormat.roundingMode = RoundingMode.FLOOR // 只舍不入
        return decimalFormat.format(balance)
    }

    /**
     * 初始化Ai头像功能
     */
    private fun initAiAvatar() {
        Logger.info(logTag, "initAiAvatar")
        // The AI avatar entry is only wired up in debug mode. Otherwise the icon keeps its layout
        // visibility and has no click handler.
        if (AppContext.getInstance()
            .isDebugMode()
        ) {
            aiAvatarIcon?.visibility = View.VISIBLE
            aiAvatarIcon?.setOnClickListener {
                ToastUtil.show("选择AI生成头像")
                showAiAvatarDialog()
                // Each click on the entry also wipes the whole KEY_ME_TAB MMKV store, both its
                // in-memory cache and every stored key.
                val mmkv = MMKV.mmkvWithID("KEY_ME_TAB")
                mmkv.clearMemoryCache()
                mmkv.clearAll()
            }
        }
    }

    /**
     * Fetches the avatar history on a background thread, then parses the response with Gson and
     * updates the adapter back on the main thread. A null parse result, a missing data field or an
     * empty list leaves the current items untouched.
     */
    private fun loadAiAvatarData() {
        YYTaskExecutor.execute {
            val queryUrl = "$aiAvatarServer/history" + "?uid=1234" +
                    "&sid=222&ssid=222&usage=avatar"
            val result = HttpClientUtil.doGet(queryUrl)
            Logger.info(logTag, "【查询头像】$result")
            // Parsing and adapter updates happen on the main thread because setNewInstance touches
            // the RecyclerView adapter.
            YYTaskExecutor.postToMainThread {
                val aiAvatarResult = Gson().fromJson(result, AIAvatarResult::class.java)
                aiAvatarResult?.data?.let {
                    if (it.isNotEmpty()) {
                        aiAvatarList.clear()
                        aiAvatarList.addAll(it)
                        aiAvatarAdapter.setNewInstance(aiAvatarList)
                    }
                }
            }
        }
    }
    /**
     * The gold and withdraw bubbles anchor to views inside cl_money, and the second money bubble
     * anchors to cl_money2 with a left arrow. The type given to each delegate is the same value
     * that its click handler later passes to saveRedDotAndDismiss, so the two must stay in sync.
     */
    private fun initBubbleDelegates(rootView: View) {
        moneyLayout?.let { moneyLayout ->
            goldBubbleDelegate = WalletIncomeBubbleDelegate(
                activity = requireActivity(),
                lifecycleOwner = requireActivity(),
                targetViewProvider = { moneyLayout.findViewById<View>(R.id.tv_wallet_number) },
                entrance = { rootView.findViewById<View>(R.id.v_left) },
                type = 100,
                parent = moneyLayout
            )
            // Registering right after construction lets the delegate react to the activity's
            // lifecycle; onDestroyView undoes this.
            goldBubbleDelegate?.registerListener()

            withdrawBubbleDelegate = WalletIncomeBubbleDelegate(
                activity = requireActivity(),
                lifecycleOwner = requireActivity(),
                targetViewProvider = { moneyLayout.findViewById<View>(R.id.tv_income_number) },
                entrance = { rootView.findViewById<View>(R.id.v_right) },
                type = 101,
                parent = moneyLayout,
            )
            withdrawBubbleDelegate?.registerListener()
        }
        // Created only if cl_money2 exists in the inflated layout. Otherwise moneyBubbleDelegate
        // stays null and its calls are skipped.
        money2Layout?.let { money2Layout ->
            moneyBubbleDelegate = WalletIncomeBubbleDelegate(
                activity = requireActivity(),
                lifecycleOwner = requireActivity(),
                targetViewProvider = { money2Layout.findViewById<View>(R.id.tv_wallet_number2) },
                entrance = { rootView.findViewById<View>(R.id.cl_money2) },
                type = 100,
                parent = money2Layout,
                arrowDirection = EasyArrowDirection.LEFT,
            )
            moneyBubbleDelegate?.registerListener()
        }
    }
    /**
     * Refreshes base info, both currency amounts and the follow data for the last login uid. When
     * the user is not logged in, it does nothing at all.
     */
    private val profileRefreshTask = Runnable {
        if (isLogined()) {
            profileViewModel?.requestBaseInfo(LoginManager.getLastLoginUid(), true)
            profileViewModel?.requestUserJinzuan()
            profileViewModel?.requestUserHuangzuan()
            profileViewModel?.queryUserFocus(LoginManager.getLastLoginUid())
        }
    }

    /**
     * Only a BaseFragment parent can report its lifecycle here; with any other parent, or none,
     * the onDestroyed, onHiddenChanged and similar callbacks are never called.
     */
    private fun registerParentCycleListener() {
        val parentFragment = parentFragment
        parentFragment?.let {
            if (parentFragment is BaseFragment) {
                parentFragment.setInstanceLifeCycleListener(this)
            }
        }
    }

    /**
     * Debounces the profile refresh. Calls within 200 ms of each other collapse into a single run
     * of profileRefreshTask, 200 ms after the last call.
     */
    private fun scheduleProfileRefresh() {
        handler.removeCallbacks(profileRefreshTask)
        handler.postDelayed(profileRefreshTask, 200)
    }

    private fun setupProfileViewModel(activity: FragmentActivity) {
        Logger.info(logTag, "initProfileViewModel")
        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // its data. Observers are tied to viewLifecycleOwner and are dropped when the view is
        // destroyed.
        profileViewModel = ViewModelProvider(
            activity,
            RxAndroidViewModelFactory.fromActivity(activity)
        ).get(ProfileViewModel::class.java)
        // Every emission hides the status view first. A null user info is only logged, so the
        // header keeps whatever it showed before.
        profileViewModel?.getUserInfo()?.observe(viewLifecycleOwner) { info ->
            hideStatus()
            info?.let {
                updateUserInfo(info)
            } ?: Logger.warn(logTag, "user info null")
        }
        // Both balance texts show the same formatted gold amount. A non-empty icon URL is loaded
        // with Glide into both icons. Otherwise a local drawable is chosen by currency type, and
        // for any other type the icons stay as they are.
        profileViewModel?.getCurrencyAmountJinzuan()?.observe(viewLifecycleOwner) { displayResult ->
            displayResult?.let {
                walletNumberText?.text = formatBalance(displayResult.getAmount().toLong())
                walletNumber2Text?.text=formatBalance(displayResult.getAmount().toLong())
                if (displayResult.getIconUrl().isNotEmpty()) {
                    goldDiamondIcon?.let {
                        Glide.with(this).load(displayResult.getIconUrl()).into(it)
                    }
                    goldDiamond2Icon?.let {
                        Glide.with(this).load(displayResult.getIconUrl()).into(it)
                    }
                } else {
                    val drawable = when (displayResult.getCurrencyType()) {
                        1 -> R.drawable.gift_icon_recharge_amethyst
                        68 -> R.drawable.gift_icon_point
                        else -> null
                    }
                    drawable?.let {
                        goldDiamondIcon?.setImageResource(it)
                        goldDiamond2Icon?.setImageResource(it)
                    }
                }
            }
        }
        // The income figure goes through the same formatBalance rules as the gold balance; the
        // value is converted to Long before formatting.
        profileViewModel?.getCurrencyAmountHuangzuan()?.observe(viewLifecycleOwner) {
            incomeNumberText?.text = formatBalance(it!!.toLong())
        }
        profileViewModel?.getFollowResult()?.observe(viewLifecycleOwner) {
            Logger.info(logTag, "initProfileViewModel: followResult ${it.data.uid}, ${it.data.attentionCount}, ${it.data.fansCount}, ${it.data.likeCount}")
            followCountText?.text = NumberFormatUtil.formatCount(it.data.attentionCount)
            fansCountText?.text = NumberFormatUtil.formatCount(it.data.fansCount)
        }
        // The badge is capped at two digits: 5 shows "+5", 120 shows "+99", and zero or a negative
        // value clears the text. Clicking the fans entry also clears it.
        profileViewModel?.getFansIncrement()?.observe(viewLifecycleOwner) {
            Logger.info(logTag, "initProfileViewModel: fansIncrement $it")
            if (it > 0) {
                if (it < 99) {
                    fansAddText?.text = "+${it}"
                } else {
                    fansAddText?.text = "+99"
                }
            } else {
                fansAddText?.text = ""
            }
        }
        // Starts watching the current user's info, then applies the default wallet layout and
        // queues a refresh. Running setup again after login repeats these three steps.
        profileViewModel?.watchMyUserInfo()
        // Defaulting to true shows cl_money when the user is logged in and the no-login wallet
        // view when they are not, provided the withdraw-entrance switch is on.
        toggleWalletLayout(true)
        scheduleProfileRefresh()
    }

    /**
     * Uses the YYNumber typeface for numeric texts. Before the fragment is attached to an
     * activity, the call does nothing.
     */
    private fun setTypeFont(view: TextView) {
        activity?.let { view.typeface = FontUtils.getTypeface(it, FontUtils.FontType.YYNumber) }
    }

    /**
     * Looks up and wires every view, runs the follow-count and AI-avatar setup, creates the bubble
     * delegates and builds the level carousel. It must run before anything that reads the view
     * fields.
     */
    private fun bindViews(rootView: View) {
        scanView = rootView.findViewById<View?>(R.id.iv_scan)?.apply {
            setOnClickListener {
                // 先查询青少年模式
                val teenagerModeManager =
                    DartsApi.getDartsNullable(TeenagerModeManager::class.java)
                // Teenager mode blocks the scan entry entirely: it shows the limit dialog and
                // returns before any action is built.
                if (teenagerModeManager != null && teenagerModeManager.teenagerModeOpenState) {
                    DartsApi.getDartsNullable(TeenagerModeManager::class.java)
                        ?.showTeenagerModeLimitDialog(this@MeSimpleHeaderFragmentNew.context)
                    return@setOnClickListener
                }
                this@MeSimpleHeaderFragmentNew.context?.let { ctx ->
                    (if (LoginManager.isLogined()) {
                        ClickQuickCheckAction(
                            PluginActiveCheckAction(
                                QrCodeAction(), DreamerPlugin.Tabs
                            )
                        )
                    } else {
                        ClickQuickCheckAction(
                            LoginCheckAction(
                                PluginActiveCheckAction(
                                    QrCodeAction(), DreamerPlugin.Tabs
                                )
                            )
                        )
                    }).performAction(
                        ctx
                    )
                }
            }
        }



        // Sets the top padding to the status bar height and keeps the other paddings, so the
        // header content starts below the status bar.
        rootView.setPadding(
            rootView.paddingLeft, StatusBarUtil.getStatusBarHeight(activity),
            rootView.paddingRight, rootView.paddingBottom
        )
        // The info area, avatar, ID text, no-login wallet view and edit entry all use this
        // fragment as their listener. onClick tells them apart by identity.
        infoClickView = rootView.findViewById(R.id.v_click_info)
        infoClickView!!.setOnClickListener(this)
        avatarView = rootView.findViewById(R.id.av_avatar)
        avatarView!!.setOnClickListener(this)
        nickText = rootView.findViewById(R.id.tv_nick)
        // setFallbackLineSpacing exists only from API 28, hence the version guard.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            nickText?.setFallbackLineSpacing(false)
        }
        userTagsLayout = rootView.findViewById(R.id.cl_user_info_tags)
        idText = rootView.findViewById(R.id.tv_id)
        idText!!.setOnClickListener(this)
        aiAvatarIcon = rootView.findViewById(R.id.iv_ai_avatar)
        nobleLevelIcon = rootView.findViewById(R.id.iv_noble_level)
        anchorMedalIcon = rootView.findViewById(R.id.iv_anchor_medal)
        growLevelIcon = rootView.findViewById(R.id.iv_grow_level)
        unLoginDescText = rootView.findViewById(R.id.tv_unloigin_desc)
        moneyLayout = rootView.findViewById(R.id.cl_money)
        money2Layout = rootView.findViewById(R.id.cl_money2)
        noLoginMoneyView = rootView.findViewById(R.id.cl_money_no_login)
        noLoginMoneyView!!.setOnClickListener(this)
        walletNumberText = rootView.findViewById(R.id.tv_wallet_number)
        walletNumber2Text = rootView.findViewById(R.id.tv_wallet_number2)
        goldDiamondIcon = rootView.findViewById(R.id.iv_gold_diamond)
        goldDiamond2Icon = rootView.findViewById(R.id.iv_gold_diamond2)
        incomeNumberText = rootView.findViewById(R.id.tv_income_number)
        // These three views must exist in the layout; the non-null assertions fail otherwise.
        setTypeFont(walletNumberText!!)
        setTypeFont(walletNumber2Text!!)
        setTypeFont(incomeNumberText!!)
        // The left money area forwards to cl_money2's click handler, so it starts the same wallet
        // action, and then dismisses the gold bubble's red dot.
        rootView.findViewById<View>(R.id.v_left).setOnClickListener {
            money2Layout?.performClick()
            goldBubbleDelegate?.saveRedDotAndDismiss(100)
        }

        money2Layout?.setOnClickListener {
            // Built once and then reused. The chain nests a login check, a teenager check and a
            // plugin check for DreamerPlugin.Channel around the wallet action.
            if (loginAction == null) {
                loginAction = LoginCheckAction(
                    TeenagerModeCheckAction(
                        PluginActiveCheckAction(
                            WalletAction(),
                            DreamerPlugin.Channel
                        )
                    )
                )
            }
            loginAction?.let { action -> invokeAction(action) }
            moneyBubbleDelegate?.saveRedDotAndDismiss(100)
        }


        // The withdraw URL is read from HomeFunApi and is empty when that API is missing. Because
        // the action is built only once, later changes to the URL are not picked up while this
        // fragment lives.
        rootView.findViewById<View>(R.id.v_right).setOnClickListener {
            val flavorApi = DartsApi.getDartsNullable(HomeFunApi::class.java)
            val withdrawUrl = flavorApi?.h5WithdrawMoneyURL ?: ""
            if (withdrawAction == null) {
                withdrawAction = WebAction.createAction(
                    WebParams(withdrawUrl)
                        .webFeature(145)
                )
            }
            // A statistic event is sent on every withdraw click, before the action is invoked.
            ServiceLocator.getService(StatisticApi::class.java)?.sendEventStatistic("10401","0010")
            withdrawAction?.let { action -> invokeAction(action) }
            withdrawBubbleDelegate?.saveRedDotAndDismiss(101)
        }
        Logger.info(logTag, "initView LoginUtil.isLogined()=" + LoginManager.isLogined())

        updateNobleVisibility(rootView)
        followCountText = rootView.findViewById(R.id.tv_follow_count)
        fansCountText = rootView.findViewById(R.id.tv_fans_count)
        val followText: View? = rootView.findViewById(R.id.tv_follow)
        val fansText: View? = rootView.findViewById(R.id.tv_fans)


        // Both follow views open the focus list, and both fans views open the fans list and clear
        // the increment badge. Subscriptions go through addDisposable, so they are managed by the
        // base class.
        val onFollowClick = Consumer<Unit> {
            MyFocusAction.createAction().performAction(requireContext())
        }
        val onFansAddClickAction = Consumer<Unit> {
            MyFansAction.createAction().performAction(requireContext())
            fansAddText?.text = ""
        }


        addDisposable(followCountText?.clicks()?.subscribe(onFollowClick))

        addDisposable(followText?.clicks()?.subscribe(onFollowClick))

        addDisposable(fansText?.clicks()?.subscribe(onFansAddClickAction))

        addDisposable(fansCountText?.clicks()?.subscribe(onFansAddClickAction))

        fansAddText = rootView.findViewById(R.id.tv_fans_add)
        // The follow and fans block, including the divider, is shown or hidden as a whole
        // according to showFollowCount. The ID text gets an 8 dp start margin when the block is
        // shown and 0 when it is hidden.
        val views: MutableList<View?> = ArrayList()
        views.add(followText)
        views.add(fansText)
        views.add(fansCountText!!)
        views.add(followCountText!!)
        views.add(fansAddText!!)
        views.add(rootView.findViewById(R.id.v_divider))
        for (view in views) {
            val flavorApi = DartsApi.getDartsNullable(HomeFunApi::class.java)
            // When HomeFunApi is missing, the block is treated as disabled and hidden.
            if (flavorApi != null && flavorApi.showFollowCount()) {
                true.yes { view!!.visibility = View.VISIBLE }
                    .otherwise { view!!.visibility = View.GONE }
                val mlp = idText?.layoutParams as? ViewGroup.MarginLayoutParams
                mlp?.marginStart =  KtExtentionsUtil.dpToPx(8).toInt()
            } else {
                false.yes { view!!.visibility = View.VISIBLE }
                    .otherwise { view!!.visibility = View.GONE }
                val mlp= idText?.layoutParams as? ViewGroup.MarginLayoutParams
                mlp?.marginStart = 0
            }
        }
        // Sets up the debug-only AI avatar entry; in other builds this has no visible effect.
        initAiAvatar()
        gotoEditUserInfoView =  rootView.findViewById(R.id.bl_goto_edit_user_info)
        gotoEditUserInfoView?.setOnClickListener(this)
        //气泡控制代理
        initBubbleDelegates(rootView)
        //等级轮播
        levelPager = rootView.findViewById(R.id.level_vp)
        // Pages are hosted by the child fragment manager and tied to this fragment's lifecycle.
        levelAdapter = LevelPagerAdapter(childFragmentManager, lifecycle)
        levelPager?.adapter = levelAdapter
        levelPager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Four off-screen pages are kept alive, so neighbouring level pages are ready when the
        // auto-scroll steps forward.
        levelPager?.offscreenPageLimit = 4
        levelPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // When scrolling settles, an edge page jumps without animation to its counterpart.
                // For example, with 5 items, landing on 4 jumps to 1 and landing on 0 jumps to 3,
                // which lets the forward-only auto-scroll loop. After that the timer restarts.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    val count =
                        levelAdapter?.itemCount?:0
                    if (count > 1) {
                        if (currentPos == 0) {
                            levelPager?.setCurrentItem(count - 2, false)
                        } else if (currentPos == count - 1) {
                            levelPager?.setCurrentItem(1, false)
                        }
                    }
                    startAutoScroll()
                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // A user drag cancels the pending auto-scroll. The next idle state restarts it
                    // through startAutoScroll.
                    handler.removeCallbacks(mRunnalbe)
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // currentPos has to be updated here, before the next idle state, because the
                // edge-jump check reads it.
                setCurrentPos(position)
            }
        })
    }

    /**
     * Runs from onViewCreated and again after each successful login. It sets up the profile
     * ViewModel and then the activity-scoped me-tab ViewModel.
     */
    private fun initViewModel() {
        // 初始化多个ViewModel
        activity?.let { activity ->
            // 1.获取profile数据
            setupProfileViewModel(activity)

            // 2.获取现金开关状态
            meTabViewModel = ViewModelProvider(
                requireActivity(),
                RxAndroidViewModelFactory.fromApplication(requireActivity().application)
            ).get<MeTabDataViewModel>(
                MeTabDataViewModel::class.java
            )
            // The switch value itself is only logged. The callback re-applies the last wallet
            // choice so that toggleWalletLayout can read the withdraw-entrance switch again.
            meTabViewModel?.getMeTabMoneySwitch()?.observe(viewLifecycleOwner) {
                Logger.info(logTag, ": meTabMoneySwitch $it")
                toggleWalletLayout(walletVisible)
            }
            // 根据支付类型选择监听爱恋现金或语音现金的开关
            val dartsNullable = DartsApi.getDartsNullable(HomeFunApi::class.java)
            // Only one of the two cash states is observed, chosen by the current pay type. When
            // HomeFunApi is missing, the voice cash state is used.
            if (dartsNullable != null && dartsNullable.currentPayType == 1) {
                meTabViewModel?.getLoveCashState()?.observe(viewLifecycleOwner) {
                    Logger.info(logTag, ": loveCashState $it")
                    toggleWalletLayout(it as Boolean)

                }
            } else {
                meTabViewModel?.getVoiceCashState()?.observe(viewLifecycleOwner) {
                    Logger.info(logTag, ": voiceCashState $it")
                    toggleWalletLayout(it as Boolean)
                }
            }

            // Both entrance requests are sent only for a logged-in user.
            if (isLogined()) {
                meTabViewModel?.run { reqLoveCashEntrance(); reqVoiceCashEntrance() }
            }
        }
    }

    /**
     * Records the action before running it, so it can be cleared when the parent reports
     * destruction. The action only runs while the fragment has an activity.
     */
    private fun invokeAction(action: Action) {
        pendingActions.add(action)
        activity?.let { action.performAction(it) }
    }

    /**
     * Resets the header to the logged-out look: the nickname from HomeFunApi, empty ID and avatar,
     * no badges, zero counts and the logged-out wallet layout. Both onCreateView and the logout
     * event use it.
     */
    private fun showNoLoginState() {
        Logger.info(logTag, "noLoinState")
        nickText?.text = ServiceLocator.getService(HomeFunApi::class.java)?.unLoginNick
        idText?.text = ""
        avatarView?.loadAvatar("")
        avatarView?.setDecoration("", "")
        nobleLevelIcon?.visibility = View.GONE
        anchorMedalIcon?.visibility = View.GONE
        growLevelIcon?.visibility = View.GONE
        userTagsLayout?.visibility = View.GONE
        unLoginDescText?.visibility = View.VISIBLE

        fansCountText?.text = "0"
        followCountText?.text = "0"
        // Passing false shows cl_money2 with "0" while logged out, as long as the
        // withdraw-entrance switch is on.
        toggleWalletLayout(false)

        (findCachedViewById(R.id.arrow_img) as? ImageView)?.visibility =  View.VISIBLE
        (findCachedViewById(R.id.bl_goto_edit_user_info) as? BLLinearLayout)?.visibility =  View.GONE
    }

    /**
     * Both prompts are URL-encoded and sent as the prompt and negative_prompt parameters of the
     * generate request.
     */
    private val positivePrompt = "masterpiece, best quality," +
            "youthful, cute,"
    private val negativePrompt = "nsfw,(deformed iris, deformed pupils, semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime:1.4), text, cropped, out of frame, (worst quality, low quality:2), jpeg artifacts, ugly, duplicate, morbid, mutilated, extra fingers, mutated hands, poorly drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, extra limbs, cloned face, disfigured, gross proportions, malformed limbs, missing arms, missing legs, extra arms, extra legs, fused fingers, too many fingers, long neck, easynegative"

    /**
     * Sends the generate request on a background thread. The query parameters are joined with
     * "&&", and the encoded avatar URL of the logged-in user is appended last. The response is
     * only logged, and a placeholder is added on the main thread whatever the result.
     */
    private fun generateAiAvatar() {
        YYTaskExecutor.execute {
            var postUrl = "$aiAvatarServer/img2img?uid=1234&&sid=222&&ssid=222&&denoising_strength=0.45&&usage=avatar&&name=me" +
                    "&&prompt=${URLEncoder.encode(positivePrompt, "UTF-8")}&&negative_prompt=${URLEncoder.encode(negativePrompt, "UTF-8")}&&seed=-1&&img_url="

            postUrl += URLEncoder.encode(LoginManager.getLoginUserInfo()?.avatarUrl.toString(), "UTF-8")
            val result = HttpClientUtil.doGet(postUrl)
            Logger.info(logTag, "【制作头像】$result")
            YYTaskExecutor.postToMainThread {
                addFakeAvatar()
            }
        }
    }

    private fun selectAvatar(img: String) {
        YYTaskExecutor.execute {
            // Reports the chosen backup image and then reloads the history, so the grid reflects
            // the server's state after the selection.
            HttpClientUtil.doGet("$aiAvatarServer/select?uid=1234&sid=222&ssid=222&img=${URLEncoder.encode(img, "UTF-8")}")
            YYTaskExecutor.postToMainThread {
                loadAiAvatarData()
            }
        }
    }

    /**
     * Shows a transparent bottom sheet with a three-column grid that uses the shared adapter, then
     * starts loading the history. The confirm button sends a generate request.
     */
    private fun showAiAvatarDialog() {
        val dialog = context?.let { BottomSheetDialog(it) }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = layoutInflater.inflate(R.layout.layout_ai_avatar_select, null)
        dialog?.setContentView(view)
        dialog?.show()
        // 显示头像列表
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_avatar)
        val confirmBtn = view?.findViewById<TextView>(R.id.tv_do)
        recyclerView?.adapter = aiAvatarAdapter
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        // Positions are checked against the list size. State 2 opens the backup picker with a copy
        // of the item's backup URLs. State 1 only previews appUrl in the header avatar. Any other
        // state does nothing.
        aiAvatarAdapter.setOnItemClickListener { _, _, position ->
            if (aiAvatarList.isNotEmpty() && aiAvatarList.size > position) {
                if (aiAvatarList[position].state == 2) {
                    showAvatarBackupDialog(aiAvatarList[position].appBackupUrl.toMutableList())
                } else if (aiAvatarList[position].state == 1) {
                    avatarView?.loadAvatar(aiAvatarList[position].appUrl)

                }
            }
        }
        loadAiAvatarData()
        confirmBtn?.setOnClickListener {
            generateAiAvatar()
        }
    }

    /**
     * Uses its own adapter over the given URLs. Choosing one dismisses the sheet, reports the
     * selection and shows a success toast right away, without waiting for the request.
     */
    private fun showAvatarBackupDialog(backupUrl: MutableList<String>) {
        val dialog = context?.let { BottomSheetDialog(it) }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = layoutInflater.inflate(R.layout.layout_ai_avatar_select2, null)
        dialog?.setContentView(view)
        dialog?.show()
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_avatar2)
        val adapter = MeAISelectAvatarAdapter()
        adapter.setNewInstance(backupUrl)
        adapter.setOnItemClickListener { _, _, position ->
            dialog?.dismiss()
            selectAvatar(backupUrl[position])
            ToastUtil.show("选择成功")
        }
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        recyclerView?.adapter = adapter
    }

    /**
     * The login check runs inside a dispatcher click task. If the fragment has been removed by the
     * time the check finishes, it resets the cached wallet action and does not open the page.
     */
    private fun openUserInfoPage() {
        PluginDispatcher.getInstance()
            .postClickTask {
                LoginChecker.checkLogin {
                    if (!this.isAdded) {
                        this.loginAction = null
                        return@checkLogin
                    }
                    ToUserInfoPageAction(this).invoke()
                }
            }
    }

    /**
     * Remembers the last requested state so that the money-switch observer can re-apply it.
     */
    private var walletVisible = true
    /**
     * Decides which wallet block is visible. With the withdraw-entrance switch off, both money
     * blocks are hidden and the no-login view is left as it is. When logged out, both balances are
     * reset to "0" and true picks the no-login view, false picks cl_money2. When logged in, true
     * picks cl_money and false picks cl_money2.
     */
    private fun toggleWalletLayout(showHuangzuan: Boolean) {
        walletVisible = showHuangzuan
        val swithApi = DartsApi.getDartsNullable(ZwIxbeTra::class.java)
        // A missing switch API or config counts as off.
        if (swithApi?.zWSwitchConfig?.isMeTabMoneyWithdrawEntranceEnable == true) {
            if (!isLogined()) {
                walletNumber2Text?.text = "0"
                walletNumberText?.text = "0"
                if (showHuangzuan) {
                    noLoginMoneyView?.visibility = View.VISIBLE
                    moneyLayout?.visibility = View.GONE
                    money2Layout?.visibility = View.GONE
                } else {
                    money2Layout?.visibility = View.VISIBLE
                    noLoginMoneyView?.visibility = View.GONE
                    moneyLayout?.visibility = View.GONE
                }
            } else {
                //登录后显示
                noLoginMoneyView?.visibility = View.GONE
                if (showHuangzuan) {
                    money2Layout?.visibility = View.GONE
                    moneyLayout?.visibility = View.VISIBLE
                } else {
                    money2Layout?.visibility = View.VISIBLE
                    moneyLayout?.visibility = View.GONE
                }
            }
        } else {
            moneyLayout?.visibility = View.GONE
            money2Layout?.visibility = View.GONE
        }
    }

    /**
     * 用户装饰框
     */
    private fun updateDecoration(){
        // Only applies when the flavor supports decorations. It reads the cached decoration list
        // for the last login uid and uses the first entry of type 1 that is in use; with no such
        // entry, the decoration is cleared.
        val apiService = DartsApi.getDartsNullable(FlavorFuncApi::class.java)
        if (apiService?.isSupportDecoration == true) {
            val uid = LoginManager.getLastLoginUid()
            // run is called on the logger's return value only to log before the lookup; the
            // block's result is the cached list.
            val cacheDecorations = Logger.info(logTag, "updateDecoration lastLoginUid=$uid").run {
                ServiceLocator.getService(ProfileCoreKey::class.java)?.getCacheUserDecorationInfo(
                    uid
                )
            }
            val userDecorations = cacheDecorations?.filter {
                it is DecorationInfo.Data && it.type == 1 && it.inUse
            }
            if (!userDecorations.isNullOrEmpty() && userDecorations.first() is DecorationInfo.Data) {
                val decorationInfo = userDecorations.first() as DecorationInfo.Data
                avatarView?.setDecoration(decorationInfo.url, decorationInfo.svgaUrl)
            } else {
                avatarView?.setDecoration("", "")
            }
        }
    }

    /**
     * Fills the header from a user-info emission. It loads the avatar resized to 200, updates the
     * decoration and nickname, and shows the ID tags only while logged in. It then sets the
     * badges, the growth-level click and the complete-info entry.
     */
    private fun updateUserInfo(userInfo: ZyUserInfo) {
        Logger.info(logTag, "updateView=$userInfo")
        avatarView?.loadAvatar(Bs2ImgServiceUrlUtil.getResizedUrl(userInfo.avatar, 200))
        updateDecoration()
        //设置用户昵称
        nickText?.text = userInfo.nick

        //设置用户ID
        if (isLogined()) {
            // While logged out the ID text is not updated, so it keeps whatever text it had.
            userTagsLayout?.visibility = View.VISIBLE
            unLoginDescText?.visibility = View.GONE
            idText?.text = userInfo.getIdString()
        } else {
            userTagsLayout?.visibility = View.GONE
            unLoginDescText?.visibility = View.VISIBLE
        }
        val dartsNullable = DartsApi.getDartsNullable(HomeFunApi::class.java)

        // 隐藏贵族等级/主播勋章/成长等级
        if (dartsNullable != null && dartsNullable.isShowHonorGrade) {
            // When isShowHonorGrade is true, all three badges are hidden and none of the badge
            // logic below runs.
            nobleLevelIcon?.visibility = View.GONE
            anchorMedalIcon?.visibility = View.GONE
            growLevelIcon?.visibility = View.GONE
        } else {

            //设置用户等级信息
            nobleLevelIcon?.setNobleLevel(userInfo)

            //设置主播勋章
            val homeFunApi = ServiceLocator.getService(HomeFunApi::class.java)
            // The medal is shown only when HomeFunApi allows it and the long icon URL is not
            // empty. When draraTecGray is set, a zero-saturation color filter renders it in grey.
            if (homeFunApi != null && homeFunApi.isShowDraraTec
                && !CollectionUtils.isEmptyString(userInfo.draraTecIconLong)
            ) {
                anchorMedalIcon?.visibility = View.VISIBLE
                ImageManager.getInstance()
                    .loadImage(
                        userInfo.draraTecIconLong, anchorMedalIcon, null, -1
                    )
                if (userInfo.draraTecGray) {
                    anchorMedalIcon?.let {
                        it.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
                    }
                } else {
                    anchorMedalIcon?.colorFilter = null
                }
                val teenagerApi = ServiceLocator.getService(TeenagerModeManager::class.java)
                // In teenager mode the medal click shows the limit dialog; otherwise it gets the
                // anchor-rank click for this user's uid.
                if (teenagerApi != null && teenagerApi.teenagerModeOpenState) {
                    anchorMedalIcon?.setOnClickListener {
                        ServiceLocator.getService(TeenagerModeManager::class.java)
                            ?.showTeenagerModeLimitDialog(
                                context
                            )
                    }
                } else {
                    anchorMedalIcon?.setAnchorRankClick(userInfo.uid)
                }
            } else {
                anchorMedalIcon?.visibility = View.GONE
            }

            //设置成长等级
            if (userInfo.getGrowLevel() != null) {
                // The growth icon loads growthTag, but whether it is shown depends on getGrowLevel
                // being non-null.
                growLevelIcon?.visibility = View.VISIBLE
                ImageManager.getInstance()
                    .loadImage(userInfo.growthTag, growLevelIcon, null, -1)
            } else {
                growLevelIcon?.visibility = View.GONE
            }
        }
        // Clicks are throttled to one per 500 ms. When TeenagerModeManager is missing or teenager
        // mode is on, the else branch runs, which only shows the limit dialog when the manager
        // exists.
        growLevelIcon?.throttleClicks(500L)
            ?.subscribe {
                val teenagerApi = ServiceLocator.getService(TeenagerModeManager::class.java)
                if (teenagerApi != null && !teenagerApi.teenagerModeOpenState) {
                    if (!isLogined()) {
                        gotoLogin()
                    } else {
                        WebViewLauncher.openWebPage(
                            requireActivity(), UrlConstants.HOME_GROWTH_MAIN_PAGE, true
                        )
                    }
                } else {
                    ServiceLocator.getService(TeenagerModeManager::class.java)
                        ?.showTeenagerModeLimitDialog(
                            context
                        )
                }
            }
        Logger.info(logTag, "observe userInfoCompleteInfo = " + userInfo.completeInfoTips)
        // When completeInfoTips is set, the arrow is replaced by the edit entry with its bean
        // count text; otherwise the arrow is shown and the entry hidden.
        if (userInfo.completeInfoTips) {
            (findCachedViewById(R.id.arrow_img) as? ImageView)?.visibility = View.GONE
            (findCachedViewById(R.id.bl_goto_edit_user_info) as? BLLinearLayout)?.visibility = View.VISIBLE
            (findCachedViewById(R.id.tv_complete_info_bean_num) as? TextView)?.text = "${userInfo.completeInfoBeans}玩豆"
        } else {
            (findCachedViewById(R.id.arrow_img) as? ImageView)?.visibility = View.VISIBLE
            (findCachedViewById(R.id.bl_goto_edit_user_info) as? BLLinearLayout)?.visibility = View.GONE
        }
    }

    /**
     * Values of 100000000 or more are shown in 亿 and values from 10000 up to that in 万, both
     * truncated to two decimals. For example 123456789 gives "1.23亿" and 56789 gives "5.67万".
     * Anything smaller, including negatives, is shown as the plain integer.
     */
    fun formatBalance(balance: Long): String {
        return when {
            balance >= 100000000 -> {
                "${formatDecimal(balance / 100000000.0)}亿"
            }

            balance in 10000..<100000000 -> {
                "${formatDecimal(balance / 10000.0)}万"
            }

            else -> {
                var result = balance.toString()
                if (result.indexOf(".") != -1) {
                    result = result.substring(0, result.indexOf("."))
                }
                result
            }
        }
    }

    fun getCurrentPos(): Int {
        return currentPos
    }

    /**
     * onPageSelected calls this, and the idle-state edge check reads the value.
     */
    fun setCurrentPos(currentPos: Int) {
        this.currentPos = currentPos
    }

    /**
     * Assigned in setupProfileViewModel. Until then, every call made through it is skipped by the
     * safe calls.
     */
    private var profileViewModel: ProfileViewModel? = null

    private var meTabViewModel: MeTabDataViewModel? = null

    /**
     * After a login, all ViewModel setup runs again, which also schedules a fresh profile refresh.
     */
    @BusEvent
    fun onLoginSucceed(args: LoginSucceedEvent) {
        initViewModel()
    }

    @BusEvent
    public fun onLogout(args: LogoutEvent) {
        Logger.info(logTag, "onLogout")
        showNoLoginState()
    }

    /**
     * Reloads base info for the last login uid, passing false where the scheduled refresh passes
     * true.
     */
    @BusEvent
    fun onTaskBroadcastResultEvent(args: EmptyMarker) {
        Logger.info(logTag, "onTaskBroadcastResultEvent")
        profileViewModel?.requestBaseInfo(LoginManager.getLastLoginUid(), false)
    }

    /**
     * Redraws the avatar decoration from the cached decoration list.
     */
    @BusEvent
    fun onUpdateUserDecorationsEvent(args: UpdateUserDecorationsEvent) {
        Logger.info(logTag, "onUpdateUserDecorationsEvent")
        updateDecoration()
    }


    /**
     * Maps resource ids to views found in the current view hierarchy. onDestroyView clears it so
     * views from a destroyed hierarchy are never returned.
     */
    private var viewCache: MutableMap<Int, View> = LinkedHashMap()
    fun findCachedViewById(resId: Int): View? {
        var view = viewCache[resId]
        // Only views that are found get cached. A miss is looked up again on the next call, and
        // with no view it returns null.
        if (view == null && getView() != null) {
            view = getView()!!.findViewById(resId)
            if (view != null) viewCache[resId] = view
        }
        return view
    }
    /**
     * Views are compared by identity. The ID text copies its text only when it is not blank, the
     * no-login wallet view starts login, and the edit entry opens profile editing. Any other
     * sender, meaning the info area or the avatar, opens the user info page.
     */
    override fun onClick(view: View?) {
        if (view === idText) {
            val text = idText?.text
            if (text != null && !text.isBlank()) {
                toast(R.string.id_copied)
                Clipboard.copyText(mContext, "YY", idText?.text.toString())
            }
        } else if (view === noLoginMoneyView) {
            //跳转登录
            gotoLogin()
        } else if (view === gotoEditUserInfoView) {
            //跳转到编辑个人资料
            NavigationUtils.toPersonInfoEdit(view?.context)
        } else {
            openUserInfoPage()
        }
    }

    /**
     * The view is bound right away; the logged-out look is applied here, while the ViewModel setup
     * waits until onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_me_simple_header_new, container, false)
        bindViews(view)
        if (!LoginManager.isLogined()) {
            showNoLoginState()
        }
        return view
    }

    /**
     * Unregisters the bubble listeners and empties the view cache together with the view. The view
     * fields themselves keep their references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        goldBubbleDelegate?.unregisterListener()
        moneyBubbleDelegate?.unregisterListener()
        withdrawBubbleDelegate?.unregisterListener()
        viewCache.clear()
    }


    /**
     * Called by the parent fragment, not by this fragment's own lifecycle; it clears every action
     * started here. The set itself is not emptied.
     */
    override fun onDestroyed(fragment: BaseFragment) {
        for (action in pendingActions) {
            action.clearAction()
        }
    }

    override fun onAttached(fragment: BaseFragment) {
    }

    override fun onDetached(fragment: BaseFragment) {
    }

    override fun onEventBind() {
        super.onEventBind()
        // One binder instance is created and reused, so repeated bind calls do not create new
        // binders.
        if (eventBinder == null) {
            eventBinder = MeSimpleHeaderEventProxy()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Passes the parent's hidden state to all three bubble delegates.
     */
    override fun onHiddenChanged(fragment: BaseFragment, hidden: Boolean) {
        goldBubbleDelegate?.onHiddenChanged(hidden)
        moneyBubbleDelegate?.onHiddenChanged(hidden)
        withdrawBubbleDelegate?.onHiddenChanged(hidden)
    }

    /**
     * On becoming visible while logged in, it asks for the decoration (when supported) and the
     * follow data. In every case it stops the carousel when hidden and restarts it when shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.info(logTag, "onHiddenChanged: $hidden")
        if (!hidden) {
            val apiService = DartsApi.getDartsNullable(FlavorFuncApi::class.java)
            if (apiService?.isSupportDecoration == true) {
                Logger.info(logTag, "queryUserDecorate")
                if (isLogined()) {
                    profileViewModel?.queryUserDecorate()
                }
            }
        }

        if (!hidden) {
            if (isLogined()) {
                profileViewModel?.queryUserFocus(LoginManager.getLastLoginUid())
            }
        }
        if (hidden) {
            handler.removeCallbacks(mRunnalbe)
        } else {
            startAutoScroll()
        }
    }

    /**
     * Stops the carousel while paused; onResume restarts it.
     */
    override fun onPause() {
        super.onPause()
        Logger.info(logTag, "onPause")
        handler.removeCallbacks(mRunnalbe)
    }

    override fun onResume() {
        super.onResume()
        Logger.info(logTag, "onResume")
        startAutoScroll()
    }

    override fun onStoped(fragment: BaseFragment) {
    }

    override fun onSelectChanged(fragment: BaseFragment, selected: Boolean) {
    }

    override fun onPaused(fragment: BaseFragment) {
    }

    override fun onResumed(fragment: BaseFragment) {

    }

    /**
     * The ViewModels are set up here, after the views are bound in onCreateView, because their
     * observers write straight into those views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(logTag, "onViewCreated")
        initViewModel()
        // Registration happens after the view exists, so the bubble delegates are already in place
        // when hidden changes are forwarded.
        registerParentCycleListener()
    }
}
