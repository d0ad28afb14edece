/*
 * Shows the signed-in user's honor-grade or noble-level card, picking the mode from
 * HomeFunApi.isShowHonorGrade each time it renders. onViewCreated binds the views, starts
 * observing ProfileViewModel user info and subscribes to honor-change pushes through SmartFlyper.
 * The profile request is posted 200 ms later; each user-info update goes through updateView, which
 * draws the header and schedules a debounced honor or noble progress request. That request, or a
 * pushed HonorGradeInfo, fills the progress row. Login events request the profile again, logout
 * resets the card to its empty state, and broadcastKey tracks the push registration so it can be
 * removed when the view or fragment is destroyed.
 */
package com.yy.mobile.plugin.dreamerhome.me.lorberel

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import event.LoginSucceedEvent
import event.LogoutEvent
import app.flavor.HomeFunApi
import nav.NavRestService
import service.ServiceLocator
import constants.UrlConstants
import zwapi.HonorApi
import zwapi.ZWFunApi
import com.solvario.giftlib.core.nobel.model.SuperGodNobleBean
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.http.HttpClient
import com.yy.core.honor.bean.HonorGradeInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.ChangeNotice
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.model.EcologyNobleChannel
import com.yy.mobile.plugin.dreamerhome.me.action.Action
import com.yy.mobile.plugin.dreamerhome.me.action.Go2HonorAction
import com.yy.mobile.plugin.dreamerhome.me.action.NobleAction
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.ProfileViewModel
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.IntParser
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.visibleIf
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.DimensionHelper
import com.yy.peiwan.util.KtExtentionsUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

/**
 *Function: 荣誉等级
 */
class HonorLvFragment : BaseMainFragment() {

    /**
     * View references stay null until initView runs, so every use goes through ?. and becomes a
     * no-op before then.
     */
    private var flBg: View? = null
    private var ivLevelHonor: ImageView? = null
    private var ivLevelMedaH: ImageView? = null
    private var ivLevelName: ImageView? = null
    private var tvOpenEditScanCode: TextView? = null
    private var llInfo: View? = null
    private var tvEditScanCode: TextView? = null
    private var llProgress: View? = null
    private var tvLeftScore: TextView? = null
    private var pbLevel: ProgressBar? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this, ...) and created in
     * initProfileViewModel.
     */
    private var viewModel: ProfileViewModel? = null
    /**
     * Chosen on the first tap of tvOpenEditScanCode and reused after that, so later changes to
     * isShowHonorGrade do not switch the target.
     */
    private var action: Action? = null
    private var eventBinder: EventBinder? = null
    /**
     * An empty value means no push registration is active; unregisterHonorSingleBroadCast clears
     * it, so the second call from onDestroy after onDestroyView does nothing.
     */
    private var broadcastKey: String = ""
    /**
     * Collects every action that was invoked so onDestroy can call clearAction on each; the set
     * keeps the shared action only once.
     */
    private val actions = LinkedHashSet<Action>()
    /**
     * Runs 200 ms after it is posted, so it checks isViewReady first in case the view is gone by
     * then.
     */
    private val reqProfileDataRunnable = Runnable {
        if (isViewReady()) {
            viewModel?.requestBaseInfo(LoginManager.getUid(), true)
        }
    }
    /**
     * Kept as fields so the same instance can be passed to removeCallbacks; remove-then-post
     * collapses several updates within 200 ms into one request.
     */
    private val reqNobleRunnable = Runnable { reqNobleProgress() }
    private val reqHonorRunnable = Runnable { reqHonorProgress() }
    /**
     * Maps nobleMsg.nobleId to the name drawable; an id outside 1..8 finds no entry, and
     * ivLevelName then keeps its previous image.
     */
    private val levelIconMap = mapOf(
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
     * Creates the binder only once and binds it to this fragment again on each call.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = HonorLvEventProxy()
        }

        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Unregisters again in case onDestroyView did not run; the empty-key check makes the repeat
     * harmless.
     */
    override fun onDestroy() {
        super.onDestroy()
        actions.forEach { it.clearAction() }
        unregisterHonorSingleBroadCast()
    }

    private fun unregisterHonorSingleBroadCast() {
        if (!StringUtils2.isEmpty(broadcastKey)) {
            Logger.debug(TAG, "HonorLevelBroadcastKey: $broadcastKey")
            SmartFlyper.getInstance().removeBroadCast(broadcastKey)
            broadcastKey = ""
        }
    }

    /**
     * Inflates with a null parent, so the inflater does not apply the root element's layout_*
     * attributes against the container.
     */
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_level, null)
    }

    /**
     * Order matters: views are bound before the ViewModel observer can call updateView, and the
     * push callback is registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(TAG, "onCreateView =" + hashCode())
        initView(view)
        initViewModel()
        registerHonorSingleBroadCast()
    }

    /**
     * Honor mode example: honorGradeLevel 3 sizes the medal to 48x20 dp, loads its icon URL and
     * schedules reqHonorProgress. Noble mode example: nobleId 5 loads the avatar, sets the fifth
     * map icon and schedules reqNobleProgress. A level or id of 0 falls back to noNobleState.
     */
    private fun updateView(userInfo: ZyUserInfo) {
        Logger.debug(TAG, "updateView=$userInfo")
        val honorService = ServiceLocator.getService(HomeFunApi::class.java)
        val showHonor = honorService?.isShowHonorGrade ?: false

        if (showHonor) {
            flBg?.setBackgroundResource(R.drawable.bg_honor_level)
            (llInfo?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                removeRule(RelativeLayout.RIGHT_OF)
                addRule(RelativeLayout.RIGHT_OF, R.id.iv_honor_level_medal)
            }
            llInfo?.requestLayout()

            if (userInfo.honorGradeLevel > 0) {
                tvOpenEditScanCode?.text = getString(R.string.str_honor_open)
                ivLevelMedaH?.visibility = View.VISIBLE
                // Clears the placeholder medal set by noNobleState so it does not show while the
                // icon URL loads.
                ivLevelMedaH?.setImageResource(0)
                ivLevelMedaH?.layoutParams?.apply {
                    width = DimensionHelper.dpToPx(48).toInt()
                    height = DimensionHelper.dpToPx(20).toInt()
                }
                with(KtExtentionsUtil) {
                    ivLevelMedaH?.loadUrl(getHonorIcon(userInfo))
                }
                handler.run {
                    removeCallbacks(reqHonorRunnable)
                    postDelayed(reqHonorRunnable, 200)
                }
            } else {
                noNobleState()
            }
            // context!! throws if the fragment is not attached when this runs.
            pbLevel?.progressDrawable =
                ContextCompat.getDrawable(context!!, R.drawable.noble_progress_bg)
        } else {
            (llInfo?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                removeRule(RelativeLayout.RIGHT_OF)
                addRule(RelativeLayout.RIGHT_OF, R.id.iv_noble_name)
            }
            llInfo?.requestLayout()
            pbLevel?.progressDrawable =
                ContextCompat.getDrawable(context!!, R.drawable.noble_progress_bg)
            flBg?.setBackgroundResource(R.drawable.ico_bg_noble_top)
            // A missing nobleMsg counts as id 0 and leads to the empty state.
            if ((userInfo.nobleMsg?.nobleId ?: 0) > 0) {
                ivLevelHonor?.let { DimensionHelper.loadImage(it, userInfo) }
                userInfo.nobleMsg?.let {
                    val nobleId = it.nobleId
                    val resId = levelIconMap[nobleId]
                    resId?.let { iResId -> ivLevelName?.setImageResource(iResId) }
                }
                tvOpenEditScanCode?.text = getString(R.string.str_my_noble)
                handler.removeCallbacks(reqNobleRunnable)
                handler.postDelayed(reqNobleRunnable, 200)
            } else {
                noNobleState()
            }
        }
    }

    /**
     * Treats exp as hundredths and keeps one decimal, e.g. 1234 becomes "12.3" and 0 becomes
     * "0.0".
     */
    private fun format(exp: Long): String {
        val format = "0.0"
        val df = DecimalFormat(format)
        return df.format(exp.toDouble() / 100)
    }

    /**
     * Prefers the dynamic long icon when it is non-empty and otherwise uses the static one, which
     * may be null.
     */
    private fun getHonorIcon(zyUserInfo: ZyUserInfo): String? {
        return if (!TextUtils.isEmpty(zyUserInfo.honorGradeIconLongDynamic)) {
            zyUserInfo.honorGradeIconLongDynamic
        } else {
            zyUserInfo.honorGradeIconLong
        }
    }

    /**
     * Debounces profile requests the same way as the progress runnables, so quick repeats of view
     * creation and login events send a single request.
     */
    private fun initData() {
        handler.run {
            removeCallbacks(reqProfileDataRunnable)
            postDelayed(reqProfileDataRunnable, 200)
        }
    }

    private fun initViewModel() {
        initProfileViewModel()
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it stops with the view. Loading is hidden
     * even when the user info is null, and a null value is only logged. watchMyUserInfo runs
     * before the delayed request is posted.
     */
    private fun initProfileViewModel() {
        Logger.debug(TAG, "initProfileViewModel")
        viewModel =
            ViewModelProvider(this, RxAndroidViewModelFactory.getFactory(this)).get(
                ProfileViewModel::class.java
            )
        viewModel?.getUserInfo()?.observe(viewLifecycleOwner) { userInfo ->
            hideLoading()
            if (null != userInfo) {
                updateView(userInfo)
            } else {
                Logger.warn(TAG, "user info null")
            }
        }

        viewModel?.watchMyUserInfo()
        initData()
    }

    private fun initView(rootView: View) {
        flBg = rootView.findViewById(R.id.fl_noble_bg)
        ivLevelHonor = rootView.findViewById(R.id.iv_noble_level2)
        ivLevelMedaH = rootView.findViewById(R.id.iv_honor_level_medal)
        ivLevelName = rootView.findViewById(R.id.iv_noble_name)
        llInfo = rootView.findViewById(R.id.ll_info)
        tvOpenEditScanCode = rootView.findViewById(R.id.tv_open)
        tvEditScanCode = rootView.findViewById(R.id.tv_noble_desc)
        llProgress = rootView.findViewById(R.id.ll_noble_progress)
        tvLeftScore = rootView.findViewById(R.id.tv_noble_score)
        pbLevel = rootView.findViewById(R.id.pb_noble)
        // The first tap chooses the honor or noble action from the current flag.
        tvOpenEditScanCode?.setOnClickListener {
            if (action == null) {
                val honorService = ServiceLocator.getService(HomeFunApi::class.java)
                val showHonor = honorService?.isShowHonorGrade ?: false
                action = if (showHonor) Go2HonorAction.getAction()
                else NobleAction.getAction(true)
            }
            // Safe to unwrap because action was assigned just above if it was still null.
            invokeAction(action!!)
        }

        // When HomeFunApi is present, hides or shows the background and the card root according to
        // isShowOpenNobleEntry.
        checkOpenNobleView(rootView)

        // Tapping the card only starts login while logged out; it does nothing once logged in.
        rootView.findViewById<View>(R.id.rl_noble).setOnClickListener {
            if (!LoginManager.isLogin()) login()
        }

        // Shows the empty state at once for logged-out users, since no profile will arrive to
        // render.
        if (!LoginManager.isLogin())
            noNobleState()
    }

    /**
     * The action is recorded before the activity check, so it is still cleared in onDestroy even
     * if it never ran.
     */
    private fun invokeAction(action: Action) {
        actions.add(action)
        val activity = activity
        if (activity != null) {
            action.performAction(activity)
        }
    }

    fun onLoginSucceed(args: LoginSucceedEvent) {
        // Requests the profile again for the newly logged-in uid.
        initData()
    }

    /**
     * Resets the card to the empty state for the current mode.
     */
    fun onLogout(args: LogoutEvent) {
        Logger.debug(TAG, "onLogout")
        noNobleState()
    }
    /**
     * Sets the logged-out or no-level look for the active mode. Honor mode shows the placeholder
     * medal at 89x23 dp, not the 48x20 dp used for a loaded icon. Noble mode shows the crown and
     * privilege images. Both modes hide the progress row and anchor llInfo to the visible image;
     * addRule with the same verb replaces the earlier anchor.
     */
    private fun noNobleState() {
        val honorService = ServiceLocator.getService(HomeFunApi::class.java)
        val showHonor = honorService?.isShowHonorGrade ?: false

        if (showHonor) {
            ivLevelHonor?.visibility = View.GONE
            ivLevelName?.visibility = View.GONE
            ivLevelMedaH?.visibility = View.VISIBLE
            ivLevelMedaH?.setImageResource(R.drawable.ico_honor_level_medal)
            ivLevelMedaH?.layoutParams?.apply {
                width = DimensionHelper.dpToPx(89).toInt()
                height = DimensionHelper.dpToPx(23).toInt()
            }
            tvOpenEditScanCode?.text = getString(R.string.str_honor_open)
            llProgress?.visibility = View.GONE
            tvEditScanCode?.visibility = View.VISIBLE
            tvEditScanCode?.text = getString(R.string.str_honor_score)
            flBg?.setBackgroundResource(R.drawable.bg_honor_level)
            (llInfo?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                addRule(RelativeLayout.RIGHT_OF, R.id.iv_honor_level_medal)
                llInfo?.requestLayout()
            }
        } else {
            ivLevelMedaH?.visibility = View.GONE
            llProgress?.visibility = View.GONE
            flBg?.setBackgroundResource(R.drawable.ico_bg_noble_top)

            ivLevelHonor?.setImageResource(R.drawable.ico_noble_crown)
            ivLevelName?.setImageResource(R.drawable.ico_noble_privilege)
            ivLevelName?.visibility = View.VISIBLE

            tvOpenEditScanCode?.text = getString(R.string.str_noble_open)
            tvEditScanCode?.visibility = View.VISIBLE
            tvEditScanCode?.text = getString(R.string.str_noble_score)
            (llInfo?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                addRule(RelativeLayout.RIGHT_OF, R.id.iv_noble_name)
                llInfo?.requestLayout()
            }
        }
    }

    /**
     * Keeps the returned key for later removal; the callback only renders data whose uid matches
     * the logged-in user.
     */
    private fun registerHonorSingleBroadCast() {
        broadcastKey = SmartFlyper.getInstance()
            .create(HonorApi::class.java).honorChangeRefresh(object :
                ChangeNotice<HonorGradeInfo?>() {
                override fun onNext(honorGradeInfo: HonorGradeInfo?) {
                    Logger.debug(TAG, "honorChangeRefresh data: " + honorGradeInfo)
                    if (honorGradeInfo != null && honorGradeInfo.getUid() == LoginManager.getUid()) {
                        renderHonerUI(honorGradeInfo)
                    }
                }
            })
    }

    /**
     * Three cases. With a panel title, the two panel texts are shown in place of the progress row.
     * With result 0, the progress row is shown. In every other case nothing changes. At top level,
     * exp is curExp minus nextExp floored at 0, e.g. 15000 and 12000 give "30.0" with a full bar.
     * Otherwise, upgradeProgress 0.375 sets the bar to 37, and nextExp 12000 minus curExp 9550
     * shows "24.5".
     */
    private fun renderHonerUI(info: HonorGradeInfo) {
        if (info.hasPanelTitle()) {
            llProgress?.visibility = View.GONE
            tvEditScanCode?.visibility = View.VISIBLE
            tvEditScanCode?.text = info.getPanelText().toString() + "  " + info.getPanelText2()
        } else if (info.result == 0) {
            llProgress?.visibility = View.VISIBLE
            tvEditScanCode?.visibility = View.GONE
            if (info.isTopLevel()) {
                val exp = (info.getCurExp() - info.getNextExp()).coerceAtLeast(0)
                tvLeftScore?.text = "超出荣耀值" + format(exp)
                pbLevel?.visibility = View.VISIBLE
                pbLevel?.progress = 100
            } else {
                pbLevel?.progress = (info.upgradeProgress() * 100).toInt()
                val distance = info.getNextExp() - info.getCurExp()
                tvLeftScore?.text = "升级还需" + format(distance) + "荣耀值"
                pbLevel?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs the request on the IO scheduler and renders on the main thread. A response without data
     * is ignored, and errors are only logged. addDisposable ties the subscription to the fragment.
     */
    private fun reqHonorProgress() {
        addDisposable(
            HttpClient.getInstance().create(UrlConstants.HONOR_GRADE_URL, ZWFunApi::class.java)
                .getHonorGradeInfo(LoginManager.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Logger.debug(TAG, "reqHonorProgress receive " + response.getData()?.getLevel() + " ")
                    if (response.getData() != null) {
                        renderHonerUI(response.getData()!!)
                    }
                },
                    { error ->
                        Logger.error(TAG, "getHonorGradeInfo onError", error)
                    }
                )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun reqNobleProgress() {
        val s =
            ServiceLocator.getService(NavRestService::class.java)?.requestNoble(EcologyNobleChannel.DREAMER)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ it: SuperGodNobleBean ->
                    Logger.debug(TAG, "reqNobleProgress receive " + it.curNoble.nobleId + " ")
                    if (it.status == 0) {
                        llProgress?.visibility = View.VISIBLE
                        tvEditScanCode?.visibility = View.GONE
                        if (it.isTopLevel) {
                            tvLeftScore?.text =
                                IntParser.parseInt(it.curNoble.curOpen).toLong().toString() + "等级积分"
                            pbLevel?.visibility = View.GONE
                        } else {
                            pbLevel?.progress = (it.upgradeProgress() * 100.0).toInt()
                            tvLeftScore?.text = "距离" + it.nextNoble.nobleName + "还需" + it.upgradeScore()
                                .toLong() + "等级积分"

                            pbLevel?.visibility = View.VISIBLE
                        }
                    }
                }) {
                    Logger.error(TAG, "reqNobleProgress onError", it)
                }
        addDisposable(s)
    }

    /**
     * Without a HomeFunApi implementation, both views keep their XML visibility.
     */
    private fun checkOpenNobleView(rootView: View) {
        DartsApi.getDartsNullable(HomeFunApi::class.java)?.let {
            val isShowOpenNobleEntry = it.isShowOpenNobleEntry
            rootView.findViewById<View?>(R.id.fl_noble_bg)?.let { flNobleBg ->
                flNobleBg.visibleIf(isShowOpenNobleEntry)
            }
            rootView.findViewById<View?>(R.id.rl_noble)?.let { llNoble ->
                llNoble.visibleIf(isShowOpenNobleEntry)
            }
        }
    }

    companion object {
        const val TAG = "HonorLvFragment"
    }

    override fun onPause() {
        super.onPause()
        Logger.debug(TAG, "onPause =" + hashCode())
    }

    override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "onResume =" + hashCode())
    }

    /**
     * Removes the push registration here because its callback writes to views that no longer exist
     * after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterHonorSingleBroadCast()
    }
}
