/*
 * Shows a small voice badge on a user profile in one of three forms. With no voice clip, the
 * logged-in user sees an upload prompt. A clip that is not under audit gets a play/pause button
 * with its length in seconds, for any viewer. A clip under audit shows a label to its owner only,
 * and in every other case the view is hidden. updateUserInfo sends the logged-in user's own
 * profile through a fresh edit-info request and passes other profiles straight to
 * updateUserInfoInner, which compares them with currentUserInfo and rebuilds the layout. Event-bus
 * subscriptions live in disposables: they are added in init, cleared on detach and added again on
 * attach.
 */
package com.yy.mobile.plugin.dreamerhome.me.widget

import profile.ProfileCoreKey
import media.MediaPlayChangeArgs
import statistic.StatisticApi

import android.content.Context
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.bean.ZyUserInfo
import com.yy.dreamer.utils.AudioFocusManager
import com.yy.dreamer.webview.jsapimodule.uimethods.UserInfoUiMethod.UserInfoEditEvent
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.ui.utils.AudioPlayer
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.coreapi.DreamerNavigationUtilApi
import com.yy.peiwan.baseui.widget.dialog.CommonDialog
import com.yy.peiwan.util.ColorUtils
import com.garvato.core.CoreManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmOverloads

/**
 * 用户语音
 */
class UserVoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val tag = "UserVoiceView"

    /**
     * Last profile rendered; null until the first update, and used both to skip redundant
     * re-renders and to match playback events to this view's clip.
     */
    private var currentUserInfo: ZyUserInfo? = null;
    /**
     * Holds the two event-bus subscriptions and any pending profile request, so that detaching
     * cancels all of them together.
     */
    private val disposables = CompositeDisposable()
    private val stateImage: ImageView
    private val stateText: TextView
    /**
     * Only dismissed when the view detaches.
     */
    private val dialog = CommonDialog(context)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_voice, this, true)

        stateImage = findViewById(R.id.state_img)
        stateText = findViewById(R.id.state_text)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Stays hidden until updateUserInfoInner picks a state.
        visibility = View.GONE

        // Sends a statistics event once per constructed view, before any profile data is known.
        CoreManager.getService(StatisticApi::class.java)?.let {
            it.sendEventStatistic("60136186","n2212")
        }
        register()
    }

    /**
     * The gradient runs from x 0 to the measured width of text and down one line height; CLAMP
     * keeps the end colours past those bounds. Because the shader is set on the paint, it applies
     * to whatever text the view draws next. Passing the same colour twice gives a flat colour.
     */
    private fun setTextLinearGradient(textView: TextView,startResId: Int,endResId: Int,text: String) {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("setTextLinearGradient",textView,startResId,endResId,text))
        val linearGradient = LinearGradient(0f, 0f, textView.paint.measureText(text), textView.lineHeight.toFloat(), ColorUtils.getColor(startResId), ColorUtils.getColor(endResId), Shader.TileMode.CLAMP);
        textView.paint.shader = linearGradient
        textView.text = text
    }

    /**
     * Calls stop on the shared AudioPlayer with no URL, then undoes what playAudio set: the play
     * icon, audio focus and channel volume.
     */
    private fun pauseAudio(url: String) {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("pauseAudio",url))
        Logger.d(tag, "pauseAudio")

        stateImage.setImageResource(R.drawable.hme_voice_play)
        AudioPlayer.get().stop()
        AudioFocusManager.INSTANCE.abandonFocus()
        DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)?.let {
            // Restores the channel volume that playAudio lowers to 20.
            it.setChannelVolume(100);
        }
    }

    /**
     * Shows the pause icon, starts the clip, takes audio focus and lowers the channel volume to 20
     * while the clip plays.
     */
    private fun playAudio(url: String) {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("playAudio",url))
        Logger.d(tag, "playAudio")

        stateImage.setImageResource(R.drawable.hme_voice_pause)
        AudioPlayer.get().play(url)
        AudioFocusManager.INSTANCE.requestFocus(context)
        DartsApi.getDartsNullable(DreamerNavigationUtilApi::class.java)?.let {
            it.setChannelVolume(20);
        }

    }

    /**
     * Both streams deliver on the main thread, because their handlers touch views. Each
     * subscription goes into disposables so onDetachedFromWindow can cancel it.
     */
    private fun register() {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("register"))
        //资料编辑结果通知
        EventBus.getDefault().observe(UserInfoEditEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(Consumer { onEditUserInfoSuccessArgs(it) }).also { disposables.add(it) }
        //播放状态通知
        EventBus.getDefault().observe(MediaPlayChangeArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(Consumer { onMediaPlayChangeEventArgs(it) }).also { disposables.add(it) }


    }

    /**
     * Only an edit event with type 3 and status 1 triggers a refetch of the profile; other events
     * are just logged.
     */
    private fun onEditUserInfoSuccessArgs(args: UserInfoEditEvent) {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("register\$lambda-2",this,args))
        Logger.d(tag, "onEditUserInfoSuccessArgs " + args)
        if (args.type == 3 && args.status == 1) {
            Logger.d(tag, "onEditUserInfoSuccessArgs reqMyEditPersonInfo")
            requestUserEditInfo()
        }
    }

    /**
     * Events for any other URL are ignored; for this view's clip, any state other than 1 resets
     * the icon and releases focus and volume through pauseAudio.
     */
    private fun onMediaPlayChangeEventArgs(it: MediaPlayChangeArgs) {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("register\$lambda-4",this,it))
        Logger.d(tag, "onMediaPlayChangeEventArgs")
        if (it.url == currentUserInfo?.audio) {
            if (it.state != 1) {
                pauseAudio(it.url)
            }
        }
    }

    /**
     * If the ProfileCoreKey service is absent the chain stops at null and nothing happens. The
     * request runs on io and its result is delivered on the main thread. Errors are only logged,
     * so the view keeps its previous state.
     */
    private fun requestUserEditInfo() {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("reqUserEditInfo"))
        DartsApi.getDartsNullable(ProfileCoreKey::class.java)?.reqMyEditPersonInfo()?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer {
                onUserInfo(it)
            }, Consumer<Throwable> {
                Logger.i(tag, "reqUserEditInfo error: $it")
            })?.also { disposables.add(it) }

    }

    /**
     * The result can arrive after the view has detached; it is dropped then rather than rebuilding
     * a view that is off screen.
     */
    private fun onUserInfo(info: ZyUserInfo) {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("reqUserEditInfo\$lambda-12",this,info))
        if (isAttachedToWindow()) {
            updateUserInfoInner(info)
        }
    }

    /**
     * Toggles on the player's current state for this URL, not on the icon shown.
     */
    private fun triggerPlayState(audio: String) {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("triggerPlayState",audio))
        if (AudioPlayer.get().isPlaying(audio).not()) {
            playAudio(audio)
        } else {
            pauseAudio(audio)
        }
    }

    /**
     * If audio URL and audit flag both match the current profile, it returns without touching the
     * layout. If only the URL changed and the old URL was non-empty, the old clip is paused first.
     * It then picks a state: upload prompt (66×54 dp), play button (54×54 dp), auditing label
     * (54×54 dp), or GONE.
     */
    private fun updateUserInfoInner(user: ZyUserInfo) {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("updateUserInfoInner",user))
        if (currentUserInfo != null) {
            if (user.audio== currentUserInfo?.audio && currentUserInfo?.isAudioAuditing == user.isAudioAuditing) {
                Logger.d(tag, "updateUserInfo same return")
                return
            } else if (currentUserInfo?.audio != user.audio) {
                if (currentUserInfo?.audio.orEmpty().isNotEmpty()) {
                    Logger.i(tag, "updateUserInfo not same")
                    pauseAudio(currentUserInfo?.audio.orEmpty())
                }
            }
        }
        currentUserInfo = user

        Logger.i(tag, "updateUserInfo audio=${user.audio} isAuditing=${user.isAudioAuditing}")

        // No clip: only the logged-in user's own profile gets the upload prompt; anyone else's
        // falls through to GONE.
        if(user.audio.orEmpty().isNullOrEmpty()){
            if(user.uid == LoginManager.getUserId()){
                setVisibility(View.VISIBLE)
                stateImage.visibility = View.GONE
                stateText.visibility = View.VISIBLE

                var layoutParams = getLayoutParams()
                layoutParams?.let {
                    // Converts dp to px with the app's display density, or the system one if the
                    // app context is unavailable; for example, 66 dp at density 3.0 gives 198 px.
                    it.width = (66 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                    it.height = (54 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                }
                setLayoutParams(layoutParams)

                setBackground(getContext().getDrawable(R.drawable.hme_bg_voice_upload));
                stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                stateText.setPadding((9 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt(),0,0,0)

                setTextLinearGradient(stateText,R.color.hme_voice_start,R.color.hme_voice_end,"上传语音")

                // Clicking reports a statistic and opens the upload web page with record source 1.
                setOnClickListener { view ->
                    LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("updateUserInfoInner\$lambda-8",this,view))
                    CoreManager.getService(StatisticApi::class.java)?.let {
                        it.sendEventStatistic("60136187","n2212")
                    }
                    openUploadUserVoiceWeb(context,1)
                }
                // Returning here keeps the trailing GONE from hiding the prompt just shown.
                return
            }

        } else if (user.isAudioAuditing.not()) {
            // Clip present and not under audit: a play button shown to any viewer, not just the
            // owner.
            setVisibility(View.VISIBLE)

            var layoutParams = getLayoutParams()
            layoutParams?.let {
                it.width = (54 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                it.height = (54 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            }
            setLayoutParams(layoutParams)
            setBackground(getContext().getDrawable(R.drawable.hme_bg_voice_play));

            stateImage.visibility = View.VISIBLE
            stateText.visibility = View.VISIBLE
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            stateText.setPadding((2 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt(),0,0,0)
            stateText.setTypeface(FontUtils.getTypeface(context, FontUtils.FontType.YYNumber));
            // Chooses the icon from the player's live state, so a re-render in the middle of
            // playback still shows pause.
            stateImage.setImageResource(
            if (AudioPlayer.get().isPlaying(user.audio)) {
                R.drawable.hme_voice_pause
            } else {
                R.drawable.hme_voice_play
            }
            );
            // audioTime is in milliseconds and is rounded up to whole seconds: 1500 gives
            // ceil(1.5) = 2, shown as "2’’"; 0 gives "0’’".
            val duration = Math.ceil((user.audioTime / 1000f).toDouble()).toInt()
            setTextLinearGradient(stateText,R.color.white_88,R.color.white_88,duration.toString() + "’’");
            setOnClickListener { view ->
                LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("updateUserInfoInner\$lambda-11",user,this,view))
                // The statistic is sent only when this click will start playback, not when it
                // pauses.
                if (AudioPlayer.get().isPlaying(user.audio).not()) {
                    CoreManager.getService(StatisticApi::class.java)?.sendEventStatistic("60136187","n2212")
                }
                triggerPlayState(user.audio)
            }
            return;
        } else if (user.uid == LoginManager.getUserId()) {
            setVisibility(View.VISIBLE)

            var layoutParams = getLayoutParams()
            layoutParams?.let {
                it.width = (54 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                it.height = (54 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            }
            setLayoutParams(layoutParams)
            setBackground(getContext().getDrawable(R.drawable.hme_bg_voice_verify));

            stateImage.visibility = View.GONE
            stateText.visibility = View.VISIBLE
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            stateText.setPadding((9 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt(),0,0,0)
            setTextLinearGradient(stateText,R.color.hme_voice_start,R.color.hme_voice_end,"审核中");
            setOnClickListener(null);
            return;
        }



        // Reached for a missing clip on another user's profile and for another user's clip that is
        // under audit.
        setVisibility(View.GONE)
    }

    /**
     * The logged-in user's own profile is ignored here and fetched again; it only renders if the
     * view is still attached when the reply arrives. Other profiles render at once.
     */
    fun updateUserInfo(user: ZyUserInfo) {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("updateUserInfo",user))
        if (LoginManager.getUserId() == user.uid) {
            requestUserEditInfo()
        } else {
            updateUserInfoInner(user)
        }

    }

    override fun onAttachedToWindow() {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("onAttachedToWindow"))
        super.onAttachedToWindow()

        // init has already registered, so this only runs after a detach has cleared the set; that
        // prevents duplicate subscriptions on the first attach.
        if (disposables.size() == 0) {
            register()
        }
    }

    override fun onDetachedFromWindow() {
        LogInjectManager.info("Inject_UserVoiceView", arrayOf<Any?>("onDetachedFromWindow"))
        super.onDetachedFromWindow()
        val url = currentUserInfo?.audio

        // Stops playback only when this view's own clip is the one currently playing.
        if(url.orEmpty().isNullOrEmpty().not() && AudioPlayer.get().isPlaying(url.orEmpty())){
            pauseAudio(url.orEmpty())
        }
        // clear cancels everything but leaves the container usable, which lets onAttachedToWindow
        // add subscriptions again.
        disposables.clear()
        dialog.dismissDialog()
    }

}
