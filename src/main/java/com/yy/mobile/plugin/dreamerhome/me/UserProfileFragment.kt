/*
 * Shows a user's profile header: avatar, nick, gender, constellation and online tags, ID, medal,
 * voice, login area, and follow and fan counts. onCreateView caches the view references, and
 * onViewCreated then runs a fixed sequence. It reads the arguments to get the uid, wires the count
 * clicks, shows the guide on one's own profile, and finally registers ProfileViewModel observers
 * before starting requests. Each user info that arrives is pushed into the views and handed to a
 * host activity or parent fragment that implements ProfileUpdateListener. It then triggers the
 * decoration query and a cached location start. onResume re-requests the base info, so the header
 * refreshes every time the fragment comes back.
 */
package com.yy.mobile.plugin.dreamerhome.me

import location.LocationManagerKey
import navigation.WebViewNavigator
import service.ServiceLocator
import statistic.StatisticApi
import app.user.result.getIdString
import app.user.result.showConstellationTag
import app.user.result.showGenderBirthTag
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivavik.fast.transition.FastRoundedItem
import com.mivavik.fast.transition.FastTransitionViewManager
import com.mivavik.fast.transition.__6
import com.mivavik.fast.transition.item.rounded.FastRoundedValue
import com.mivavik.fast.transition.item.system.FastSystemTransitionItem
import com.mivavik.fast.transition.item.system.FastSystemTransitionType
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.medalconfig.bean.SceneIdType
import com.yy.mobile.dreamer.medalconfig.view.MedalView
import com.yy.mobile.lifecycle.LifecycleViewModels
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.me.action.Go2FansAction
import com.yy.mobile.plugin.dreamerhome.me.action.Go2FocusAction
import com.yy.mobile.plugin.dreamerhome.me.action.MyFansAction
import com.yy.mobile.plugin.dreamerhome.me.action.MyFocusAction
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.EditProfileViewModel
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.ProfileViewModel
import com.yy.mobile.plugin.dreamerhome.me.widget.UserVoiceView
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ClipboardUtil
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragmentWithScope
import com.yy.peiwan.util.DreamerGuideManager
import com.yy.peiwan.util.ViewClicks
import com.yy.peiwan.widget.ZWAvatarView
import com.garvato.core.CoreManager
import java.util.Locale

/**
 * Serves as the click listener for the ID and avatar views, and as the TextCallback whose text
 * becomes the new signature.
 */
class UserProfileFragment : BaseMainFragmentWithScope(),
    View.OnClickListener, TextCallback {

    /**
     * View references are filled in onCreateView, except the follow and fan counts, which are
     * filled in initView; they stay nullable so every use goes through safe calls.
     */
    private var rootView: View? = null
    private var avatarView: ZWAvatarView? = null
    private var nickView: TextView? = null
    private var genderTagView: TextView? = null
    private var locationLayout: View? = null
    private var locationView: TextView? = null
    private var constellationTagView: TextView? = null
    private var homeTagView: TextView? = null
    private var idView: TextView? = null
    private var followCountView: TextView? = null
    private var fansCountView: TextView? = null
    private var medalView: MedalView? = null

    /**
     * Holds the user shown last, taken from the "user" argument or the user info observer;
     * onAvatarClick reads the avatar URL from it.
     */
    private var userInfo: ZyUserInfo? = null
    /**
     * Identifies the profile being shown and defaults to 0; isMe compares it with the logged-in id
     * to choose between own-profile and other-profile behaviour.
     */
    private var uid: Long = 0

    private lateinit var profileViewModel: ProfileViewModel

    private lateinit var editProfileViewModel: EditProfileViewModel

    private var voiceView: UserVoiceView? = null
    /**
     * Kept so that applyUserInfo can restore the marquee state after the nick text is replaced.
     */
    private var marqueeEnabled: Boolean = true

    /**
     * Written as an extension so bare names such as avatar and nick read from the user info;
     * called from the user info observer, and directly from initViewModel when the user came in
     * the arguments.
     */
    private fun ZyUserInfo.applyUserInfo() {
        avatarView?.setAvatar(avatar)
        nickView?.text = nick
        genderTagView?.showGenderBirthTag(this)
        constellationTagView?.showConstellationTag(this)
        idView?.text = getIdString()
        // Stores the yyno as the tag, and onClick copies that tag rather than the displayed text.
        idView?.tag = yyno.toString()
        // The fragment's own view is qualified here and looked up on each call; the online status
        // row is shown only when onlineStatus is 0.
        this@UserProfileFragment.view?.findViewById<View>(R.id.ll_online_status)?.visibility =
            if (onlineStatus == 0)
                View.VISIBLE else View.GONE

        val medalData = userMedal
        val medal = medalView

        // The medal is bound only when useNewMedal is 1 and both the medal data and the view
        // exist; bindMedal's boolean result decides visibility.
        val medalResult =
            if (useNewMedal == 1
                &&
                medalData != null
                &&
                medal != null)

                medal.bindMedal(
                    SceneIdType.UserInfoPage,
                    medalData,
                    uid = uid
                ) else false

        // On failure the medal view's visibility is left as it was, not hidden, and only a warning
        // is logged.
        if (medalResult) {
            medalView?.visibility = View.VISIBLE
        } else {
            Logger.warn("UserProfileFragment", "setMedalData failed")
        }

        showMarqueeNick(marqueeEnabled)
        voiceView?.updateUserInfo(this)
    }

    /**
     * Formats a count compactly with one decimal, rounded half to even via rint. Negatives become
     * "0", and 999 stays "999". For 1234, 1234*10/1000 = 12.34, which rounds to 12 and gives
     * "1.2k". For 12345, 12345*10/10000 = 12.345, which rounds to 12 and gives "1.2w".
     */
    private fun formatPsu(psu: Int): String {
        if (psu < 0) {
            return "0"
        }
        if (psu < 1000) {
            return psu.toString()
        }
        val unit: String
        val standard: Int
        when {
            psu < 10000 -> {
                unit = "k"
                standard = 1000
            }
            // From 9999500 upward the rounding would produce "1000.0w", so the output is capped at
            // "999.9w".
            psu >= 9999500 -> return "999.9w"
            else -> {
                unit = "w"
                standard = 10000
            }
        }
        val fmt = Math.rint((psu.toFloat() * 10 / standard).toDouble()) / 10
        // A fixed locale keeps the decimal format independent of the device locale.
        return String.format(Locale.CHINESE, "%.1f%s", fmt, unit)
    }

    /**
     * The "user" argument must hold a ZyUserInfo or be absent, because the cast throws for any
     * other type. The uid argument is read afterwards, so it decides the final uid.
     */
    private fun initArgumentData() {
        arguments?.getSerializable("user")?.let {
            it as ZyUserInfo?
        }.also {
            if (it == null) {
                Logger.debug("UserProfileFragment", "initData user null")
            } else {
                userInfo = it
                uid = it.uid
            }
        }

        arguments?.getLong("uid")?.let {
            uid = it
        }
    }

    /**
     * Relies on initArgumentData having run, because isMe depends on uid; requireActivity means
     * this is only valid while the fragment is attached.
     */
    private fun initData() {
        Logger.debugFormat("UserProfileFragment", "initData isMe %s", isMe())

        if (isMe()) {
            DreamerGuideManager.showGuide(requireActivity())
        }
    }

    /**
     * Both the count numbers and their labels open the same lists, and each click subscription is
     * bound to the fragment lifecycle.
     */
    private fun initView(view: View) {
        followCountView = view.findViewById(R.id.tv_follow_count)

        val followView = view.findViewById<View>(R.id.tv_follow)
        val fansView = view.findViewById<View>(R.id.tv_fans)
        fansCountView = view.findViewById(R.id.tv_fans_count)

        followCountView?.let { ViewClicks.clicks(it) }?.subscribe(::openFollowList).bindToLifecycle()
        followView?.let { ViewClicks.clicks(it) }?.subscribe(::openFollowList).bindToLifecycle()
        fansView?.let { ViewClicks.clicks(it) }?.subscribe(::openFansList).bindToLifecycle()
        fansCountView?.let { ViewClicks.clicks(it) }?.subscribe(::openFansList).bindToLifecycle()
    }

    /**
     * The Unit parameter only matches the click stream. The user's own profile opens their own
     * list, and any other uid opens that user's list.
     */
    private fun openFollowList(ignored: Unit) {
        val action = if (isMe())
            MyFocusAction.createAction()
        else
            Go2FocusAction.getAction(uid)

        action.performAction(requireContext())
    }

    private fun openFansList(ignored: Unit) {
        val action = if (isMe())
            MyFansAction.create()
        else
            Go2FansAction.getAction(uid)

        action.performAction(requireContext())
    }

    /**
     * Observers are registered before any request is made, so the first results are not missed. A
     * user passed in the arguments is shown at once without a base-info request.
     */
    private fun initViewModel() {
        profileViewModel = LifecycleViewModels.of(this).get(ProfileViewModel::class.java)
        editProfileViewModel = LifecycleViewModels.of(this).get(EditProfileViewModel::class.java)

        profileViewModel.getUpdateResult().observe(viewLifecycleOwner) { handleResult ->
            if (handleResult != null) {
                toast(handleResult.message)
                if (handleResult.isSuccess()) {
                    // Only a successful update with item 32 sends the statistics event; every
                    // result with a message shows a toast.
                    if (handleResult.updateItem == 32) {
                        CoreManager.getCore(StatisticApi::class.java)!!
                            .sendEventStatistic("10410", "0013") //埋点
                    }
                }
            }
        }

        // A null user shows an error toast and returns early, skipping the decoration query and
        // the location start.
        profileViewModel.getUserInfo().observe(viewLifecycleOwner) {
            if (it != null) {
                userInfo = it
                it.applyUserInfo()

                val act = activity

                if (act is ProfileUpdateListener) {
                    act.onUpdateProfile(it)
                }

                val parent = parentFragment

                if (parent is ProfileUpdateListener) {
                    parent.onUpdateProfile(it)
                }
            } else {
                toast(R.string.txt_unknow_error)
                return@observe
            }

            // Re-queried on every user update; the result arrives through the getDecorateData
            // observer below.
            profileViewModel.queryUserDecorate()

            val locationItem: LocationManagerKey =
                ServiceLocator.get(LocationManagerKey::class.java)

            locationItem.startLocationFromCache()
        }

        profileViewModel.getDecorateData().observe(viewLifecycleOwner) {
            Logger.debug("UserProfileFragment", "->addDecorateData -> $it")

            view?.findViewById<ZWAvatarView>(R.id.zw_iv_user_headView)?.setDecoration(it?.url, it?.svgaUrl)
        }

        // The location row is hidden when the area is null or blank.
        profileViewModel.getLoginArea().observe(viewLifecycleOwner) {
            Logger.debug("UserProfileFragment", "->getUserLoginArea -> $it")
            if (it?.area.isNullOrBlank()) {
                locationLayout?.visibility = View.GONE
            } else {
                locationLayout?.visibility = View.VISIBLE
                locationView?.text = it?.area
            }
        }

        if (userInfo != null) {
            userInfo!!.applyUserInfo()
        } else {
            profileViewModel.requestBaseInfo(uid)
        }

        profileViewModel.getUserLoginArea(uid)

        // Only the user's own profile keeps watching for changes to its own info.
        if (isMe()) {
            profileViewModel.watchMyUserInfo()
        }

        // Results for a different uid are ignored, so the counts always belong to the profile
        // shown.
        profileViewModel.getFollowResult().observe(viewLifecycleOwner) {
            if (it.data.uid == uid) {
                followCountView?.text = formatPsu(it.data.attentionCount)
                fansCountView?.text = formatPsu(it.data.fansCount)
            }
        }

        profileViewModel.queryUserFocus(uid, true)
    }

    private fun isMe(): Boolean {
        return LoginManager.getUserId() == uid
    }

    /**
     * An empty avatar URL is replaced by a default image, while a null URL, a detached fragment or
     * a missing image view does nothing. The transition rounds the image by half its width and
     * animates the image transform into the photo viewer.
     */
    private fun onAvatarClick() {
        var url = userInfo?.avatar
        if (url?.isEmpty() == true) url = "https://static.example/default_avatar.png"
        val act = activity
        if (url != null && act != null && avatarView?.avatarImageView != null) {

            (activity?.supportFragmentManager?.findFragmentById(R.id.rl_container) as UserInfoFragment?)?.apply {
                curFastTransitionViewManager = null
            }

            val fastTransitionViewManager = FastTransitionViewManager()
            fastTransitionViewManager.__1(
                __6.__4(),
                avatarView!!.avatarImageView!!,
                *arrayOf(
                    FastRoundedItem(FastRoundedValue(avatarView!!.avatarImageView!!.width / 2)),
                    FastSystemTransitionItem(FastSystemTransitionType.ChangeImageTransform),
                )
            )

            ServiceLocator.get(WebViewNavigator::class.java)
                .toPhotoDisplayWithActTransition(
                    act,
                    url,
                    fastTransitionViewManager
                )
        }
    }

     /**
      * A marquee only scrolls while the TextView has focus, so focus is requested or cleared to
      * match the chosen mode.
      */
     fun showMarqueeNick(marqueeEnable: Boolean) {
        marqueeEnabled = marqueeEnable
        nickView?.ellipsize = (if (marqueeEnable) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END)
        if (marqueeEnable) {
            nickView?.requestFocus()
        } else {
            nickView?.clearFocus()
        }
    }

    /**
     * Avatar taps go through postClickTask rather than opening the viewer directly.
     */
    override fun onClick(v: View) {
        when {
            v == idView -> {
                toast("ID已复制")
                // Copies the yyno stored in the tag, or an empty string when no tag has been set
                // yet.
                ClipboardUtil.copy(mContext, "YY", v.tag?.toString() ?: "")
            }
            v == avatarView -> {
                PluginDispatcher.getInstance().postClickTask {
                    onAvatarClick()
                }
            }
            else -> Logger.debug("UserProfileFragment", "onClick empty")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The home tag and the praise views are hidden unconditionally.
        val view = inflater.inflate(R.layout.fragment_user_profile, container, false)
        rootView = view
        avatarView = view.findViewById<ZWAvatarView?>(R.id.zw_iv_user_headView)?.apply {
            setOnClickListener(this@UserProfileFragment)
        }

        voiceView = view.findViewById(R.id.user_voice_view)
        nickView = view.findViewById(R.id.tv_nick)
        genderTagView = view.findViewById(R.id.gender_tag)
        locationLayout = view.findViewById(R.id.ll_profile_location)
        locationView = view.findViewById(R.id.tv_profile_location)
        constellationTagView = view.findViewById(R.id.constellation_tag)
        homeTagView = view.findViewById(R.id.home_tag)
        homeTagView?.visibility = View.GONE
        medalView = view.findViewById(R.id.medal_view)
        idView = view.findViewById(R.id.tv_id)
        idView?.setOnClickListener(this)
        view.findViewById<View>(R.id.tv_praise)?.visibility = View.GONE
        view.findViewById<View>(R.id.tv_praise_count)?.visibility = View.GONE

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The tag is ignored; the trimmed text is always sent as a signature update.
     */
    override fun onGetText(text: String, curTag: String?) {
        editProfileViewModel.updateSignature(text.trim())
    }

    /**
     * Setting the nick as selected keeps the marquee running after resume. Base info is
     * re-requested on each resume, which relies on initViewModel having created profileViewModel
     * in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        nickView?.requestFocus()
        nickView?.isSelected = true
        profileViewModel.requestBaseInfo(uid)
    }

    /**
     * The order matters: the arguments set uid before isMe and the view model requests use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgumentData()
        initView(view)
        initData()
        initViewModel()
    }

    companion object {
        /**
         * Passes only the uid, so userInfo starts as null and initViewModel requests the base
         * info.
         */
        fun newInstance(uid: Long): UserProfileFragment {
            val fragment = UserProfileFragment()
            val bundle = Bundle()
            bundle.putLong("uid", uid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
