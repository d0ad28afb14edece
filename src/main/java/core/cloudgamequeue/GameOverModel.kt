/*
 * Keeps the logged-in user's last game id and play id in preferences scoped by user id, and turns
 * a finished or cancelled play into a game-over dialog showing the play duration and a banner. A
 * "gameOver" event seen by register(), or a CancelGameEvent, leads to queryGameFinishState, whose
 * result reaches showDialog on the main thread. resetData writes -1 as the stored play id, so a
 * later trigger for the same play finds no positive id and does nothing. queryLastGameOverState
 * shows the previous play's result once per process, guarded by the in-memory hasShownGameOver
 * flag.
 */
package core.cloudgamequeue

import gameevent.CancelGameEvent
import usercache.UserInfoCacheApi
import pluginevent.DreamerGuideManager
import statistic.StatisticApi
import app.zennorio.GameQueryApi

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.banner.PendantModel
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.pref.PreferenceUtil
import com.yy.peiwan.baseui.widget.dialog.CommonDialog
import com.yy.peiwan.item.FontType
import com.yy.peiwan.util.FontUtil
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.ImageLoader
import com.yy.peiwan.util.TimeFormatter
import com.garvato.core.CoreManager

import core.cloudgamequeue.bean.GameFinishStateEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

object GameOverModel {
    /**
     * Both keys live in the preference returned for LoginManager.getUserId(), so each account
     * keeps its own pair of ids.
     */
    private const val KEY_LAST_GAME_ID = "last_game_id"
    private const val KEY_GAME_PLAY_ID = "game_play_id"
    /**
     * This flag is kept only in memory. It is set when the last-game dialog is shown, or when no
     * stored play id exists, and after that queryLastGameOverState shows nothing.
     */
    private var hasShownGameOver = false

    /**
     * Writing -1 here, as queryLastGameOverState does, makes its getLastGameId() >= 0 check fail
     * from then on.
     */
    fun saveGameId(isAnswer: Long) {
        Logger.info("GameOverModel", "saveGameId $isAnswer")
        PreferenceUtil.getPreference(LoginManager.getUserId()).putLong(
            KEY_LAST_GAME_ID,
            isAnswer
        )
    }

    /**
     * This value gates queryLastGameOverState and is also passed to the banner as gid.
     */
    fun getLastGameId(): Long {
        return PreferenceUtil.getPreference(LoginManager.getUserId()).getLong(
            KEY_LAST_GAME_ID
        )

    }

    fun savePlayId(isAnswer: Long) {
        PreferenceUtil.getPreference(LoginManager.getUserId()).putLong(
            KEY_GAME_PLAY_ID,
            isAnswer
        )
    }

    fun getLastPlayId(): Long {
        return PreferenceUtil.getPreference(LoginManager.getUserId()).getLong(
            KEY_GAME_PLAY_ID
        )
    }

    /**
     * The stored play id is cleared before the query, so a repeated gameOver event reads -1 and
     * skips. The dialog uses whatever activity context is current when the response arrives.
     */
    fun ifShowDialog(playId: Long) {
        resetData()
        Logger.debug("GameOverModel", "ifShowDialog $playId")
        if (playId > 0) {

            queryGameFinishState(playId, Consumer {
                Logger.debug("GameOverModel", "ifShowDialog queryGameFinishState $it")
                val context: Context = GlobleActivityManager.getLifeCallback().context
                val dialog = CommonDialog(context)
                showDialog(it, false, "", dialog)
            })
        }
    }

    /**
     * A cancelled play uses the event's own play id rather than the stored one, and its start time
     * is formatted as the fallback duration.
     */
    fun ifShowDialog(cancelGameEvent: CancelGameEvent) {
        Logger.debug("GameOverModel", "ifShowDialog ")
        resetData()
        queryGameFinishState(cancelGameEvent.gameInfo.playId, Consumer {
            Logger.debug("GameOverModel", "ifShowDialog queryGameFinishState $it")
            // Only an explicit false skips the dialog. If data is null, null == false evaluates to
            // false, so the dialog is still shown.
            if (it.data?.isUpThreshold() == false) {
                return@Consumer
            }
            val context: Context = GlobleActivityManager.getLifeCallback().context
            val dialog = CommonDialog(context)
            showDialog(
                it,
                false,
                TimeFormatter.formatDuration(cancelGameEvent.gameInfo.startTime),
                dialog
            )
        })
    }

    /**
     * Results are observed on the main thread because showDialog inflates views. With no onError
     * the empty consumer swallows failures, so no dialog appears. Callers here discard the
     * returned Disposable.
     */
    @SuppressLint("CheckResult")
    fun queryGameFinishState(
        gid: Long,
        consumer: Consumer<GameFinishStateEntity>,
        onError: Consumer<Throwable>? = null
    ): Disposable {
        return SmartFlyper.getInstance().create(GameQueryApi::class.java).queryGameFinishState(gid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, onError ?: Functions.emptyConsumer()
            )
    }

    /**
     * Uses the caller's dialog instead of creating one, and marks the dialog as shown even when no
     * positive play id is stored.
     */
    fun queryLastGameOverState(dialogManager: CommonDialog) {
        val playId = getLastPlayId()
        if (playId > 0) {
            queryGameFinishState(playId, Consumer {
                Logger.debug("GameOverModel", "queryLastGameOverState $it")
                // For example, with game id 5 and the flag false, the dialog is shown once, the
                // play id becomes -1 and the game id becomes -1, so the next call logs "already
                // shown".
                if (!hasShownGameOver && getLastGameId() >= 0) {
                    hasShownGameOver = true
                    showDialog(it, true, "", dialogManager)
                    resetData()
                    saveGameId(-1)
                } else {
                    Logger.debug("GameOverModel", "already shown")
                }
            })
        } else {
            hasShownGameOver = true
        }

    }

    @SuppressLint("CheckResult")
    fun register() {
        // Only events whose action and type are both "gameOver" trigger a check, and the check
        // uses the stored play id.
        EventBus.getDefault().observe(DreamerGuideManager::class.java).subscribe {
            Logger.debug("GameOverModel", "receive PluginCommonEventArgs $it")
            if (it.action == "gameOver" && it.type == "gameOver") {
                ifShowDialog(getLastPlayId())
            }
        }
    }

    /**
     * -1 marks "no pending play"; every playId > 0 check rejects it.
     */
    fun resetData() {
        savePlayId(-1)
    }

    /**
     * isAnswer true shows the last-game-invalid text with the second background. False greets the
     * user by nickname, cut by ellipsize with limit 10. The dialog itself is shown only from the
     * banner's ready or failure callbacks.
     */
    private fun showDialog(
        it: GameFinishStateEntity,
        isAnswer: Boolean,
        sGameTime: String,
        dialogManager: CommonDialog
    ) {

        val typeface = FontUtil.getTypeface(FontType.Bold)
        // 使用 LayoutInflater 创建自定义布局
        val inflater = LayoutInflater.from(dialogManager.context)
        val dialogView = inflater.inflate(R.layout.hme_layout_game_over, null)

        // The dialog is shown from the banner-ready (pandelClickListener) and load-failure
        // callbacks; showBannerCallback is a tap on the banner. If the dialog has no context,
        // nothing is shown.
        dialogManager.context?.let { ctx ->
            PendantModel.showBanner(
                ctx,
                "GAME_OVER_BANNER_KEY",
                GRIDING_PANDEL_KEY = {
                    val image = dialogView.findViewById<ImageView>(R.id.itemImage)
                    image?.visibility = View.VISIBLE
                    image
                },
                showBannerCallback = { _, bannerItem ->
                    CoreManager.getService(StatisticApi::class.java).sendEventStatistic(
                        "11001", "0002",
                        mapOf(
                            "ad_id" to bannerItem.bannerId.toString(),
                            "ad_pstn_type" to "8"
                        )
                    )


                },
                pandelClickListener = {
                    dialogManager.showCustomDialog(dialogView, true, null)
                    CoreManager.getService(StatisticApi::class.java).sendEventStatistic(
                        "11001", "0001",
                        mapOf(
                            "ad_id" to it.bannerId.toString(),
                            "ad_pstn_type" to "8"
                        )
                    )

                },
                loadFailureCallback = {
                    Logger.error("GameOverModel", it.toString())
                    dialogManager.showCustomDialog(dialogView, true, null)
                }, gid = getLastGameId()
            )
        }
        // If the cache service or its entry is missing, the nickname falls back to an empty
        // string.
        val userInfo = DartsApi.getDartsNullable(
            UserInfoCacheApi::class.java
        )?.getCacheUserInfo(LoginManager.getUserId())
        val sUserNick = userInfo?.nick ?: ""

        val tvNick = dialogView.findViewById<TextView>(R.id.tv_game_nick)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_game_title)

        if (isAnswer) {
            tvNick?.apply {
                text = dialogManager.context?.resources?.getString(R.string.str_last_game_invalid)
                setBackgroundResource(R.drawable.hme_bg_game_over_top2)
            }
            tvTitle?.apply {
                text = "您的上一次游戏时间："
            }
        } else {
            tvNick?.apply {
                text = "Hi，${ImageLoader.DimensionHelper.ellipsize(sUserNick, 10)}"
                setBackgroundResource(R.drawable.hme_bg_game_over_top)
            }
            tvTitle?.apply {
                text = "您的本次游戏时间："
            }
        }

        // The server's gameTime wins. sGameTime is used only when data or gameTime is null, which
        // gives an empty label on the playId path and the formatted start duration on the cancel
        // path.
        val sDuration = it.data?.gameTime ?: sGameTime
        val timeTextView = dialogView.findViewById<TextView>(R.id.tv_game_time)
        timeTextView?.apply {
            text = sDuration.toString()
            setTypeface(typeface)
        }

        // 添加关闭按钮逻辑
        dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dialogManager.dismissDialog()

        }
    }
}
