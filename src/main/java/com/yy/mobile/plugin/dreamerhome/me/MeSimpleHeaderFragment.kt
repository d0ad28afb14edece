/*
 * Renders the header of the "me" tab: avatar and decoration, nickname and id, level badges, the
 * noble or honor level panel with its progress, the wallet and withdraw money cards, follow and
 * fan counts, and a debug-only AI avatar picker. Views are looked up once in initViews, and the
 * view models are created after the view exists so their LiveData observers can push user info,
 * balances and counts into those views. Delayed refreshes go through a handler as field runnables
 * that are removed before being re-posted, so bursts of triggers collapse into one request. Login
 * and logout events either re-request data or reset every view to the logged-out placeholder
 * state. The parent fragment's hidden and destroyed callbacks reach this fragment through the
 * instance lifecycle listener it registers.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.noober.background.view.BLLinearLayout
import com.tencent.mmkv.MMKV
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.Image.ImageManager
import com.yy.common.Image.utils.Bs2ImgServiceUrlUtil
import com.yy.common.http.HttpClient
import com.yy.common.util.AppEnvironment
import com.yy.core.auth.LoginChecker
import com.yy.core.user.bean.DecorationInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.dreamer.webview.WebNavigator
import com.yy.mobile.bizmodel.login.LoginHelper
import com.yy.mobile.easybubblelayout.EasyArrowDirection
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.model.EcologyNobleChannel
import com.yy.mobile.plugin.dreamerhome.me.action.CheckWrapperAction
import com.yy.mobile.plugin.dreamerhome.me.action.FansListAction
import com.yy.mobile.plugin.dreamerhome.me.action.FollowListAction
import com.yy.mobile.plugin.dreamerhome.me.action.H5PageAction
import com.yy.mobile.plugin.dreamerhome.me.action.HonorOpenAction
import com.yy.mobile.plugin.dreamerhome.me.action.LoginCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.MeAction
import com.yy.mobile.plugin.dreamerhome.me.action.NobleOpenAction
import com.yy.mobile.plugin.dreamerhome.me.action.PluginActiveCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.WalletAction
import com.yy.mobile.plugin.dreamerhome.me.bubble.MoneyBubbleDelegate
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.MeTabDataViewModel
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.ProfileViewModel
import com.yy.mobile.plugin.dreamerhome.utils.MeNavigator
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.plugin.PluginClickDispatcher
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.ifTrue
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.ClipboardUtil
import com.yy.mobile.util.NumberUtil
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.KtExtentionsUtil
import com.yy.peiwan.util.StatusBarUtil
import com.yy.peiwan.util.ViewUtils
import com.yy.peiwan.util.FormatUtil
import com.yy.peiwan.widget.ZWAvatarView
import config.AppChannelConfig
import config.DecorationConfig
import config.GrowthTagUtil
import decoration.DecorationCore
import decoration.UpdateUserDecorationsEvent
import honor.HonorApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.DecimalFormat
import login.LoginEvent
import event.LogoutEvent
import noble.NobleApi
import service.ServiceLocator
import statistics.StatisticsService
import task.TaskBroadcastResultEvent
import teenager.TeenagerModeService
import tv.athena.util.EmptyUtil
import urlconfig.UrlConfig
import userinfo.UserIdFormatter
import zwconfig.ZWConfigDarts

/**
 * 我的tab界面
 */
class MeSimpleHeaderFragment : BaseMainFragment(), View.OnClickListener, BaseFragment.InstanceLifeCycleListener {
    private val TAG = "MeSimpleHeaderFragment"
    /**
     * Has no branch of its own in onClick, so a tap falls to the else branch and opens the user
     * info page through the login check.
     */
    private var clickInfoView: View? = null
    private var avatarView: ZWAvatarView? = null
    private var nickView: TextView? = null
    private var idView: TextView? = null
    private var aiAvatarView: ImageView? = null
    private var nobleLevelView: ImageView? = null
    private var anchorMedalView: ImageView? = null
    private var growLevelView: ImageView? = null
    private var unLoginDescView: TextView? = null
    private var nobleLevel2View: ImageView? = null
    /**
     * The two bubbles on moneyLayout use entrance ids 100 and 101, and the one on money2Layout
     * uses 100. These ids match the values passed to onEntranceClick by the click handlers. All
     * three are released in onDestroyView and rebuilt when initViews runs again.
     */
    private var walletBubble: MoneyBubbleDelegate? = null
    private var wallet2Bubble: MoneyBubbleDelegate? = null
    private var withdrawBubble: MoneyBubbleDelegate? = null
    /**
     * Created on the first bind and then reused, so repeated bind and unbind cycles keep working
     * with the same binder.
     */
    private var eventBinder: EventBinder? = null
    private var honorMedalView: ImageView? = null
    private var nobleNameView: ImageView? = null
    private var openView: TextView? = null
    private var moneyLayout: ConstraintLayout? = null
    private var money2Layout: ConstraintLayout? = null
    private var moneyNoLoginView: View? = null
    private var walletNumberView: TextView? = null
    private var walletNumber2View: TextView? = null
    private var incomeNumberView: TextView? = null
    private var nobleDescView: TextView? = null
    private var nobleScoreView: TextView? = null
    private var nobleProgressBar: ProgressBar? = null
    private var nobleProgressLayout: View? = null
    private var followCountView: TextView? = null
    private var fansCountView: TextView? = null
    private var fansAddView: TextView? = null
    private var nobleBgView: View? = null
    private var openLevelView: View? = null
    private var gotoEditUserInfoView: View? = null
    /**
     * The three actions are built on their first click and cached, so later clicks reuse the same
     * instance and the same configuration that was read at that first click.
     */
    private var walletAction: MeAction? = null
    private var withdrawAction: MeAction? = null
    private var openAction: MeAction? = null
    /**
     * Holds the last value passed to updateMoneyLayout. The money-switch observer re-applies it,
     * so a switch change keeps the current wallet card choice instead of resetting it.
     */
    private var lastShowHuangzuan: Boolean = true

    /**
     * Records every action started through performMeAction. The actions are cached in fields, so
     * repeated clicks add the same instance again and the set does not grow. clearAction is called
     * on each entry when the parent fragment is destroyed.
     */
    private val performedActions: MutableSet<MeAction> = mutableSetOf()

    /**
     * Backing list for the AI avatar grid. It is replaced wholesale by a non-empty history
     * response and grows by one placeholder after each generate request.
     */
    private var aiAvatarList: MutableList<AIAvatar> = mutableListOf()
    private var aiAvatarAdapter: MeAIAvatarAdapter = MeAIAvatarAdapter()

    /**
     * Maps noble ids 1 to 8 to their name drawables. For an id outside this range the lookup is
     * null, so nobleNameView keeps whatever image it already had.
     */
    private val nobleLevelIcons = mapOf(
        1 to R.drawable.ico_level_fu,
        2 to R.drawable.ico_level_jianshi,
        3 to R.drawable.ico_level_qishi,
        4 to R.drawable.ico_level_jiangjun,
        5 to R.drawable.ico_level_gongjue,
        6 to R.drawable.ico_level_junwang,
        7 to R.drawable.ico_level_dihuang,
        8 to R.drawable.ico_level_chaoshen
    )

    /**
     * Both prompt strings are inserted as the prompt and negative_prompt query values of the
     * generate request in generateAiAvatar.
     */
    private var prompt = "masterpiece, best quality,youthful, cute,"
    private var negativePrompt = "nsfw,(deformed iris, deformed pupils, semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime:1.4), text, cropped, out of frame, (worst quality, low quality:2), jpeg artifacts, ugly, duplicate, morbid, mutilated, extra fingers, mutated hands, poorly drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, extra limbs, cloned face, disfigured, gross proportions, malformed limbs, missing arms, missing legs, extra arms, extra legs, fused fingers, too many fingers, long neck, easynegative"

    /**
     * The runnables are stored as fields so the same instance can be removed from the handler
     * before it is posted again. Without the fields, each schedule call would queue one more
     * refresh.
     */
    private val refreshProfileRunnable = Runnable { refreshProfile() }
    private val honorProgressRunnable = Runnable { refreshHonorProgress() }
    private val nobleProgressRunnable = Runnable { refreshNobleProgress() }

    /**
     * Both view models are scoped to the activity. They stay null until initViewModels runs with
     * an attached activity, and onLoginEvent uses a null profileViewModel to decide whether the
     * view models still need to be created.
     */
    private var profileViewModel: ProfileViewModel? = null
    private var meTabDataViewModel: MeTabDataViewModel? = null

    /**
     * Binds all views before any data arrives. When the user is logged out, the placeholder state
     * is shown at once, because the view model observers are only wired later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_me_simple_header, container, false)
        initViews(view)
        if (!LoginHelper.isLogined()) {
            showNoLoginState()
        }
        return view
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) eventBinder = MeEventBinder()
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * The observers use viewLifecycleOwner, which only exists once onCreateView has returned, so
     * view model setup has to happen here rather than in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModels()
        registerLifecycleListener()
    }

    /**
     * Only the bubble delegates are released here. They wrap views that die with the fragment view
     * and are rebuilt by initMoneyBubbles on the next initViews.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        walletBubble?.release()
        wallet2Bubble?.release()
        withdrawBubble?.release()
    }

    /**
     * Runs only when the fragment becomes visible again. It re-queries decorations when the
     * decoration config exists and supports them, and re-requests user info. Both requests also
     * require a logged-in user, and hiding the fragment triggers nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.info(TAG, "onHiddenChanged: $hidden")
        if (!hidden) {
            val dartsNullable = DartsApi.getDartsNullable(DecorationConfig::class.java)
            if (dartsNullable != null && dartsNullable.isSupportDecoration()) {
                Logger.info(TAG, "queryUserDecorate")
                if (isLoggedIn) {
                    profileViewModel?.queryUserDecoration()
                }
            }
        }
        if (!hidden && isLoggedIn) {
            profileViewModel?.requestUserInfo(LoginHelper.getLastLoginUid())
        }
    }

    override fun onAttached(p0: BaseFragment?) {
    }

    /**
     * Called when the parent switches tabs or is hidden. The parent's hidden flag is forwarded to
     * every bubble delegate, because this fragment's own onHiddenChanged does not see that change.
     */
    override fun onHiddenChanged(p0: BaseFragment?, p1: Boolean) {
        //父fragment切换tab，或者父fragment隐藏
        walletBubble?.onHiddenChanged(p1)
        wallet2Bubble?.onHiddenChanged(p1)
        withdrawBubble?.onHiddenChanged(p1)
    }

    override fun onStoped(p0: BaseFragment?) {
    }

    override fun onDetached(p0: BaseFragment?) {
    }

    override fun onPaused(p0: BaseFragment?) {
    }

    /**
     * Invoked by the parent fragment's destruction. It clears every action this fragment has run,
     * but leaves the set itself unchanged.
     */
    override fun onDestroyed(p0: BaseFragment?) {
        performedActions.forEach { action ->
            action.clearAction()
        }
    }

    /**
     * The decoration query here has no login or config check, unlike the one in onHiddenChanged.
     * The profile refresh is delayed and merged with any other pending refresh.
     */
    override fun onResume() {
        super.onResume()
        scheduleProfileRefresh()
        profileViewModel?.queryUserDecoration()
    }

    override fun onResumed(p0: BaseFragment?) {
    }

    override fun onSelectChanged(p0: BaseFragment?, p1: Boolean) {
    }

    /**
     * The top padding equals the status bar height, so the header content starts below the status
     * bar.
     */
    private fun initViews(view: View) {
        view.setPadding(view.paddingLeft, StatusBarUtil.getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
        clickInfoView = view.findViewById<View?>(R.id.v_click_info).apply {
            setOnClickListener(this@MeSimpleHeaderFragment)
        }
        avatarView = view.findViewById<ZWAvatarView>(R.id.iv_avatar).apply {
            setOnClickListener(this@MeSimpleHeaderFragment)
        }

        nickView = view.findViewById(R.id.tv_nick)
        // setFallbackLineSpacing exists only from API 28, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            nickView?.setFallbackLineSpacing(false)
        }
        idView = view.findViewById<TextView>(R.id.tv_id).apply {
            setOnClickListener(this@MeSimpleHeaderFragment)
        }
        nobleBgView = view.findViewById(R.id.fl_noble_bg)
        aiAvatarView = view.findViewById(R.id.iv_ai_avatar)
        nobleLevelView = view.findViewById(R.id.iv_noble_level)
        anchorMedalView = view.findViewById(R.id.iv_anchor_medal)
        growLevelView = view.findViewById(R.id.iv_grow_level)
        unLoginDescView = view.findViewById(R.id.tv_unloigin_desc)
        nobleLevel2View = view.findViewById(R.id.iv_noble_level2)
        honorMedalView = view.findViewById(R.id.iv_honor_level_medal)
        nobleNameView = view.findViewById(R.id.iv_noble_name)
        openLevelView = view.findViewById(R.id.tv_open_level)
        openView = view.findViewById(R.id.tv_open)
        openView?.setOnClickListener(this)

        moneyLayout = view.findViewById(R.id.cl_money)
        money2Layout = view.findViewById(R.id.cl_money2)
        // apply attaches the click listener, and also stores the same view in moneyNoLoginView for
        // the identity check in onClick.
        view.findViewById<View>(R.id.cl_money_no_login).apply {
            setOnClickListener(this@MeSimpleHeaderFragment)
        }.also { moneyNoLoginView = it }
        walletNumberView = view.findViewById(R.id.tv_wallet_number)
        walletNumber2View = view.findViewById(R.id.tv_wallet_number2)
        incomeNumberView = view.findViewById(R.id.tv_income_number)
        // The three balance views use the numeric typeface from FontUtils; this is skipped
        // silently when the fragment has no activity.
        applyNumberTypeface(walletNumberView!!)
        applyNumberTypeface(walletNumber2View!!)
        applyNumberTypeface(incomeNumberView!!)
        nobleDescView = view.findViewById(R.id.tv_noble_desc)
        nobleScoreView = view.findViewById(R.id.tv_noble_score)
        nobleProgressBar = view.findViewById(R.id.pb_noble)
        nobleProgressLayout = view.findViewById(R.id.ll_noble_progress)
        // The left area reuses money2Layout's click handler, so it runs the same wallet action,
        // and then reports entrance 100 to walletBubble. As a result, both wallet bubbles receive
        // an entrance click.
        view.findViewById<View>(R.id.v_left).setOnClickListener {
            money2Layout?.performClick()
            walletBubble?.onEntranceClick(100)
        }
        money2Layout?.setOnClickListener {
            if (walletAction == null) {
                // Innermost is WalletAction, which is wrapped by the plugin-active check for
                // DreamerPlugin.Channel, then by CheckWrapperAction, then by LoginCheckAction on
                // the outside. The chain is built once and reused.
                walletAction = LoginCheckAction(
                    CheckWrapperAction(PluginActiveCheckAction(WalletAction(), DreamerPlugin.Channel))
                )
            }
            performMeAction(walletAction!!)
            wallet2Bubble?.onEntranceClick(100)
        }
        view.findViewById<View>(R.id.v_right).setOnClickListener {
            // The URL is read on every tap, but it only takes effect on the first tap, when
            // withdrawAction is created. The statistic event is sent on every tap.
            val withdrawMoneyURL =
                DartsApi.getDartsNullable(AppChannelConfig::class.java)!!.getH5WithdrawMoneyURL()
            if (withdrawAction == null) {
                withdrawAction = H5PageAction.create(withdrawMoneyURL)
            }
            ServiceLocator.get(StatisticsService::class.java).sendEventStatistic("10401", "0010")
            performMeAction(withdrawAction!!)
            withdrawBubble?.onEntranceClick(101)
        }
        // The noble area reacts only when logged out, by sending the user to login. When logged
        // in, the noble actions go through openView instead.
        view.findViewById<View>(R.id.rl_noble).setOnClickListener {
            if (!isLoggedIn) jumpToLogin()
        }

        Logger.info(TAG, "initView LoginUtil.isLogined()=${LoginHelper.isLogined()}")

        // Pay type 1 swaps both diamond icons to the amethyst image. initViewModels uses the same
        // pay type check to choose between love cash state and voice cash state.
        if (DartsApi.getDartsNullable(AppChannelConfig::class.java)!!.getCurrentPayType() == 1) {
            view.findViewById<ImageView>(R.id.iv_gold_diamond).setImageResource(R.drawable.gift_icon_recharge_amethyst)
            view.findViewById<ImageView>(R.id.iv_gold_diamond2).setImageResource(R.drawable.gift_icon_recharge_amethyst)
        }

        updateNobleEntry(view)
        followCountView = view.findViewById(R.id.tv_follow_count)
        fansCountView = view.findViewById(R.id.tv_fans_count)

        val followClickOb = view.findViewById<View>(R.id.tv_follow)
        val fansClickOb = view.findViewById<View>(R.id.tv_fans)

        // Each consumer is shared by a count view and its label, so tapping either one opens the
        // same list. Opening the fan list also clears the "+n" new-fans badge.
        val dispose1 = Consumer<Unit> {
            // 跳转到关注列表
            val followingListAction = FollowListAction.create()
            followingListAction.performAction(requireContext())
        }
        val dispose2 = Consumer<Unit> {
            // 跳转到粉丝列表
            val fansListAction = FansListAction.create()
            fansListAction.performAction(requireContext())
            fansAddView?.text = ""
        }
        // The subscriptions are handed to addDisposable so they are tied to the fragment's
        // disposable container rather than left running.
        addDisposable(followCountView?.let { ViewUtils.rxClick(it) }?.subscribe(dispose1))
        addDisposable(followClickOb?.let { ViewUtils.rxClick(it) }?.subscribe(dispose1))
        addDisposable(fansClickOb?.let { ViewUtils.rxClick(it) }?.subscribe(dispose2))
        addDisposable(fansCountView?.let { ViewUtils.rxClick(it) }?.subscribe(dispose2))
        fansAddView = view.findViewById(R.id.tv_fans_add)
        // Each of these six views is made visible or gone according to showFollowCount. The same
        // result is applied to all of them, so counts, labels, badge and divider always appear or
        // hide together.
        val viewsHideable: List<View> = listOf(
            followClickOb,
            fansClickOb,
            fansCountView!!,
            followCountView!!,
            fansAddView!!,
            view.findViewById(R.id.v_divider)
        )
        viewsHideable.forEach { hideableView ->
            ServiceLocator.get(AppChannelConfig::class.java).showFollowCount()
                .ifTrue { hideableView.apply { visibility = View.VISIBLE } }
                ?: run { hideableView.visibility = View.GONE }
        }

        initAiAvatar()

        gotoEditUserInfoView = view.findViewById(R.id.bl_goto_edit_user_info)
        gotoEditUserInfoView?.setOnClickListener(this)
        initMoneyBubbles(view)
    }

    /**
     * When AppChannelConfig is missing, neither the noble background nor the noble row is touched,
     * so the layout's own visibility stays in effect.
     */
    private fun updateNobleEntry(view: View) {
        DartsApi.getDartsNullable(AppChannelConfig::class.java)?.let { channel ->
            val showEntry = channel.isShowOpenNobleEntry()
            view.findViewById<View>(R.id.fl_noble_bg)?.let { bgView ->
                showEntry.ifTrue { bgView.apply { visibility = View.VISIBLE } }
                    ?: run { bgView.visibility = View.GONE }
            }

            view.findViewById<View>(R.id.rl_noble)?.let { nobleView ->
                showEntry.ifTrue { nobleView.apply { visibility = View.VISIBLE } }
                    ?: run { nobleView.visibility = View.GONE }
            }
        }
    }

    /**
     * The AI avatar entry exists only in debug mode. A tap opens the picker dialog and then wipes
     * the MMKV store named KEY_ME_TAB, both its memory cache and its contents.
     */
    private fun initAiAvatar() {
        Logger.info(TAG, "initAiAvatar")
        val fp = AppEnvironment.getInstance()
        if (fp.isDebugMode()) {
            aiAvatarView?.visibility = View.VISIBLE
            aiAvatarView?.setOnClickListener {
                ToastUtil.showToast("选择AI生成头像")
                showAiAvatarDialog()
                val mmkv = MMKV.mmkvWithID("KEY_ME_TAB")
                mmkv.clearMemoryCache()
                mmkv.clearAll()
            }
        }
    }

    /**
     * Each delegate receives the activity twice, the card layout, suppliers for the anchor and
     * root views, and its entrance id. money2Layout's bubble also gets a left-pointing arrow.
     * start is called right after each delegate is built.
     */
    private fun initMoneyBubbles(view: View) {
        moneyLayout?.let { layout ->
            walletBubble = MoneyBubbleDelegate(
                activity!!,
                activity!!,
                layout,
                { layout },
                { view },
                100
            )
            walletBubble?.start()

            withdrawBubble = MoneyBubbleDelegate(
                activity!!,
                activity!!,
                layout,
                { layout },
                { view },
                101
            )
            withdrawBubble?.start()
        }

        money2Layout?.let { layout ->
            val easyArrowDirection = EasyArrowDirection.LEFT

            wallet2Bubble = MoneyBubbleDelegate(
                activity!!,
                activity!!,
                layout,
                { layout },
                { view },
                100,
                easyArrowDirection
            )
            wallet2Bubble?.start()
        }
    }

    /**
     * Registration only happens when the parent is a BaseFragment. Under any other parent, the
     * parent-level hidden and destroyed callbacks never reach this fragment.
     */
    private fun registerLifecycleListener() {
        (parentFragment as? BaseFragment)?.setInstanceLifeCycleListener(this)
    }

    /**
     * Removing the pending runnable before posting means that calls within 200 ms merge into one
     * refresh. For example, a schedule at t=0 from initProfileViewModel and another at t=50 from
     * onResume give a single refreshProfile at about t=250.
     */
    private fun scheduleProfileRefresh() {
        handler.removeCallbacks(refreshProfileRunnable)
        handler.postDelayed(refreshProfileRunnable, 200)
    }

    /**
     * Does nothing when the fragment has no activity. MeTabDataViewModel uses the application
     * factory, while ProfileViewModel uses the activity factory. Only one cash state stream is
     * observed, chosen by pay type, and cash state is requested only when logged in.
     */
    private fun initViewModels() {
        activity?.let { fragmentActivity ->
            initProfileViewModel(fragmentActivity)
            meTabDataViewModel = ViewModelProvider(
                requireActivity(),
                RxAndroidViewModelFactory.forApplication(requireActivity().application)
            ).get(MeTabDataViewModel::class.java)
            meTabDataViewModel?.getMeTabMoneySwitch()?.observe(viewLifecycleOwner) {
                onMeTabMoneySwitchChanged(it)
            }

            if (DartsApi.getDartsNullable(AppChannelConfig::class.java)!!.getCurrentPayType() == 1) {
                meTabDataViewModel?.getLoveCashState()?.observe(viewLifecycleOwner) {
                    onLoveCashStateChanged(it)
                }
            } else {
                meTabDataViewModel?.getVoiceCashState()?.observe(viewLifecycleOwner) {
                    onVoiceCashStateChanged(it)
                }
            }
            if (isLoggedIn) {
                meTabDataViewModel?.requestCashState()
            }
        }
    }

    /**
     * The switch value itself is only logged; the last wallet card choice is re-applied, so
     * updateMoneyLayout re-reads the switch config.
     */
    private fun onMeTabMoneySwitchChanged(meTabMoneySwitch: Boolean?) {
        Logger.info(TAG, ": meTabMoneySwitch $meTabMoneySwitch")
        updateMoneyLayout(lastShowHuangzuan)
    }

    private fun onLoveCashStateChanged(loveCashState: Boolean) {
        Logger.info(TAG, ": loveCashState $loveCashState")
        updateMoneyLayout(loveCashState)
    }

    private fun onVoiceCashStateChanged(voiceCashState: Boolean) {
        Logger.info(TAG, ": voiceCashState $voiceCashState")
        updateMoneyLayout(voiceCashState)
    }

    private fun initProfileViewModel(activity: FragmentActivity) {
        Logger.info(TAG, "initProfileViewModel")

        profileViewModel = ViewModelProvider(
            activity,
            RxAndroidViewModelFactory.forActivity(activity)
        ).get(ProfileViewModel::class.java)
        // The loading indicator is dismissed for both null and non-null user info, but only
        // non-null info reaches the views.
        profileViewModel?.getUserInfoLiveData()?.observe(viewLifecycleOwner) {
            dismissLoading()
            if (it != null) {
                updateUserView(it)
            } else {
                Logger.warn(TAG, "user info null")
            }
        }

        // The same formatted balance goes to both wallet cards, so whichever card
        // updateMoneyLayout shows has the current value.
        profileViewModel?.getWalletBalanceEvent()?.observe(viewLifecycleOwner) {
            walletNumberView?.text = formatWalletBalance(it.toLong())
            walletNumber2View?.text = formatWalletBalance(it.toLong())
        }

        profileViewModel?.getIncomeLiveData()?.observe(viewLifecycleOwner) {
            incomeNumberView?.text = formatWalletBalance(it.toLong())
        }

        profileViewModel?.getFocusCountLiveData()?.observe(viewLifecycleOwner) { result ->
            Logger.info(TAG, "initProfileViewModel: followResult ${result.data.uid}, ${result.data.attentionCount}, ${result.data.fansCount}, ${result.data.likeCount}")
            followCountView?.text = FormatUtil.formatCount(result.data.attentionCount)
            fansCountView?.text = FormatUtil.formatCount(result.data.fansCount)
        }

        // The badge maps the increment onto empty, "+n" or "+99". For example, 0 or a negative
        // value shows nothing, 5 shows "+5", and 120 is capped at "+99".
        profileViewModel?.getFansIncrementLiveData()?.observe(viewLifecycleOwner) { fansIncrement ->
            Logger.info(TAG, "initProfileViewModel: fansIncrement $fansIncrement")
            when {
                fansIncrement <= 0 -> {
                    fansAddView?.text = "" }

                fansIncrement >= 99 -> {
                    fansAddView?.text = "+99"
                }

                else -> {
                    fansAddView?.text = "+$fansIncrement"
                }
            }
        }

        // initData is called before updateMoneyLayout and the delayed refresh, so the view model
        // is initialised before refreshProfile sends its first requests.
        profileViewModel?.initData()

        // Defaults to the first wallet card until a cash state observer reports otherwise.
        updateMoneyLayout(true)

        scheduleProfileRefresh()
    }

    private fun applyNumberTypeface(textView: TextView) {
        activity?.let {
            val typeface = FontUtils.getTypeface(
                it,
                FontUtils.FontType.YYNumber
            )
            textView.typeface = typeface
        }
    }

    /**
     * When the view models do not exist yet but the view does, they are created here instead. When
     * neither exists, nothing happens, and onViewCreated sets everything up later.
     */
    fun onLoginEvent(event: LoginEvent) {
        // Requests data for the new account; the observers are wired once per view.
        if (profileViewModel != null) {
            profileViewModel?.initData()
            updateMoneyLayout(true)
            scheduleProfileRefresh()
            meTabDataViewModel?.requestCashState()
        } else if (view != null) {
            initViewModels()
        }
    }

    /**
     * Only the views are reset. The view models and their observers stay in place for the next
     * login.
     */
    fun onLogoutEvent(event: LogoutEvent) {
        Logger.info(TAG, "onLogout")
        showNoLoginState()
    }

    fun onTaskBroadcastEvent(resultEvent: TaskBroadcastResultEvent) {
        Logger.info(TAG, "onTaskBroadcastResultEvent")
        // Only the wallet balance is requested, with false as the second argument, while
        // refreshProfile passes true.
        profileViewModel?.requestWalletBalance(LoginHelper.getLastLoginUid(), false)
    }

    fun onUpdateDecorationsEvent(event: UpdateUserDecorationsEvent) {
        Logger.info(TAG, "onUpdateUserDecorationsEvent")
        updateDecoration()
    }

    /**
     * Branches compare view identity. Any view without its own branch, such as the avatar or the
     * info area, falls through to the user info page.
     */
    override fun onClick(v: View?) {
        when {
            v == idView -> {
                // Copying happens only when the id text is not blank. Logged out, the id text is
                // empty, so the tap does nothing.
                if (idView?.text.isNullOrBlank().not()) {
                    toast(R.string.id_copied)
                    ClipboardUtil.copyText(
                        mContext, "Nova",
                        idView?.text.toString()
                    )
                }
            }

            v == openView -> {
                if (openAction == null) {
                    // Whether the honor or the noble open action is used is decided at the first
                    // tap and then cached.
                    openAction = if (ServiceLocator.get(AppChannelConfig::class.java).isShowHonorGrade()) {
                        HonorOpenAction.create()
                    } else {
                        NobleOpenAction.create()
                    }
                }
                performMeAction(openAction!!)
            }

            v == moneyNoLoginView -> {
                jumpToLogin()
            }

            v == gotoEditUserInfoView -> {
                MeNavigator.toEditUserInfo(v?.context)
            }

            else -> {
                toUserInfoPage()
            }
        }
    }

    /**
     * Applies one user snapshot to the whole header. It loads the avatar resized to 200, the
     * decoration and the nick, then id visibility by login state. Next come the badges, which are
     * hidden entirely when honor grade is shown. After that it sets up the honor or noble panel
     * and its progress request, and finally the complete-info entry.
     */
    private fun updateUserView(userInfo: ZyUserInfo) {
        Logger.info(TAG, "updateView=${userInfo}")
        avatarView?.loadAvatar(Bs2ImgServiceUrlUtil.getResizedUrl(userInfo.avatar, 200))
        updateDecoration()
        nickView?.text = userInfo.nick
        if (isLoggedIn) {
            idView?.visibility = View.VISIBLE
            unLoginDescView?.visibility = View.GONE
            idView?.text = UserIdFormatter.format(userInfo)
        } else {
            idView?.visibility = View.GONE
            unLoginDescView?.visibility = View.VISIBLE
        }

        val isShowHonorGrade = DartsApi.getDartsNullable(AppChannelConfig::class.java)
            ?.isShowHonorGrade() ?: false
        if (isShowHonorGrade) {
            nobleLevelView?.visibility = View.GONE
            anchorMedalView?.visibility = View.GONE
            growLevelView?.visibility = View.GONE
        } else {
            nobleLevelView?.let {
                ViewUtils.showNobleLevel(it, userInfo)
            }

            // The medal needs both the channel flag and a non-empty long icon URL. When
            // draraTecGray is set, a zero-saturation color matrix renders it in grayscale;
            // otherwise any earlier filter is removed.
            if (ServiceLocator.get(AppChannelConfig::class.java).isShowDraraTec() && !EmptyUtil.isTextEmpty(userInfo.draraTecIconLong)) {
                anchorMedalView?.visibility = View.VISIBLE
                ImageManager.getInstance().loadImage(userInfo.draraTecIconLong, anchorMedalView, null, -1)
                if (userInfo.draraTecGray) {
                    anchorMedalView?.let {
                        val colorMatrix = ColorMatrix()
                        colorMatrix.setSaturation(0f)
                        it.colorFilter = ColorMatrixColorFilter(colorMatrix)
                    }
                } else {
                    anchorMedalView?.colorFilter = null
                }
                // With teenager mode on, a tap on the medal shows the limit dialog instead of the
                // normal medal click binding.
                val teenagerModeService = ServiceLocator.get(TeenagerModeService::class.java)
                if (teenagerModeService?.getTeenagerModeOpenState() == true) {
                    anchorMedalView?.setOnClickListener {
                        onTeenagerClick(it)
                    }
                } else {
                    anchorMedalView?.let {
                        ViewUtils.bindAnchorMedalClick(it, userInfo.uid)
                    }
                }
            } else {
                anchorMedalView?.visibility = View.GONE
            }

            if (GrowthTagUtil.getGrowthTag(userInfo) != null) {
                growLevelView?.visibility = View.VISIBLE
                ImageManager.getInstance().loadImage(userInfo.growthTag, growLevelView, null, -1)
            } else {
                growLevelView?.visibility = View.GONE
            }
        }

        growLevelView?.let { view ->
            ViewUtils.rxClickThrottle(view, 500L)?.subscribe {
                if (!ServiceLocator
                        .get(TeenagerModeService::class.java)
                        .getTeenagerModeOpenState()
                ) {
                    if (!isLoggedIn) {
                        jumpToLogin()
                    } else {
                        WebNavigator.openUrl(
                            requireActivity(),
                            UrlConfig.HOME_GROWTH_MAIN_PAGE,
                            true
                        )
                    }
                } else {
                    ServiceLocator.get(TeenagerModeService::class.java)
                        .showTeenagerModeLimitDialog(context)
                }
            }
        }

        // The honor panel moves openLevelView to the right of the honor medal. A level above 0
        // shows the medal icon at 48x20 dp and schedules the honor progress request; level 0 or
        // below falls back to the placeholder layout.
        if (ServiceLocator.get(AppChannelConfig::class.java).isShowHonorGrade()) {
            nobleBgView?.setBackgroundResource(R.drawable.bg_honor_level)
            (openLevelView?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                removeRule(RelativeLayout.RIGHT_OF)
                addRule(RelativeLayout.RIGHT_OF, R.id.iv_honor_level_medal)
            }
            openLevelView?.requestLayout()
            if (userInfo.honorGradeLevel > 0) {
                openView?.text = getString(R.string.str_honor_open)
                honorMedalView?.visibility = View.VISIBLE
                // Clearing the resource first ensures that the previous image is not shown while
                // the remote icon is loading.
                honorMedalView?.setImageResource(0)
                honorMedalView?.let {
                    it.layoutParams?.apply {
                        this.width = ViewUtils.dp(48).toInt()
                        this.height = ViewUtils.dp(20).toInt()
                    }
                }
                honorMedalView?.let {
                    KtExtentionsUtil.loadImage(
                        it,
                        getHonorGradeIcon(userInfo)
                    )
                }
                // Uses the same remove-then-post pattern as the profile refresh, so repeated user
                // updates within 200 ms send one honor request.
                handler.removeCallbacks(honorProgressRunnable)
                handler.postDelayed(honorProgressRunnable, 200)
            } else {
                updateLevelLayout()
            }
            nobleProgressBar?.progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.noble_progress_bg)
        } else {
            (openLevelView?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                removeRule(RelativeLayout.RIGHT_OF)
                addRule(RelativeLayout.RIGHT_OF, R.id.iv_noble_name)
            }
            openLevelView?.requestLayout()
            nobleProgressBar?.progressDrawable = ContextCompat.getDrawable(context!!, R.drawable.noble_progress_bg)
            nobleBgView?.setBackgroundResource(R.drawable.ico_bg_noble_top)
            // A missing nobleMsg counts as id 0 and gets the placeholder layout. A positive id
            // shows the level badge, the name icon from nobleLevelIcons, and schedules the noble
            // progress request.
            if ((userInfo.nobleMsg?.getNobleId() ?: 0) > 0) {
                nobleLevel2View?.let {
                    ViewUtils.showNobleLevel(it, userInfo)
                }

                userInfo.nobleMsg?.getNobleId()?.let { nobleId ->
                    nobleLevelIcons[nobleId]?.let {
                        nobleNameView?.setImageResource(it)
                    }
                }
                openView?.text = getString(R.string.str_my_noble)
                handler.removeCallbacks(nobleProgressRunnable)
                handler.postDelayed(nobleProgressRunnable, 200)
            } else {
                updateLevelLayout()
            }
        }
        Logger.info(TAG, "observe userInfoCompleteInfo = ${userInfo.completeInfoTips}")
        // When completeInfoTips is set, the arrow is replaced by the edit entry, which shows the
        // bean reward count followed by the unit text.
        if (userInfo.completeInfoTips) {
            view?.findViewById<ImageView>(R.id.arrow_img)?.visibility = View.GONE
            view?.findViewById<BLLinearLayout>(R.id.bl_goto_edit_user_info)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_complete_info_bean_num)?.text =
                userInfo.completeInfoBeans.toString() + "玩豆"
        } else {
            view?.findViewById<ImageView>(R.id.arrow_img)?.visibility = View.VISIBLE
            view?.findViewById<BLLinearLayout>(R.id.bl_goto_edit_user_info)?.visibility = View.GONE
        }

    }

    /**
     * Prefers the dynamic icon and falls back to the long icon when the dynamic one is empty. The
     * result can still be null or empty if both are missing.
     */
    private fun getHonorGradeIcon(userInfo: ZyUserInfo): String? {
        return if (!TextUtils.isEmpty(userInfo.honorGradeIconLongDynamic)) {
            userInfo.honorGradeIconLongDynamic
        } else userInfo.honorGradeIconLong
    }

    /**
     * Resets every user-bound view to logged-out defaults: the unlogged nick, no avatar or
     * decoration, hidden badges, zero counts, the placeholder level panel and the logged-out money
     * layout.
     */
    private fun showNoLoginState() {
        Logger.info(TAG, "noLoinState")
        nickView?.text = ServiceLocator.get(AppChannelConfig::class.java).getUnLoginNick()
        idView?.text = ""
        avatarView?.loadAvatar("")
        avatarView?.setDecoration("", "")
        nobleLevelView?.visibility = View.GONE
        anchorMedalView?.visibility = View.GONE
        growLevelView?.visibility = View.GONE
        idView?.visibility = View.GONE
        unLoginDescView?.visibility = View.VISIBLE
        fansCountView?.text = "0"
        followCountView?.text = "0"
        fansAddView?.text = ""
        incomeNumberView?.text = "0"
        updateLevelLayout()
        updateMoneyLayout(false)
        view?.findViewById<ImageView>(R.id.arrow_img)?.visibility = View.VISIBLE
        view?.findViewById<BLLinearLayout>(R.id.bl_goto_edit_user_info)?.visibility = View.GONE
    }

    /**
     * Shows the "not yet ranked" panel for the current mode. Honor mode uses the large 89x23 dp
     * medal image, and noble mode uses the crown and privilege images. Each branch ends by
     * anchoring openLevelView to the right of its icon, and returns early when openLevelView is
     * null, after the other views are already updated.
     */
    private fun updateLevelLayout() {
        if (ServiceLocator.get(AppChannelConfig::class.java).isShowHonorGrade()) {
            nobleLevel2View?.visibility = View.GONE
            nobleNameView?.visibility = View.GONE
            honorMedalView?.visibility = View.VISIBLE
            honorMedalView?.setImageResource(R.drawable.ico_honor_level_medal)
            honorMedalView?.let {
                val params = it.layoutParams
                if (params != null) {
                    params.width = ViewUtils.dp(89).toInt()
                    params.height = ViewUtils.dp(23).toInt()
                }
            }
            openView?.text = getString(R.string.str_honor_open)
            nobleProgressLayout?.visibility = View.GONE
            nobleDescView?.visibility = View.VISIBLE
            nobleDescView?.text = getString(R.string.str_honor_score)

            nobleBgView?.setBackgroundResource(R.drawable.bg_honor_level)
            openLevelView ?: return
            (openLevelView!!.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
                params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_honor_level_medal)
                openLevelView!!.requestLayout()
            }
        } else {
            honorMedalView?.visibility = View.GONE
            nobleProgressLayout?.visibility = View.GONE
            nobleBgView?.setBackgroundResource(R.drawable.ico_bg_noble_top)
            nobleLevel2View?.setImageResource(R.drawable.ico_noble_crown)
            nobleNameView?.setImageResource(R.drawable.ico_noble_privilege)
            nobleNameView?.visibility = View.VISIBLE
            openView?.text = getString(R.string.str_noble_open)
            nobleDescView?.visibility = View.VISIBLE
            nobleDescView?.text = getString(R.string.str_noble_score)

            openLevelView ?: return
            (openLevelView!!.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
                params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_noble_name)
                openLevelView!!.requestLayout()
            }
        }
    }

    /**
     * Amounts of 100000000 and above are scaled to the 亿 unit, and amounts from 10000 up to that
     * bound are scaled to the 万 unit, each with at most two decimals rounded down. For example,
     * 123456 becomes "12.34万" and 250000000 becomes "2.5亿". Smaller values, including negative
     * ones, are printed as plain integers, so 9999 stays "9999".
     */
    fun formatWalletBalance(walletMoney: Long): String {
        if (walletMoney >= 100000000L) {
            return formatBalance(walletMoney.toDouble() / 100000000L) + '亿'
        } else if (walletMoney in 10000L..99999999) {
            return formatBalance(walletMoney.toDouble() / 10000) + '万'
        }
        val walletMoneyStr = walletMoney.toString()
        if (walletMoneyStr.indexOf(".") != -1) {
            return walletMoneyStr.substring(0, walletMoneyStr.indexOf("."))
        }
        return walletMoneyStr
    }

    /**
     * Uses FLOOR rounding, so a value is never shown larger than it is; for example, 12.3456 gives
     * "12.34". A grouping size of 0 keeps digits unseparated, and trailing zeros are dropped, so
     * 2.50 gives "2.5". The format follows the default locale.
     */
    private fun formatBalance(walletMoney: Double): String {
        val df = DecimalFormat()
        df.maximumFractionDigits = 2
        df.groupingSize = 0
        df.roundingMode = RoundingMode.FLOOR

        return df.format(walletMoney)
    }


    private fun onTeenagerClick(it: View?) {
        ServiceLocator.get(TeenagerModeService::class.java)?.showTeenagerModeLimitDialog(context)
    }

    /**
     * Builds a three-column bottom sheet over the shared adapter. A tap on a state 2 item opens
     * its backup image picker, a state 1 item is previewed on the avatar view only, and any other
     * state or an out-of-range position is ignored. History is loaded after the dialog is shown,
     * and the button sends a generate request.
     */
    private fun showAiAvatarDialog() {
        val bottomSheetDialog = context?.let { BottomSheetDialog(it) }
        bottomSheetDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = layoutInflater.inflate(R.layout.layout_ai_avatar_select, null)
        bottomSheetDialog?.setContentView(view)
        bottomSheetDialog?.show()

        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_avatar)
        val textViewBtn = view?.findViewById<TextView>(R.id.tv_do)

        recyclerView?.adapter = aiAvatarAdapter
        recyclerView?.layoutManager = GridLayoutManager(context, 3)

        aiAvatarAdapter.setOnItemClickListener { adapter, view, position ->
            if (aiAvatarList.isEmpty() || aiAvatarList.size <= position) {
                return@setOnItemClickListener
            }
            if (aiAvatarList[position].getState() == 2) {
                showBackupAvatarDialog(aiAvatarList[position].getAppBackupUrl())
            } else if (aiAvatarList[position].getState() == 1) {
                avatarView?.loadAvatar(aiAvatarList[position].getAppUrl())
            }
        }

        loadAvatarHistory()

        textViewBtn?.setOnClickListener {
            generateAiAvatar()
        }
    }

    /**
     * The placeholder has state 0, empty URLs and the current time as its first value, so taps on
     * it do nothing until history replaces the list.
     */
    private fun addPendingAvatar() {
        aiAvatarList.add(
            AIAvatar(
                System.currentTimeMillis(),
                "",
                "",
                appState = 0
            )
        )
        aiAvatarAdapter.i1(aiAvatarList)
    }

    /**
     * Runs the request on a background executor and logs the raw response. The placeholder is then
     * added on the main thread whatever the response was.
     */
    private fun generateAiAvatar() {
        YYTaskExecutor.execute {
            //生成ai图片
            val url = "http://avatar-server.example:8080/img2img?uid=1234&&sid=222&&ssid=222&&denoising_strength=0.45&&usage=avatar&&name=me&&prompt=${prompt}&&negative_prompt=${negativePrompt}&&seed=-1&&img_url=${URLEncoder.encode("${LoginHelper.getLastLoginAccount()?.imgUrl}", "UTF-8")}"
            val rep = SimpleHttpClient.get(url)
            Logger.info(TAG, "【制作头像】${rep}")

            YYTaskExecutor.postToMainThread {
                //在内存作假处理
                addPendingAvatar()
            }
        }
    }

    /**
     * The request runs in the background, while parsing happens on the main thread. A parse
     * failure is logged and treated as null. A null or empty data list leaves the current grid
     * unchanged, and otherwise the list is replaced.
     */
    private fun loadAvatarHistory() {
        YYTaskExecutor.execute {
            //获取历史头像
            val urlHistory =
                "http://avatar-server.example:8080/history" + "?uid=1234&sid=222&ssid=222&usage=avatar"
            val repHistory = SimpleHttpClient.get(urlHistory)
            Logger.info(TAG, "【查询头像】${repHistory}")
            YYTaskExecutor.postToMainThread {
                val result = try {
                    Gson().fromJson(repHistory, AIAvatarResult::class.java)
                } catch (e: Exception) {
                    Logger.error(TAG, "loadAvatarHistory parse error", e)
                    null
                }
                if (result != null) {
                    val data = result.getData()
                    if (data != null && data.isNotEmpty()) {
                        aiAvatarList.clear()
                        aiAvatarList.addAll(data)
                        aiAvatarAdapter.i1(aiAvatarList)
                    }
                }
            }
        }
    }

    /**
     * Shows the backup images of one avatar in a three-column grid. Picking one dismisses the
     * sheet, sends the select request and shows a success toast straight away, without waiting for
     * the request.
     */
    private fun showBackupAvatarDialog(appBackupUrl: List<String>) {
        val bottomSheetDialog = context?.let { BottomSheetDialog(it) }
        bottomSheetDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = layoutInflater.inflate(R.layout.layout_ai_avatar_select2, null)
        bottomSheetDialog?.setContentView(view)
        bottomSheetDialog?.show()

        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_avatar2)
        val meAISelectAvatarAdapter = MeAISelectAvatarAdapter()
        meAISelectAvatarAdapter.i1(appBackupUrl)
        meAISelectAvatarAdapter.setOnItemClickListener { adapter, view, position ->
            bottomSheetDialog?.dismiss()
            selectAiAvatar(appBackupUrl[position])
            ToastUtil.showToast("选择成功")
        }
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        recyclerView?.adapter = meAISelectAvatarAdapter
    }

    /**
     * Sends the select request off the main thread, then reloads history on the main thread so the
     * grid reflects the change.
     */
    private fun selectAiAvatar(img: String) {
        YYTaskExecutor.execute {
            //选择头像
            val urlSelect =
                "http://avatar-server.example:8080/select?uid=1234&sid=222&ssid=222&img=${URLEncoder.encode(img, "UTF-8")}"
            SimpleHttpClient.get(urlSelect)

            YYTaskExecutor.postToMainThread {
                //刷新历史头像
                loadAvatarHistory()
            }
        }
    }

    /**
     * Does nothing when logged out. Otherwise it requests balance, follow counts, fan increment
     * and user info, and each result returns through the observers set up in initProfileViewModel.
     */
    private fun refreshProfile() {
        if (isLoggedIn) {
            profileViewModel?.requestWalletBalance(LoginHelper.getLastLoginUid(), true)
            profileViewModel?.requestFocusCount()
            profileViewModel?.requestFansIncrement()
            profileViewModel?.requestUserInfo(LoginHelper.getLastLoginUid())
        }
    }

    /**
     * Only a result of 0 with data shows the progress row. At top level, the surplus is max(cur -
     * next, 0) and the bar is full. Otherwise the bar shows upgradeProgress times 100, truncated,
     * and the remaining experience is next - cur. For example, cur 12350 and next 20000 gives
     * 7650, shown as "76.5". Errors are only logged.
     */
    private fun refreshHonorProgress() {
        addDisposable(
            HttpClient.getInstance().createService(
                UrlConfig.HONOR_SERVER_URL,
                HonorApi::class.java
            ).getHonorGradeInfo(LoginHelper.getLastLoginUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info(TAG, "reqHonorProgress receive ${it.data?.level} ")
                    if (it.result == 0 && it.data != null) {
                        nobleProgressLayout?.visibility = View.VISIBLE
                        nobleDescView?.visibility = View.GONE
                        if (it.data!!.isTopLevel()) {
                            val offset = Math.max(it.data!!.getCurExp() - it.data!!.getNextExp(), 0L)
                            nobleScoreView?.text = "超出荣耀值${formatScaledValue(offset)}"
                            nobleProgressBar?.visibility = View.VISIBLE
                            nobleProgressBar?.progress = 100
                        } else {
                            nobleProgressBar?.progress = (it.data!!.upgradeProgress() * 100).toInt()
                            val upgradeScore = (it.data!!.getNextExp()
                                    - it.data!!.getCurExp())
                            nobleScoreView?.text =
                                "升级还需${formatScaledValue(upgradeScore)}荣耀值"
                            nobleProgressBar?.visibility = View.VISIBLE
                        }
                    }
                }, {
                    Logger.error(TAG, "getHonorGradeInfo onError", it)
                })
        )
    }

    /**
     * Divides by 100 and keeps one decimal; for example, 250 becomes "2.5" and 7 becomes "0.1".
     */
    private fun formatScaledValue(number: Long): String {
        val formatter = DecimalFormat("0.0")
        val dividedNumber = number / 100.0
        return formatter.format(dividedNumber)
    }

    /**
     * Only status 0 shows the progress row. At top level, the current open value is parsed as a
     * double, truncated to a whole number, and the bar is hidden. Otherwise the bar shows
     * upgradeProgress times 100, and the text names the next noble and the points still needed.
     * Errors are only logged.
     */
    private fun refreshNobleProgress() {
        addDisposable(
            ServiceLocator.get(NobleApi::class.java)
                .requestNoble(EcologyNobleChannel.DREAMER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info(TAG, "reqNobleProgress receive ${it.getCurNoble().getNobleId()} ")
                    if (it.getStatus() == 0) {
                        nobleProgressLayout?.visibility = View.VISIBLE
                        nobleDescView?.visibility = View.GONE
                        if (it.isTopLevel()) {
                            nobleScoreView?.text = "${NumberUtil.safeParseDouble(it.getCurNoble().getCurOpen()).toLong()}等级积分"
                            nobleProgressBar?.visibility = View.GONE
                        } else {
                            nobleProgressBar?.progress = (it.upgradeProgress() * 100).toInt()
                            val upgradeScore = it.upgradeScore().toLong()
                            nobleScoreView?.text =
                                "距离${it.getNextNoble().getNobleName()}" +
                                "还需${upgradeScore}等级积分"
                            nobleProgressBar?.visibility = View.VISIBLE
                        }
                    }
                }, {
                    Logger.error(TAG, "reqNobleProgress onError", it)
                })
        )
    }

    /**
     * When the withdraw entrance switch is off, both money cards are hidden and the no-login card
     * is left as it is. When it is on and the user is logged out, the true case shows the no-login
     * card and the false case shows money2Layout with zero. When logged in, true shows moneyLayout
     * and false shows money2Layout.
     */
    private fun updateMoneyLayout(showHuangzuan: Boolean) {
        lastShowHuangzuan = showHuangzuan
        val switchConfig = DartsApi.getDartsNullable(ZWConfigDarts::class.java)!!.getZWSwitchConfig()
        if (switchConfig.isMeTabMoneyWithdrawEntranceEnable) {
            if (!isLoggedIn) {
                walletNumber2View?.text = "0"
                walletNumberView?.text = "0"

                if (showHuangzuan) {
                    moneyNoLoginView?.visibility = View.VISIBLE
                    moneyLayout?.visibility = View.GONE
                    money2Layout?.visibility = View.GONE
                } else {
                    money2Layout?.visibility = View.VISIBLE
                    moneyNoLoginView?.visibility = View.GONE
                    moneyLayout?.visibility = View.GONE
                }
            } else {
                moneyNoLoginView?.visibility = View.GONE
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

    private fun performMeAction(action: MeAction) {
        // The action is recorded before the activity check, so it is still cleared on destroy even
        // when it never ran because no activity was attached.
        performedActions.add(action)
        activity?.let {
            action.performAction(it)
        }
    }

    /**
     * Runs only when the decoration config exists and supports decorations. The first cached
     * in-use decoration of type 1 for the last login uid is applied to the avatar, and when there
     * is none, the avatar decoration is cleared.
     */
    private fun updateDecoration() {
        val dartsNullable = DartsApi.getDartsNullable(DecorationConfig::class.java)
        if (dartsNullable != null && dartsNullable.isSupportDecoration()) {
            val lastLoginUid = LoginHelper.getLastLoginUid()
            Logger.info(TAG, "updateDecoration lastLoginUid=" + lastLoginUid)
            val cacheUserDecorationInfo =
                ServiceLocator.get(DecorationCore::class.java)
                    .getCacheUserDecorationInfo(lastLoginUid)
            val decorationInUse: List<DecorationInfo.Data>? =
                cacheUserDecorationInfo?.filter { it.type == 1 && it.inUse }
            if (!EmptyUtil.isCollectionEmpty(decorationInUse)) {
                avatarView?.setDecoration(
                    decorationInUse!![0].url,
                    decorationInUse[0].svgaUrl
                )
            } else {
                avatarView?.setDecoration("", "")
            }
        }
    }

    /**
     * The click task goes through the plugin click dispatcher, and the login check inside it
     * prompts for login before the edit page opens.
     */
    private fun toUserInfoPage() {
        PluginClickDispatcher.getInstance().postClickTask {
            //是否登录，未登录则拉起登录
            LoginChecker.checkLogin {
                //打开编辑个人资料页面
                MeNavigator.toEditUserInfo(requireContext())
            }
        }
    }
}
