/*
 * Shows the profile details for one user, found by a uid and optionally a serialized ZyUserInfo in
 * the fragment arguments. onViewCreated reads the arguments, binds views and subscribes to the
 * shared ProfileViewModel's update results. It then fills in the channel card, points and grade,
 * signature, constellation and IP area. onUpdateProfile later swaps in a new user and reruns most
 * of the same fillers, so each setter has to cope with being called more than once. The user and
 * uid fields are the state every setter reads, and isMe compares uid with the logged-in uid to
 * choose between own-profile and other-profile behaviour.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.noober.background.view.BLLinearLayout
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.Image.ImageManager
import com.yy.common.Image.ImageScaleUtil
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.util.BorderBackgroundBuilder
import com.yy.mobile.dreamer.util.GradientBorderDrawable
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.PluginLauncher
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.EditProfileViewModel
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.ProfileViewModel
import com.yy.mobile.plugin.dreamerhome.widget.UserGradeDrawer
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.FastClickUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.visibleIf
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.ClickThrottle
import com.yy.peiwan.util.DimensionHelper
import core.user.UserInfoApi
import core.user.bean.UserAreaInfo
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.flavor.HomeFunApi
import app.user.result.UpdateUserResult
import app.user.result.showHomeTag
import app.usertag.SetUserTagFinishArgs
import ui.helper.NetworkTips
import scroll.NestedScrollingListener
import navigation.RnCoreDelegate
import navigation.WebViewNavigator
import audit.AuditConfigProvider
import statistic.StatisticApi
import service.ServiceLocator
import kotlinx.coroutines.launch
import kotlin.math.floor

class AboutMeFragment : BaseMainFragment(), NestedScrollingListener, ProfileUpdateListener, TextCallback {
    /**
     * Target user id. It stays 0 until initData or onUpdateProfile sets it, and it is replaced by
     * the user's own uid whenever a user object is present.
     */
    private var uid: Long = 0
    /**
     * Current profile. When it is null, the setters below hide or blank their views instead of
     * filling them.
     */
    private var user: ZyUserInfo? = null
    private var nestedScrollEnable: Boolean = false
    /**
     * Makes report send its statistic at most once per fragment instance, even though
     * onUpdateProfile calls report again.
     */
    private var uploadClickMe = false
    /**
     * Set in initView and read by getIpArea. They are null if getIpArea somehow ran before
     * initView.
     */
    private var ip_text: TextView? = null
    private var ip_tip: ImageView? = null
    private var ip_contain: ViewGroup? = null
    private var viewModel: ProfileViewModel? = null
    private var userLevelViewUtil: UserGradeDrawer? = null
    private var contentContain: ViewGroup? = null
    private var isUpdateTag = false
    /**
     * Created lazily in onEventBind and kept across unbind/bind cycles, so the same proxy is
     * rebound each time.
     */
    private var eventProxy: EventBinder? = null
    private var hasInit: Boolean = true

    private fun getIpArea() {
        // The raw continuation is handed to the callback-style fetchUserIpArea, so its callback
        // resumes this coroutine with a possibly null UserAreaInfo. The coroutine runs in
        // lifecycleScope.
        lifecycleScope.launch {
            val result = suspendCoroutineUninterceptedOrReturn<UserAreaInfo?> { SmartFlyper.getInstance().create(UserInfoApi::class.java).fetchUserIpArea(uid, it) }
            result.also {
                Logger.d("TagFragment", "getIpArea $it")
                // 显示地区即显示IP查询按钮
                if (it?.data?.area != null && it?.data?.area?.isNotEmpty() == true) {
                    ip_contain?.setVisibility(View.VISIBLE)
                    // The area was checked as non-null above, so the !! only restates that check.
                    ip_text?.setText(it?.data!!.area.toString())
                    ip_tip?.setVisibility(View.VISIBLE)
                } else {
                    // A null result, null data or empty area hides the whole container, the tip
                    // icon included.
                    ip_contain?.setVisibility(View.GONE)
                }
            }
        }
    }

    private fun initCardView() {
    }

    private fun initData() {
        // A missing arguments bundle leaves uid at 0. If a USER argument is present below, its uid
        // overrides this one, so the user object wins when both are given.
        uid = arguments?.getLong("uid") ?: 0L
        val zyUser = arguments?.getSerializable("USER") as ZyUserInfo?
        if (zyUser != null) {
            this.user = zyUser
            uid = zyUser.uid
        }
    }

    private fun initGameCardViewModel() {
        // Scoped to the activity, so this fragment shares the instance with anything else in the
        // same activity. The observer is tied to viewLifecycleOwner, so this must run after the
        // view exists, and the observer is dropped when the view is destroyed.
        viewModel = ViewModelProvider(requireActivity(), RxAndroidViewModelFactory.apply(requireActivity().application)).
          get(ProfileViewModel::class.java).apply {
            getUpdateResult().observe(viewLifecycleOwner, object :Observer<UpdateUserResult>{
                override fun onChanged(result: UpdateUserResult?) {
                    if (result != null) {
                        Logger.i("TagFragment", "updateResult = $result")
                        // Results with updateItem 64 or 512 are only logged. Every other non-null
                        // result shows its message as a toast.
                        if (result.updateItem == 64 || result.updateItem == 512) {
                            return
                        }
                        Logger.w("TagFragment", "updateResult toast " + result.message)
                        this@AboutMeFragment.toast(result.message)
                    }
                }

            })
        }

    }

    private val isMe: Boolean
        get() {
            // Recomputed on every read, so it follows uid when onUpdateProfile changes it.
            return LoginManager.getUid() == uid
        }

    private fun makeChannelBg(): GradientBorderDrawable {
        // Two-stop fill at alpha 153/255 with a 1dp border whose stops use alpha 63 and 128;
        // orientation 0 is passed for both the fill and the border.
        return BorderBackgroundBuilder()
                .setCorner(DimensionHelper.dp2px(10))
                .setOrientation(0)
                .setBorder(DimensionHelper.dp2px(1))
                .setColors(intArrayOf(Color.argb(153, 255, 236, 209), Color.argb(153, 255, 216, 196)))
                .setBorderOrientation(0)
                .setBorderColors(intArrayOf(Color.argb(63, 250, 240, 220), Color.argb(128, 255, 232, 218)))
                .build()
    }

    private fun report() {
        // If onViewCreated had no user, nothing is sent there, and the first onUpdateProfile sends
        // the event instead. is_ownr_user is "1" only when the viewed uid is the logged-in one.
        if (user != null && !uploadClickMe) {
            ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic(
                "10410",
                "0045",
                mapOf(
                    "trgt_uid" to uid.toString(),
                    "is_ownr_user" to if (isMe) "1" else "0"
                )
            )
            uploadClickMe = true
        }
    }

    private fun setConstellation() {
        // A null or empty constellation hides the row. The views are looked up on every call, so
        // repeated calls just toggle visibility and text.
        if (user?.constellation.isNullOrEmpty()) {
            findView(R.id.ll_constellation)?.visibility = View.GONE
        } else {
            findView(R.id.ll_constellation)?.visibility = View.VISIBLE
            (findView(R.id.tv_constellation) as TextView?)?.let {
                it.text = user?.constellation ?: ""
            }
        }
    }

    private fun setInfo() {
        if (user != null) {
            val tv_info_point = view?.findViewById<TextView>(R.id.tv_info_point)
            // Points are jifen divided by 60 and floored. For example, jifen 150 gives 2.5, which
            // is shown as 2.
            tv_info_point?.text = floor(user!!.jifen / 60f).toInt().toString()
        } else {
            view?.findViewById<TextView>(R.id.tv_info_point)?.text = ""
        }
        user?.let {

            // The grade drawer is created on first use and reused. It receives the same floored
            // point value shown in the text.
            if (userLevelViewUtil == null) {
                userLevelViewUtil = UserGradeDrawer()
            }
            val point = floor(it.jifen / 60f).toInt()
            userLevelViewUtil!!.getGradeBitmap(point, true)
            // If the city view is missing, the rest of this block is skipped.
            val tvCity = view?.findViewById<TextView>(R.id.tv_info_city) ?: return

            tvCity.showHomeTag(it, view?.findViewById<View>(R.id.ll_city))
        }
    }

    private fun setPhoto() {

    }

    private fun setSign() {
        val sign = user?.sign ?: ""
        view?.findViewById<LinearLayout>(R.id.tag_sign_container)?.let { container ->
            container.visibleIf(
                DartsApi.getDartsNullable(HomeFunApi::class.java)?.isSupportPersonalSignature == true && sign.isNotEmpty()
            )
        }
        view?.findViewById<TextView>(R.id.tv_tag_sign)?.let { textView ->
            val colorSecondary = if (StringUtils2.isNotEmpty((user?.sign))) {
                R.color._50p_cffffff
            } else {
                R.color._25p_cffffff
            }
            textView.setTextColor(resources.getColor(colorSecondary))
        }
        view?.findViewById<TextView>(R.id.tv_tag_sign)?.let { textView ->
            textView.text = sign
        }

    }

    // 跨端频道
    private var channelView: View? = null
    private fun setUserInChannel() {
        // Inflated once per view and inserted at index 0 of contentContain. Later calls from
        // onUpdateProfile reuse it, so no duplicate card is added.
        if (channelView == null || channelView?.parent !== contentContain) {
            channelView = LayoutInflater.from(contentContain?.context).inflate(
                R.layout.view_user_channel,
                contentContain,
                false
            )
            contentContain?.addView(channelView, 0)

        }
        // Background and title are applied on every call, before the no-channel check, so even a
        // hidden card has them set.
        channelView?.findViewById<View>(R.id.channel_contain)?.background = makeChannelBg()
        channelView?.findViewById<TextView>(androidx.constraintlayout.widget.R.id.title)?.let { textView ->
            textView.text = "YY频道"
        }
        val ivAvatar = channelView?.findViewById<ImageView>(R.id.iv_channel_avatar)
        val llChannelNickId = channelView?.findViewById<View>(R.id.ll_channel_nick_id)
        // With no baseChannelInfo, the card stays in the layout but is hidden, and no click
        // listeners are set on this pass.
        if (user?.baseChannelInfo == null) {
            channelView?.visibility = View.GONE
            return
        }
        val llChannelNum = channelView?.findViewById<View>(R.id.ll_channel_num)
        val tvChannelNick = channelView?.findViewById<TextView>(R.id.tv_channel_nick)
        val tvChannelId = channelView?.findViewById<TextView>(R.id.tv_channel_id)
        val tvChannelNum = channelView?.findViewById<TextView>(R.id.tv_channel_num)
        // Throttled to one click per second. The own profile opens the user's own channel list,
        // and other profiles open that uid's list, each as an RN page or a web page.
        llChannelNum?.setOnClickListener {
            if (ClickThrottle.isThrottleClick(1000L)) {
                return@setOnClickListener
            }
            ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("10404", "0001")
            if (isMe) {
                // The switch is read at click time, not when the listener is attached.
                val rnEnabled = ServiceLocator.getService(AuditConfigProvider::class.java).zwSwitchConfig.isUseRNYYChannelPage
                if (rnEnabled) {
                    activity?.let {
                        ServiceLocator.getService(RnCoreDelegate::class.java).startMyYYChannelActivity(
                            it
                        )
                    }
                } else {
                    ServiceLocator.getService(WebViewNavigator::class.java).toMyChannelList(activity, 0)
                }
                return@setOnClickListener
            }
            val rnEnabled = ServiceLocator.getService(AuditConfigProvider::class.java).zwSwitchConfig.isUseRNYYChannelPage
            if (rnEnabled) {
                activity?.let {
                    ServiceLocator.getService(RnCoreDelegate::class.java).startOtherYYChannelActivity(
                        it, Bundle().apply {
                            putLong("uid", uid)
                        }
                    )
                }
            } else {
                ServiceLocator.getService(WebViewNavigator::class.java).toChannelList(activity, uid)
            }
        }

        channelView?.visibility = View.VISIBLE
        channelView?.findViewById<View>(R.id.tv_channel_no_channel)?.visibility = View.GONE
        ivAvatar?.visibility = View.VISIBLE
        llChannelNickId?.visibility = View.VISIBLE

        // set icon
        ImageManager.instance().loadImage(
            user?.baseChannelInfo?.logo,
            ivAvatar,
            null,
            ImageScaleUtil.fromScaleType(ivAvatar?.scaleType),
            R.drawable.icon_channel_default_avatar,
            0
        )

        // set nick
        tvChannelNick?.let {
            it.text = user?.baseChannelInfo?.name
        }
        // set asid
        tvChannelId?.run {
            // A null asid renders as "ID:" with nothing after it.
            text = "ID:${user?.baseChannelInfo?.asid ?: ""}"
        }
        // set channelNum
        tvChannelNum?.run {
            text = "${user?.channelNum}个频道"
        }
        channelView?.findViewById<View>(R.id.channel_contain)
            ?.let {
                // Debounced at 500 ms, and blocked with a network toast when offline. Navigation
                // happens only inside the callback of the Channel plugin request.
                it.setOnClickListener { v ->
                    if (FastClickUtil.isFastClick(500L)) {
                        return@setOnClickListener
                    }
                    if (!NetworkUtils.isNetworkAvailable(v.context)) {
                        NetworkTips.showNetworkToast()
                        return@setOnClickListener
                    }
                    DartsApi.getDartsNullable(StatisticApi::class.java)?.sendEventStatistic("60137605", "n2212")
                    PluginLauncher.requestPlugin(
                        DreamerPlugin.Channel,
                        v.context
                    ) {
                        // user is read again when the plugin callback runs, so a profile update in
                        // between changes the target. A missing topSid or subSid is sent as 0.
                        user?.baseChannelInfo?.let { channelInfo ->
                            DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)?.apply {
                                toChannel(
                                    this@AboutMeFragment.context,
                                    channelInfo.topSid ?: 0L,
                                    channelInfo.subSid ?: 0L,
                                    "0", Bundle(), "70")
                            }
                        }
                    }
                }
            }
    }

    private fun initView(rootView: View) {
        // Must run before setUserInChannel and getIpArea, which rely on contentContain and the
        // ip_* views set here.
        contentContain = rootView.findViewById<ViewGroup>(R.id.content_contain)
        view?.findViewById<BLLinearLayout>(R.id.ll_aboutme_quicking)?.visibility = View.GONE
        // This listener targets ll_channel_num in the fragment layout itself. The channel card's
        // own ll_channel_num gets its separate listener in setUserInChannel.
        view?.findViewById<LinearLayout>(R.id.ll_channel_num)?.setOnClickListener {
            if (ClickThrottle.isThrottleClick(1000L)) {
                return@setOnClickListener
            }
            ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("10404", "0001")
            if (isMe) {
                ServiceLocator.getService(WebViewNavigator::class.java).toMyChannelList(activity, 0)
            } else {
                ServiceLocator.getService(WebViewNavigator::class.java).toChannelList(activity, uid)
            }
        }
        Logger.i("TagFragment", "zy initView add_tag_des.setOnClickListener ")

        initCardView()
        initPhotoView()
        if (!isMe)
            // Only other users' profiles get 70dp of bottom padding.
            rootView.setPadding(0, 0, 0, DimensionHelper.dp2px(70).toInt())
        ip_text = rootView.findViewById<TextView>(R.id.tv_info_ip)
        ip_tip = rootView.findViewById<ImageView>(R.id.iv_ip_tip)?.apply {
            setOnClickListener {
                // The tip icon opens a single-button dialog showing the IP explanation string.
                getDialogManager().showOkDialog("", resources.getString(R.string.str_ip_tips), false, "知道了", null)
            }
        }
        ip_contain = rootView.findViewById<ViewGroup>(R.id.ip_container)
    }

    private fun initPhotoView() {

    }

    override fun onGetText(text: String, tag: String?) {
        Logger.i("TagFragment", "onGetText: text-> $text ,  tag->$tag")
        // Only the key_action_sign tag is handled. The trimmed text updates the local user and
        // goes through an EditProfileViewModel scoped to this fragment, unlike the activity-scoped
        // ProfileViewModel. The sign views are not refreshed here.
        if ("key_action_sign" == tag) {
            user?.sign = text.trim()
            ViewModelProvider(
                    this,
                    RxAndroidViewModelFactory.apply(requireActivity().application)
            ).get(EditProfileViewModel::class.java).updateSignature(text.trim())

        }

    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The proxy is kept after unbinding, so a later onEventBind reuses it.
        eventProxy?.unBindEvent()
    }

    override fun onEventBind() {
        super.onEventBind()
        if (null == eventProxy) {
            eventProxy = AboutMeEventProxy()
        }
        eventProxy!!.bindEvent(this)
    }

    fun onSetUserTagFinishArgs(args: SetUserTagFinishArgs) {
        // Only resets the flag. No view changes in response.
        isUpdateTag = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_about_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. initData sets uid and user before initView reads isMe, and initView
        // sets contentContain and the IP views before setUserInChannel and getIpArea use them.
        // report follows setInfo, so it already sees any user from the arguments.
        initData()
        initView(view)
        initGameCardViewModel()
        setUserInChannel()
        setInfo()
        setSign()
        report()
        getIpArea()
        setConstellation()
    }

    override fun onNestedScrollingEnabled(enable: Boolean) {
        nestedScrollEnable = enable
        // Written back into arguments as well, so a recreated fragment reads the latest value.
        arguments?.putBoolean("nested_scroll_enable", enable)
    }

    override fun onUpdateProfile(user: ZyUserInfo) {
        Logger.d("TagFragment", "->onUpdateProfile " + user.interest)
        this.user = user
        report()
        // Stored in arguments so a recreated fragment's initData picks up the newest user rather
        // than the one passed to newInstance. The IP area is not fetched again on update.
        arguments?.putSerializable("USER", this.user)
        // uid now follows the new user, which also changes isMe and the targets of the channel
        // click handlers.
        uid = this.user!!.uid
        setPhoto()
        setUserInChannel()
        setInfo()
        setSign()
        setConstellation()
    }

    companion object {
        /**
         * Uses the same uid, USER and nested_scroll_enable keys that initData and
         * onNestedScrollingEnabled read. user may be null, in which case only the uid identifies
         * the profile until onUpdateProfile supplies one.
         */
        fun newInstance(
                uid: Long,
                user: ZyUserInfo?,
                nestedScrollEnabled: Boolean
        ): AboutMeFragment {
            val fragment = AboutMeFragment()
            val bundle = Bundle()
            bundle.putLong("uid", uid)
            bundle.putSerializable("USER", user)
            bundle.putBoolean("nested_scroll_enable", nestedScrollEnabled)
            fragment.arguments = bundle
            return fragment
        }
    }
}
