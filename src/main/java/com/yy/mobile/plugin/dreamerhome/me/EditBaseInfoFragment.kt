/*
 * Shows and edits the signed-in user's profile basics: avatar, nickname, gender, birthday,
 * hometown, voice intro, signature and interests. An activity-scoped EditProfileViewModel is the
 * data source; its userInfo LiveData drives applyUserInfo and its updateResult LiveData closes the
 * loading dialog, shows toasts and sends success statistics. Taps open pickers or dialogs whose
 * results flow back through onGetText, onSelectCity, onActivityResult or the public event methods,
 * and each of those writes the view optimistically and then calls the matching view model update.
 * Bus events bound through EditBaseInfoEventProxy also refresh the nickname modify count,
 * interests and audio state. Avatar files are handed to coroutines on a main-thread scope that is
 * cleared when the view is destroyed.
 */
package com.yy.mobile.plugin.dreamerhome.me

import app.picker.OnSelectCityListener
import lanlevia.InfoModByBizEvent
import app.lanlevia.UserLanleViaResult
import app.flavor.FlavorFuncApi
import app.flavor.HomeFunApi
import userinfo.getBirthdayString
import app.user.result.getGenderString
import app.user.result.getSignature
import app.user.result.showHometown
import dialog.BaseDialogManager
import prefs.PreferenceHelper
import usercache.UserInfoCacheApi
import media.MediaPlayChangeArgs
import photo.PhotoSelectedEvent
import statistic.StatisticApi
import service.ServiceLocator
import navigation.WebViewNavigator
import constants.UrlConstants
import audit.AuditConfigProvider
import sensitiveword.SensitiveWordApi
import clip.ClipPathEvent

import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUpdatedEvent
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.UserInfoUserInterestsEvent
import com.yy.mobile.plugin.dreamerhome.me.widget.openUploadUserVoiceWeb

import com.yy.peiwan.util.DateFormatUtil
import com.yy.peiwan.util.DialogLauncher
import com.yy.peiwan.util.ColorUtils
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import com.yy.peiwan.baseui.widget.dialog.DialogItem
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.baseui.BaseMainFragment

import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.dreamerhome.me.tag.TagPopupComponent
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.EditProfileViewModel
import com.yy.mobile.plugin.dreamerhome.widget.citypicker.CityPickerDialog
import com.yy.mobile.plugin.dreamerhome.widget.pickerview.TimePickerDialog
import com.yy.mobile.plugin.dreamerhome.widget.pickerview.data.Type
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.utils.AudioPlayer
import com.yy.mobile.util.SupportActivityUtil
import com.yy.mobile.util.MediaFileUtil
import com.yy.mobile.util.visibleIf
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.provincecity.City
import com.yy.mobile.util.provincecity.Province
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.core.user.bean.UserInterestEntity
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.common.Image.ImageManager
import com.yy.dreamer.webview.jsapimodule.uimethods.UserInfoUiMethod
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.garvato.core.CoreManager
import core.user.UserInfoApi

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.jvm.internal.Ref
import kotlin.math.ceil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Dreamer 编辑资料 基本信息界面（昵称、生日、头像、性别、家乡、声音）
 */
class EditBaseInfoFragment : BaseMainFragment(), TextCallback, OnSelectCityListener {
    companion object {
        //想要做的更改的标志，用来自动处理相关的动作
        private const val INIT_ACTIONS_UPDATE_AUDIO = 0x0003
        /**
         * Passed to updateGender by the gender picker; male is 1 and female is 0.
         */
        private const val GENDER_MALE = 1
        private const val GENDER_FEMALE = 0
        /**
         * Preference flag that records that the first-photo tip dialog has already been shown.
         */
        private const val KEY_HAS_SHOW_TAKE_PHOTO_TIPS = "key_has_show_take_photo_tips"
        /**
         * Request codes passed to takePhoto; onActivityResult accepts a cropped avatar only for
         * one of these two codes.
         */
        private const val REQUEST_CODE_PORTRAIT_FILE_OF_GALLERY = 2010
        private const val REQUEST_CODE_PORTRAIT_FILE_OF_CAMERA = 2011
    }

    /**
     * Assigned at the end of initViewModel, so it is null before onViewCreated; every use goes
     * through ?. and simply does nothing in that window.
     */
    private var mViewModel: EditProfileViewModel? = null
    /**
     * Created lazily on the first bind and then reused, so repeated bind and unbind cycles share
     * one proxy.
     */
    private var eventBinder: EventBinder? = null

    /**
     * Read from the hosting activity's intent extra "init_actions" in onViewCreated; 0 when
     * absent.
     */
    private var initActions: Int = 0

    private var avatarImage: ImageView? = null
    private var avatarAuditingText: TextView? = null
    private var avatarContainer: View? = null
    private var nickText: TextView? = null
    private var nickAuditingText: TextView? = null
    private var nickAuditingCountText: TextView? = null
    private var nickAuditingIcon: ImageView? = null
    private var nickContainer: View? = null
    private var genderText: TextView? = null
    private var genderContainer: View? = null
    private var birthdayText: TextView? = null
    private var birthdayContainer: View? = null
    private var homeText: TextView? = null
    private var homeContainer: View? = null
    private var audioSvga: SVGAImageView? = null
    private var audioLayout: LinearLayout? = null
    private var audioText: TextView? = null
    private var audioTimeText: TextView? = null
    private var audioContainer: View? = null
    private var interestText: TextView? = null
    private var interestContainer: View? = null
    private var signatureText: TextView? = null
    private var signAuditingText: TextView? = null
    private var signatureContainer: View? = null


    /**
     * Latest nickname modify-count result. While it reports a nickname under audit, applyUserInfo
     * shows that pending nickname instead of user.nick.
     */
    private var nickModifyState: UserLanleViaResult? = null

    /**
     * True until the first non-null user info arrives; it makes initArgs run only once per view
     * instance.
     */
    private var firstInfoPending = true
    /**
     * Path of the voice intro last tapped. onMediaPlayChangeEventArgs compares incoming events
     * with it, and onDestroyView passes it to pauseAudio.
     */
    private var audioPath: String = ""

    /**
     * Children are cancelled in onDestroyView but the scope's own job is not, so a recreated view
     * can still launch on it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * 查看本地的用户属性，补全用户信息到界面中来
     */
    private fun applyUserInfo(user: ZyUserInfo) {
        // Refreshes every field from one user snapshot; it runs on each userInfo emission and
        // again on UserInfoUpdatedEvent when the nickname limit feature is on.
        ImageManager.getInstance().loadImage(user.avatar, avatarImage, R.drawable.icon_default_avatar)
        avatarAuditingText?.visibleIf(user.isAvatarAuditing)

        // A stored modify-count result that reports an auditing nickname wins. In that case the
        // pending nickname is shown and the auditing label's visibility is left as
        // applyUserModifyCount set it. Otherwise, and when no result is stored, the label follows
        // user.isNickAuditing.
        nickModifyState?.apply {
            if (getNickIsAuditing()) {
                nickText?.text = getAuditingNick()
            } else {
                if (user.isNickAuditing) {
                    nickText?.text = user.nick
                    nickAuditingText?.visibility = View.VISIBLE
                } else {
                    nickText?.text = user.nick
                    nickAuditingText?.visibility = View.GONE
                }
            }
        } ?: kotlin.run {
            if (user.isNickAuditing) {
                nickText?.text = user.nick
                nickAuditingText?.visibility = View.VISIBLE
            } else {
                nickText?.text = user.nick
                nickAuditingText?.visibility = View.GONE
            }
        }

        genderText?.text = user.getGenderString()
        birthdayText?.text = user.getBirthdayString()
        signAuditingText?.visibleIf(user.isSignAuditing)
        signatureText?.text = getSignature(user.sign)
        homeText?.let {
            it.showHometown(user)
        }

        // Voice intro has three states: under audit, none recorded, or playable. Only the playable
        // state shows the play row and sets its click listener.
        if (user.isAudioAuditing) {
            audioLayout?.visibility = View.GONE
            audioText?.apply {
                visibility = View.VISIBLE
                text = "审核中"
                setTextColor(ColorUtils.getColor(R.color.hme_audio_verify))
            }
        } else if (user.isAudioAuditing || user.audio.isNullOrEmpty()) {
            audioLayout?.visibility = View.GONE
            audioText?.apply {
                visibility = View.VISIBLE
                text = "用一句话介绍你自己"
                setTextColor(ColorUtils.getColor(R.color.home_color_9A9A9A))
            }
        } else {
            audioText?.visibility = View.GONE
            audioLayout?.apply {
                visibility = View.VISIBLE
                // The listener captures this snapshot's audio, and audioPath is updated only when
                // tapped, so pause and stop handling follow the clip actually played.
                setOnClickListener {
                    audioPath = user.audio ?: ""
                    triggerPlayState(audioPath)
                }
            }
            // audioTime is divided by 1000 and rounded up to whole seconds. For example, 3200
            // becomes 3.2 and then 4, shown as "4’’".
            audioTimeText?.text = (ceil((user.audioTime / 1000.0f))).toInt().toString() + '’' + '’'
        }
        // Each interest name longer than 8 characters is cut to its first 8 plus "...". Names are
        // joined with " | ". A null list leaves the previous text in place.
        user.interest?.let {
            interestText?.text = it.joinToString(" | ") { value ->
                if (value.interestName.length > 8) "${value.interestName.substring(0, 8)}..." else value.interestName
            }
        }
    }

    /**
     * Same formatting as the interest block in applyUserInfo, driven by the interests event
     * instead of a full user snapshot.
     */
    private fun applyUserInterest(data: List<UserInterestEntity>?) {
        data?.let {
            interestText?.text = it.joinToString(" | ") { value ->
                if (value.interestName.length > 8) "${value.interestName.substring(0, 8)}..." else value.interestName
            }
        }
    }

    /**
     * Does nothing unless the flavor API exists and reports isShowNickModifyLimit true.
     */
    private fun applyUserModifyCount(modifyNickEvent: UserLanleViaResult) {
        if (DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.isShowNickModifyLimit == true) {
            nickAuditingCountText?.text = resources.getString(R.string.str_nick_modify_count, modifyNickEvent.getNickAuditingCount().toString())

            //调整昵称,调整数量中，使用刚刚修改的昵称
            if (modifyNickEvent.getAuditingNick().isNotEmpty()) {
                nickText?.text = modifyNickEvent.getAuditingNick()
            }
            // 显示出来相关的 3 元素
            nickAuditingIcon?.visibleIf(modifyNickEvent.getNickAuditingCount() >= 0)
            nickAuditingCountText?.visibleIf(modifyNickEvent.getNickAuditingCount() >= 0)
            // Unlike applyUserInfo, this sets the auditing label purely from the modify-count
            // result.
            nickAuditingText?.visibleIf(modifyNickEvent.getNickIsAuditing())

        }
    }

    private fun initArgs() {
        // Only an exact match triggers the action; the default 0 and any other value do nothing.
        if (initActions == INIT_ACTIONS_UPDATE_AUDIO) {
            //拉起来的时候，直接调用上传音频页面
            showAudioRecord()
        }
    }

    /**
     * Binds every view and wires each row's click to its editor; called once per view from
     * onCreateView.
     */
    private fun initView(rootView: View) {
        avatarImage = rootView.findViewById(R.id.avatar_img)
        avatarAuditingText = rootView.findViewById(R.id.tv_avatar_auditing)

        avatarContainer = rootView.findViewById<View>(R.id.avatar_container).apply {
            setOnClickListener {
                showTakePhotoWayDialog()
            }
        }

        nickText = rootView.findViewById(R.id.nick_tv)
        nickAuditingText = rootView.findViewById(R.id.tv_nick_auditing)
        nickAuditingCountText = rootView.findViewById(R.id.tv_nick_auditing_count)
        nickAuditingIcon = rootView.findViewById<ImageView>(R.id.iv_nick_auditing_count)?.apply {
            setOnClickListener {
                showModifyRuleWeb()
            }
        }
        nickContainer = rootView.findViewById<View>(R.id.nick_container).apply {
            setOnClickListener { onEditNick() }
        }

        genderText = rootView.findViewById(R.id.gender_tv)
        genderContainer = rootView.findViewById<View>(R.id.gender_container).apply {
            setOnClickListener { showGenderPicker() }
        }

        birthdayText = rootView.findViewById(R.id.birthday_tv)
        birthdayContainer = rootView.findViewById<View>(R.id.birthday_container).apply {
            setOnClickListener { showTimePicker() }
        }

        homeText = rootView.findViewById(R.id.home_tv)
        homeContainer = rootView.findViewById<View>(R.id.home_container).apply {
            // A missing HomeFunApi (null) leaves the hometown row visible; only an explicit false
            // hides it.
            if (DartsApi.getDartsNullable(HomeFunApi::class.java)?.isSupportEditHometown == false) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            setOnClickListener { showHometown() }
        }

        audioSvga = rootView.findViewById<SVGAImageView>(R.id.svga_audio)?.apply {
            setImageResource(R.drawable.hme_svga_placeholder)
        }

        audioLayout = rootView.findViewById(R.id.audio_ly)
        audioText = rootView.findViewById(R.id.audio_tv)
        audioTimeText = rootView.findViewById<TextView>(R.id.audio_time_tv)?.apply {
            // If the font asset cannot be loaded, the error is logged and the default typeface
            // stays.
            try {
                typeface = Typeface.createFromAsset(this@EditBaseInfoFragment.context?.assets, "fonts/YYNumber-Bold.otf")
            } catch (throwable: Throwable) {
                Logger.i("GiftTypeAdapterNew", "setTypeFace error $throwable")
            }
        }
        audioContainer = rootView.findViewById<View>(R.id.audio_container).apply {
            setOnClickListener { showAudioRecord() }
            // As with hometown, the voice row is hidden only when the flag is explicitly false.
            if (DartsApi.getDartsNullable(HomeFunApi::class.java)?.isSupportAudioRecord == false) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }

        signatureText = rootView.findViewById<TextView>(R.id.signature_tv)
        signAuditingText = rootView.findViewById(R.id.tv_sign_auditing)
        signatureContainer = rootView.findViewById<View>(R.id.signature_container).apply {
            // The signature row differs: it is hidden unless the flag is explicitly true, so a
            // missing HomeFunApi hides it.
            if (DartsApi.getDartsNullable(HomeFunApi::class.java)?.isSupportPersonalSignature != true) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }

            // The dialog is tagged "key_action_sign", so its text comes back through onGetText. It
            // is prefilled with the cached signature or an empty string and uses a 0 to 20 range.
            setOnClickListener {
                //修改个性签名
                EditTextDialogFragment.create("key_action_sign", IntRange(0, 20),
                        getString(R.string.profile_signature_title),
                        getString(R.string.profile_signature_hint),
                        mViewModel?.userInfo?.value?.sign ?: ""
                        , 5).show(childFragmentManager, "EditBaseInfoFragment")
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0028")
            }
        }

        interestText = rootView.findViewById<TextView>(R.id.interest_tv)
        interestContainer = rootView.findViewById<View>(R.id.interest_container).apply {
            setOnClickListener {
                // The tag popup opens only when a cached user info exists for the current user id;
                // otherwise the tap does nothing.
                DartsApi.getDartsNullable(UserInfoCacheApi::class.java)?.getCacheUserInfo(LoginManager.getUserId())?.let { info ->
                    DialogLauncher.show(activity, requireActivity().supportFragmentManager,
                            bundleOf("USER" to info, "NEED_OUT_SIDE" to true),
                            TagPopupComponent::class.java, TagPopupComponent.TAG)
                }
            }
        }

        // Checked after the listener is set, so the interest row is wired but hidden in this audit
        // mode.
        if(ServiceLocator.getService(AuditConfigProvider::class.java)?.isZWAudit() == true) {
            interestContainer?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_edit_base_user_info, container, false)
        initView(rootView)
        return rootView
    }

    /**
     * Stops any voice intro playback and restores the channel volume before in-flight avatar
     * coroutines are cancelled.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pauseAudio(audioPath)
        scope.coroutineContext.cancelChildren()
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = EditBaseInfoEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Receives text from both edit dialogs and tells them apart by tag; any other tag is ignored.
     */
    override fun onGetText(text: String, tag: String?) {
        Logger.i("EditBaseInfoFragment", "onGetText: text-> $text ,  tag->$tag")
        when (tag) {
            "key_action_nick" -> {
                // Nickname checks run in order: empty or whitespace-only, more than 20 characters,
                // a line break, then finance sensitive words. The first failing check shows its
                // toast and stops, so nothing is sent.
                if (TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0) {
                    toast(getString(R.string.nick_empty))
                    return
                }
                if (text.length > 20) {
                    toast(getString(R.string.nick_length_exceed))
                    return
                }
                if (text.contains("\n") || text.contains("\r\n")) {
                    toast(getString(R.string.nick_no_return))
                    return
                }

                if (CoreManager.getCore(SensitiveWordApi::class.java)?.containFinanceSensitiveWord(text) == true) {
                    ToastUtil.showLong("昵称包含敏感词")
                    return
                }
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10403", "0006")
                //更新网络数据，UI也更新一下
                nickText?.text = text
                mViewModel?.updateNickName(text)
            }
            "key_action_sign" -> {
                // The signature is trimmed before display and upload; an all-space entry becomes
                // an empty signature.
                signatureText?.text = text.trim()
                mViewModel?.updateSignature(text.trim())
            }
        }
    }

    private fun onEditNick() {
        // A cached nickAuditing of 1 blocks the dialog so a second nickname cannot be sent while
        // one is under review.
        if (mViewModel?.getCacheUserInfo()?.nickAuditing == 1) {
            toast("昵称正在审核中，请勿重复提交")
            return
        }

        CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0020")

        // Opened with tag "key_action_nick", so the result returns through onGetText's nickname
        // branch, prefilled with the label's current text.
        val dialogFragment = EditTextDialogFragment.create("key_action_nick", IntRange(0, 20),
                resources.getString(R.string.nick),
                getString(R.string.nick_length_exceed),
                nickText?.text.toString()
                , 5)
        dialogFragment.show(childFragmentManager, "EditBaseInfoFragment")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, including a user cancel, is logged and ignored.
        if (resultCode != Activity.RESULT_OK) {
            Logger.w(this, "return is not ok,resultCode=%d", resultCode)
            return
        }
        if (null != data && (requestCode == REQUEST_CODE_PORTRAIT_FILE_OF_GALLERY || requestCode == REQUEST_CODE_PORTRAIT_FILE_OF_CAMERA)) {
            // The cropped path is read first as a single string extra. Only if that is missing
            // does the code fall back to the first element of a string array extra, and only in
            // that fallback is a ClipPathEvent posted, with "" when no path was found.
            var clipPath = data.getStringExtra("portrait_clip_key")
            if (clipPath == null) {
                clipPath = data.extras?.getStringArray("portrait_clip_key")?.let {
                    if (it.isNotEmpty()) it[0] else null
                }
                EventBus.getDefault().post(ClipPathEvent(clipPath ?: ""))
            }
            // With no network the cropped file is deleted and no upload starts.
            if(!checkNetToast()) {
                Logger.e("EditBaseInfoFragment", "onActivityResult no net")
                MediaFileUtil.deleteFile(clipPath)
                return
            }
            // A blank or null path is ignored. Otherwise the loading dialog opened here is closed
            // by the updateResult observer in initViewModel.
            if (!clipPath.isNullOrBlank()) {
                showLoadingDialog("头像更新中...")
                Logger.i("EditBaseInfoFragment", "clipPath: $clipPath")
                //此处做了一定的异步处理
                scope.launch { handleActivityResultAvatar(Ref.ObjectRef<String>().apply { element = clipPath }) }
            }
        }
    }

    /**
     * The label is set at once as "Province-City". For example, province "A" and city "B" show
     * "A-B", while the view model uploads the change.
     */
    override fun onSelectCity(province: Province, city: City) {
        mViewModel?.updateHometown(province, city)
        homeText?.text = "${province.name}-${city.name}"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the view model is wired, so the first userInfo callback sees the requested
        // action.
        initActions = activity?.intent?.getIntExtra("init_actions", 0) ?: 0
        initViewModel()
        subscribeInfoModByBizEvent()
    }

    private fun subscribeInfoModByBizEvent() {
        // Every InfoModByBizEvent triggers a new nickname modify-count request, issued from the IO
        // scheduler.
        addSubscription(EventBus.getDefault().observe(InfoModByBizEvent::class.java)
                .observeOn(Schedulers.io())
                .subscribe {
                    mViewModel?.requestUserModifyCount(LoginManager.getUserId(), listOf("nick"))
                })
    }

    private fun initViewModel() {
        // Scoped to the activity, so other fragments that ask the same provider for
        // EditProfileViewModel share this instance and its cached user.
        val viewModel = ViewModelProvider(requireActivity(),
                RxAndroidViewModelFactory.create(requireActivity().application))[EditProfileViewModel::class.java]
        // Null emissions are skipped. Each user snapshot refreshes the views and the parents, and
        // the first one also runs initArgs.
        viewModel.userInfo.observe(viewLifecycleOwner) {
            it ?: return@observe
            applyUserInfo(it)
            notifyParentUpdate(it)
            if (firstInfoPending) {
                initArgs()
                firstInfoPending = false
            }
        }

        // The loading dialog is hidden for every emission, including null, so it never outlives an
        // update result.
        viewModel.updateResult.observe(viewLifecycleOwner) { result ->
            hideLoadingDialog()
            if (result != null) {
                Logger.i("EditBaseInfoFragment", "updateResult = $result")
                mViewModel?.userInfo?.value?.apply {
                    notifyParentUpdate(this)
                    // For updateItem 8 the birthday label is rewritten from the view model's user,
                    // replacing the locally written date.
                    if (result.updateItem == 8) {
                        birthdayText?.text = this.getBirthdayString()
                    }
                }
                // Results with updateItem 64 or 512 get no toast; every other result shows its
                // message, successful or not.
                if (result.updateItem != 64 && result.updateItem != 512) {
                    Logger.w("EditBaseInfoFragment", "updateResult toast ${result.message}")
                    toast(result.message)
                }
                if (result.isSuccess()) {
                    reportUpdateSuccess(result.updateItem)
                }
            }
        }

        // Loads the profile, then starts watching it. The modify count is fetched only when the
        // nickname limit feature is on, and mViewModel is assigned only after all of this is
        // wired.
        viewModel.requestEditInfo(LoginManager.getUserId())
        viewModel.watchMyUserInfo()
        if (DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.isShowNickModifyLimit == true) {
            viewModel.requestUserModifyCount(LoginManager.getUserId(), listOf("nick"))
        }

        this.mViewModel = viewModel
    }

    /** The view model and avatar view for the avatar upload steps (HandleActivityResultAvatar, HandleSelectedPhotoAvatar). */
    internal fun getViewModel(): EditProfileViewModel? = mViewModel

    internal fun getAvatarView(): ImageView? = avatarImage

    private fun notifyParentUpdate(user: ZyUserInfo) {
        val parent = activity
        // Both the hosting activity and the parent fragment are told, each only if it implements
        // ProfileUpdateListener.
        if (parent is ProfileUpdateListener) parent.onUpdateProfile(user)
        parentFragment?.apply {
            if (this is ProfileUpdateListener) this.onUpdateProfile(user)
        }
    }

    /**
     * 下面开始具体操作各个模块的信息内容
     */

    /**
     * 显示上传音频的页面
     */
    private fun showAudioRecord() {
        // While the voice intro is under audit the upload page is not opened; a toast explains
        // why.
        if (mViewModel?.getCacheUserInfo()?.isAudioAuditing == true) {
            toast("音频审核中，审核通过后展示在个人主页")
            return
        }
        context?.apply {
            // Opens the upload page with mode 2 and the cached audio path and duration as strings,
            // each empty when missing.
            openUploadUserVoiceWeb(this, 2, mViewModel?.getCacheUserInfo()?.audio ?: "", mViewModel?.getCacheUserInfo()?.audioTime?.toString() ?: "")
        }
    }

    /**
     * 显示拍照或从相册选择照片的页面
     */
    private fun showTakePhotoWayDialog() {
        // An avatarAuditing value of 1 blocks a new avatar choice.
        if (mViewModel?.getCacheUserInfo()?.avatarAuditing == 1) {
            toast("头像正在审核中，请勿重复提交")
            return
        }

        CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0018")

        val items = ArrayList<DialogItem>().apply {
            add(DialogItem(resources.getString(R.string.album)) {
                Logger.i("EditBaseInfoFragment", "-----click album")
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10403", "0003")
                activity?.let {
                    // Album and camera differ in request code and in the mode argument (2 for
                    // album, 1 for camera); the cropped result returns through onActivityResult.
                    ServiceLocator.getService(WebViewNavigator::class.java)?.takePhoto(it, REQUEST_CODE_PORTRAIT_FILE_OF_GALLERY, 2, 4)
                }
            })

            add(DialogItem(resources.getString(R.string.take_picture)) {
                onClickTakePicture()
            })
        }
        (dialogManager as DialogManager).showListDialog(resources.getString(R.string.modify_portrait), items, resources.getString(R.string.str_cancel1))
    }

    /**
     * 拍照
     */
    private fun onClickTakePicture() {
        // The tip is stored as shown as soon as its dialog opens, so later taps go straight to
        // takePicture. On this first tap, the camera opens only after OK is pressed.
        if (PreferenceHelper.prefs().getBoolean(KEY_HAS_SHOW_TAKE_PHOTO_TIPS, false)) {
            takePicture()
        } else {
            (dialogManager as DialogManager).showOkAndLabelDialog(getString(R.string.str_first_take_logo_tips),
                    "我知道了", false, object : BaseDialogManager.DialogOkListener {
                override fun onOk() {
                    takePicture()
                }
            })
            PreferenceHelper.prefs().putBoolean(KEY_HAS_SHOW_TAKE_PHOTO_TIPS, true)
        }
    }

    private fun takePicture() {
        Logger.i("EditBaseInfoFragment", "-----click take picture")
        CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10403", "0004")
        activity?.let {
            ServiceLocator.getService(WebViewNavigator::class.java)?.takePhoto(it, REQUEST_CODE_PORTRAIT_FILE_OF_CAMERA, 1, 4)
        }
    }

    private fun showModifyRuleWeb() {
        // Opens the nickname modify rules page in a web view that supports JS calls; reached from
        // the modify-count icon.
        ServiceLocator.getService(WebViewNavigator::class.java)?.toJSSupportedWebView(requireActivity(), UrlConstants.NICK_MODIFY_RULE_URL)
    }

    /**
     * 显示性别选择器
     */
    private fun showGenderPicker() {
        CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0022")
        (dialogManager as DialogManager).showListDialog(null, listOf(DialogItem(getString(R.string.male)) {
            genderText?.setText(R.string.male)
            mViewModel?.updateGender(GENDER_MALE)
        }, DialogItem(getString(R.string.female)) {
            genderText?.setText(R.string.female)
            mViewModel?.updateGender(GENDER_FEMALE)
        }), getString(R.string.str_cancel))
    }

    /**
     * 显示生日的选择界面
     */
    private fun showTimePicker() {
        CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0024")
        //隐藏一下键盘
        SupportActivityUtil.hideSoftKeyboard(activity)
        // The picker starts at the currently shown birthday, or at a fixed default when the label
        // is empty. It cannot go past the current moment.
        val birthdayStr = birthdayText?.text.toString()
        val originDate: Date = if (!TextUtils.isEmpty(birthdayStr)) DateFormatUtil.parse(birthdayStr, DateFormatUtil.DATE_FORMAT) else DateFormatUtil.parse("2000-01-01", DateFormatUtil.DATE_FORMAT)

        val dialog = TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCurrentMillis(originDate.time)
                .setMaxMillis(Date().time)
                .setTitle("生日")
                .setCallback { _, selectTime ->
                    val minTime = get18YearsAgoDate().time
                    Logger.i("EditBaseInfoFragment", "->TimePickerDialog onClick select time = $selectTime, minTime = $minTime")

                    val targetTime: Long
                    // Any date later than exactly 18 years before now is clamped to that moment
                    // and a toast is shown. For example, picking a day 17 years back stores the
                    // date 18 years back instead.
                    if (selectTime > minTime) {
                        ToastUtil.showShort("不得设置低于18岁")
                        targetTime = minTime
                    } else {
                        targetTime = selectTime
                    }
                    birthdayText?.text = DateFormatUtil.format(Date(targetTime))
                    mViewModel?.updateBirthday(targetTime)
                }
                .build()
        safeShow(dialog)
    }

    /**
     * If showing the dialog throws, the error is logged and the picker just does not appear.
     */
    private fun safeShow(dialogFragment: TimePickerDialog) {
        try {
            dialogFragment.showSafely(childFragmentManager, "EditBaseInfoFragment")
        } catch (e: Exception) {
            Logger.e("EditBaseInfoFragment", "safeShow", e)
        }
    }

    /**
     * 显示家乡
     */
    private fun showHometown() {
        CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0026")
        // Without cached user info nothing opens. Otherwise the picker starts at the cached
        // province and city, and onSelectCity, the listener method this fragment implements,
        // applies a chosen city.
        mViewModel?.getCacheUserInfo()?.let { cacheInfo ->
            CityPickerDialog.newInstance(cacheInfo.province, cacheInfo.city).show(childFragmentManager, "city")
        }
    }

    /**
     * 提交音频录制去审核的事件
     */
    fun onUserInfoUpdatedEvent(event: UserInfoUiMethod.UserInfoEditEvent) {
        // Only type 2 events with a resultCode other than -1 are handled. The row switches to the
        // auditing state right away, and the profile is then re-requested so applyUserInfo can
        // show the server's state.
        if (event.type == 2 && event.resultCode != -1) {
            //获取到音频录制的结果，说明是音频审核的结果
            //把用户的语音审核改成审核中，
            audioLayout?.visibility = View.GONE
            audioText?.apply {
                visibility = View.VISIBLE
                text = "审核中"
                setTextColor(ColorUtils.getColor(R.color.hme_audio_verify))
            }

            mViewModel?.requestEditInfo(LoginManager.getUserId())
        }
    }

    /**
     * Called only for successful results. Items 1 and 2 also report the change through UserInfoApi
     * on the IO scheduler and log the reply on the main thread. Items 4, 8, 16 and 32 only send a
     * statistic, and any other item does nothing.
     */
    private fun reportUpdateSuccess(updateItem: Int) {
        when (updateItem) {
            2 -> {
                //修改昵称成功
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0021")
                SmartFlyper.getInstance().create(UserInfoApi::class.java).reportUserUpdateInfo(2)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    Logger.d("EditBaseInfoFragment", "UPDATE_ITEM_NICK,reportUserUpdateInfo,$it")
                })
            }
            1 -> {
                //修改头像成功
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0019")
                SmartFlyper.getInstance().create(UserInfoApi::class.java).reportUserUpdateInfo(1)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    Logger.d("EditBaseInfoFragment", "UPDATE_ITEM_AVATAR,reportUserUpdateInfo,$it")
                })
            }

            4 -> {
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0023")
            }

            8 -> {
                //修改生日成功
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0025")
            }

            16 -> {
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0027")
            }

            32 -> {
                CoreManager.getCore(StatisticApi::class.java)?.sendEventStatistic("10410", "0029")
            }
        }
    }

    /**
     * 用户更改昵称相关审核次数
     */
    fun onUpdateUserInfoModifyCount(args: UserLanleViaResult) {
        // Kept in nickModifyState so that later applyUserInfo calls respect a pending nickname as
        // well as updating the count views now.
        Logger.d("EditBaseInfoFragment", "onUpdateUserInfoModifyCount->${args.getNickAuditingCount()}, arg: $args")
        nickModifyState = args
        applyUserModifyCount(args)
    }

    fun onUserInfoUpdatedEvent(event: UserInfoUpdatedEvent) {
        // Applied only when the nickname limit feature is on; otherwise the userInfo LiveData
        // alone updates the views.
        if (DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.isShowNickModifyLimit == true) {
            applyUserInfo(event.getUserInfo())
        }
    }

    /**
     * Passes the event's interest list to applyUserInterest; a null list leaves the label as it
     * is.
     */
    fun onUserInfoUserInterests(args: UserInfoUserInterestsEvent){
        Logger.d("EditBaseInfoFragment", "onUserInfoUserInterests->${args.getDatas()}")
        applyUserInterest(args.getDatas())
    }

    /**
     * 选择照片完成的事件
     */
    fun onSelectedPhotoCompleteEvent(args: PhotoSelectedEvent) {
        Logger.i("EditBaseInfoFragment", "picture info =${args.pathLists}")
        // Only the first selected path is used, and an empty list is ignored. As in
        // onActivityResult, having no network deletes the file and a blank path starts nothing.
        if (args.pathLists.isNotEmpty()) {
            val clipPath = args.pathLists[0]
            if (!checkNetToast()) {
                Logger.e("EditBaseInfoFragment", "no net")
                MediaFileUtil.deleteFile(clipPath)
                return
            }
            if (!clipPath.isBlank()) {
                showLoadingDialog("头像更新中...")
                Logger.i("EditBaseInfoFragment", "clipPath: $clipPath")
                scope.launch { handleSelectedPhotoAvatar(clipPath) }
            }
        }
    }

    /**
     * 口播语音的事件
     */
    fun onMediaPlayChangeEventArgs(args: MediaPlayChangeArgs) {
        Logger.d("EditBaseInfoFragment", "onMediaPlayChangeEventArgs")
        // Events for any clip other than the one last tapped are ignored. Any state other than 1
        // stops playback and puts back the placeholder image.
        if (args.path == audioPath) {
            if (args.state != 1) {
                pauseAudio(args.path)
                audioSvga?.setImageResource(R.drawable.hme_svga_placeholder)
            }
        }
    }

    /**
     * Stops the shared player whatever the path, and raises the channel volume back to 100,
     * undoing the 20 set in playAudio.
     */
    private fun pauseAudio(path: String?) {
        Logger.d("EditBaseInfoFragment", "pauseAudio")
        AudioPlayer.getInstance().stop()
        DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)?.setChannelVolume(100)
    }

    private fun playAudio(path: String?) {
        Logger.d("EditBaseInfoFragment", "playAudio")
        AudioPlayer.getInstance().play(path)
        DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)?.setChannelVolume(20)
    }

    /**
     * 触发播放音频操作
     */
    private fun triggerPlayState(path: String?) {
        // Toggles on the player's state for this path: it starts the animation and playback if not
        // playing, and otherwise stops both and restores the placeholder.
        if (!AudioPlayer.getInstance().isPlaying(path)) {
            playSvga()
            playAudio(path)
        } else {
            pauseAudio(path)
            audioSvga?.stopAnimation()
            audioSvga?.setImageResource(R.drawable.hme_svga_placeholder)
        }
    }

    private fun playSvga() {
        // The asset is decoded on each play, and the animation starts only in the completion
        // callback. On error it is only logged and the placeholder stays.
        SVGAParser.shareParser().decodeFromAssets("man_voice.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                audioSvga?.setVideoItem(videoItem)
                audioSvga?.startAnimation()
            }

            override fun onError() {
                Logger.e("EditBaseInfoFragment", "startVoiceAnimation error")
            }
        })
    }

    /**
     * Now minus 18 calendar years at the same time of day. Calendar.add moves a 29 February to 28
     * February in a non-leap target year.
     */
    private fun get18YearsAgoDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -18)
        return calendar.time
    }
}
