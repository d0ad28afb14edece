/*
 * Reads share tokens from clipboard text and acts on them, and fetches share tokens and share
 * links for the current room. Clipboard text goes from init through init0. A whole-text group or
 * channel ticket shows a jump dialog; otherwise findToken extracts a token and handleToken parses
 * it on the server, then navigates, joins a channel or waits for login. queryToken hands callers a
 * relay that a chain of risk verification (queryTokenBeforeVerify) and token fetching
 * (queryTokenInner) fills through the shared tokenSubject field. Channel, login and risk events
 * clear or replay the cached token, the relay and the pending login tokens.
 */
package core.powercorps

import app.flavor.HomeFunApi
import app.clipboard.ClipboardController
import navigation.ChannelNavigationApi
import navigation.PluginImCore
import group.AnnounceBroMgrKey
import homepowercorpsalt.HomePowerCorpsCoreKeyAlt
import push.InAppPushManager
import homepowercorps.HomePowerCorpsCoreKey
import event.LoginSucceedEvent as LoginSucceedEventArgs
import event.LogoutEvent as LogoutEventArgs
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import focus.FocusCountApi
import follow.BooleanEvent
import channel.ChannelInfo2
import usercache.UserInfoCacheApi
import sharetoken.ShareTokenApi
import channellink.LeaveChannelEvent
import dreamerevent.DreamerChangeEvent
import fans.FansUpdateEvent
import clipdata.ClipboardHolder
import permission.ClipboardPermissionApi
import service.ServiceLocator
import com.google.gson.Gson
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.Image.utils.UriUtil
import com.yy.common.util.AppContext
import com.yy.core.powercorps.bean.NorreLorTokenBean
import com.yy.core.powercorps.bean.NorreLorTokenData
import com.yy.core.powercorps.bean.TokenData
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.ChangeNotice
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment
import com.yy.mobile.dreamer.baseapi.common.BizChannelApi.HomeChannelDartsKey
import com.yy.mobile.dreamer.util.BaseFlowTask
import com.yy.mobile.dreamer.util.TaskQueue
import com.yy.mobile.plugin.PluginDispatcher
import com.yy.mobile.plugin.dreamerhome.utils.NavRestHandler
import com.yy.mobile.richtext.ChannelTicketParser
import com.yy.mobile.richtext.GroupTicketParser
import com.yy.mobile.util.ClipboardUtil
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.log.Logger
import com.yy.mobile.RxBus
import com.yy.peiwan.baseui.widget.dialog.CommonDialog
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.events.WebRiskChallengeVerifyEventArgs
import com.yy.peiwan.util.GlobleActivityManager
import com.garvato.core.CoreManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import android.content.Context
import android.net.Uri
import android.os.Bundle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Holds the share-token state for the running app and receives server broadcasts and app events
 * through its binder and the SmartFlyper notices registered in init.
 */
class HomePowerCorpsCoreImpl : HomePowerCorpsCoreKey, HomePowerCorpsCoreKeyAlt, EventCompat {
    private val tag = "HomePowerCorpsCoreImpl"

    /**
     * Last token fetched by queryTokenInner. originShareUrl prefers its url, and the result-2
     * dialog delivers it on OK; leaving or switching channel sets it to null.
     */
    private var shareTokenData: NorreLorTokenData? = null
    /**
     * Relay of the caller still waiting for a token. Each path sets it to null once it has
     * delivered a value or failed, and that null is how onWebRiskChallengeVerifyEvent tells that
     * no caller is waiting.
     */
    private var tokenSubject: Relay<NorreLorTokenData>? = null
    /**
     * Source and forceUrl of the latest queryToken call, kept so that a risk-challenge retry can
     * repeat the same request.
     */
    private var pendingSource: String = ""
    private var pendingForceUrl: String? = null
    /**
     * Token to report once the user logs in, set by handleToken when nothing else handled the
     * token and the user was logged out.
     */
    private var needReportToken: String? = null
    /**
     * Token whose parse result asked for login; onReceiveLoginSucceedEventArgs runs handleToken on
     * it again.
     */
    private var tokenForLoginAction: String? = null
    private var ticketDialog: CommonDialog? = null

    /**
     * Holds the group-ticket wait and the media-plugin wait passed to checkMediaPluginReadyAndRun;
     * enterChannel clears it, which also cancels a group ticket dialog that has not opened yet.
     */
    private val disposables = CompositeDisposable()
    /**
     * PublishRelay, so only group-info events that arrive after a subscription counts; a ticket
     * check started after the event waits for the next one.
     */
    private val groupInfoReadySubject: PublishRelay<Boolean> = PublishRelay.create()
    /**
     * Limits ticket dialogs to one per instance: once set, later clipboard checks skip the ticket
     * parsers, and nothing in this class resets it.
     */
    private var ticketDialogShown = false
    private var eventBinder: EventBinder? = null

    init {
        Logger.info(tag, "init")
        onEventBind()

        // Fans-count broadcast handler. A missing "uri" reads as 0 through optInt and falls into
        // the else branch, which posts the raw content as a FansUpdateEvent. For example,
        // {"uri":200,"data":{"riskAlertMsg":"m"}} shows the toast "m". Any parse failure is caught
        // and logged, so one bad message does not stop later ones.
        SmartFlyper.instance.create(FocusCountApi::class.java)
            .updateFansCountBroadCast(object : ChangeNotice<String>() {
                override fun onNext(content: String?) {
                    Logger.info(tag, "updateFansCountBroadCast: $content")
                    if (content.isNullOrEmpty()) {
                        return
                    }

                    try {
                        val jsonObject = JSONObject(content)
                        val uri = jsonObject.optInt("uri")
                        when (uri) {
                            1 -> {
                                // Posts BooleanEvent(true) only when HomeFunApi exists and
                                // showFollowCount returns true; a missing service yields null, and
                                // nothing is posted.
                                val anInt = ServiceLocator.get(HomeFunApi::class.java)?.showFollowCount()
                                if (anInt == true) {
                                    RxBus.getDefault().post(BooleanEvent(true))
                                }
                            }
                            200 -> {
                                //纯文字提示
                                val dataObject = jsonObject.optJSONObject("data")
                                val toast = dataObject?.optString("riskAlertMsg")
                                if (toast.isNullOrEmpty()) {
                                    return
                                }
                                Logger.info(tag, "toast: $toast")
                                showToast(toast)
                            }
                            201 -> {
                                val dataObject = jsonObject.optJSONObject("data")
                                dataObject?.optLong("sid")
                                dataObject?.optLong("ssid")
                                val toast = dataObject?.optString("toast")
                                if (toast.isNullOrEmpty()) {
                                    return
                                }
                                Logger.info(tag, "toast: $toast")
                                showToast(toast)
                            }
                            else -> {
                                RxBus.getDefault().post(FansUpdateEvent(content))
                            }
                        }
                    } catch (throwable: Throwable) {
                        Logger.error(tag, "updateFansCountBroadCast error:", throwable)
                    }
                }
            })

        // Server-pushed risk challenges: a null result or code 0 is ignored, and anything else is
        // sent to the web challenge dialog as JSON with fromType 1, while queryTokenBeforeVerify
        // uses fromType 2.
        SmartFlyper.instance.create(RiskVerifyApi::class.java)
            .receiveRiskChallenge(object : ChangeNotice<RiskChallengeInfo?>() {
                override fun onNext(result: RiskChallengeInfo?) {
                    Logger.info(tag, "receiveRiskChallenge result: $result")
                    result ?: return
                    val resultX = if (result?.code == 0) null else result
                    resultX ?: return
                    showRiskChallengeWebDialog(Gson().toJson(resultX), 1)
                }
            })
    }

    /**
     * Clears any login-pending tokens first, so a new launch or resume never replays a token from
     * an earlier clipboard read. With no clipboard permission (including a missing permission
     * service) it stops there.
     */
    override fun init(context: Context, clipboardText: String?, actionLink: String?) {
        //reset
        this.needReportToken = null
        this.tokenForLoginAction = null

        //check clipboard permission
        val permission = DartsApi.getDartsNullable(ClipboardPermissionApi::class.java)
        if (permission?.hasPermission() != true) {
            Logger.info(tag, "no clipboard permission")
            return
        }

        // With no text supplied, it asks ClipboardController for the text and then reads the value
        // cached under "clipdata". Empty or missing text ends the flow quietly, and nothing
        // happens if the controller is absent.
        if (clipboardText == null) {
            val clipboara = DartsApi.getDartsNullable(ClipboardController::class.java)
            clipboara?.getText {
                val tempCB = ClipboardHolder.getCache().get("clipdata") as String?
                Logger.info(tag, "get clip txt:$tempCB")
                if (!tempCB.isNullOrEmpty()) {
                    init0(context, tempCB, actionLink)
                }
            }
        } else {
            init0(context, clipboardText, actionLink)
        }
    }

    /**
     * Creates the binder once and binds this instance; later calls reuse the same binder. The init
     * block calls it, so binding starts with construction.
     */
    override fun onEventBind() {
        if (null == eventBinder) {
            eventBinder = HomePowerCorpsEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    /**
     * Returns the fetched token's url when it is non-empty; otherwise the default room URL from
     * innerOriginShareUrl joined with the current urlParam() values by UriUtil.buildUrl.
     */
    override fun originShareUrl(): String {
        return if (!StringUtils2.isEmpty(shareTokenData?.url)) {
            shareTokenData?.url!!
        } else {
            UriUtil.buildUrl(innerOriginShareUrl(), urlParam())
        }
    }

    /**
     * Each call makes a fresh PublishRelay and replaces tokenSubject, so a relay from an earlier
     * call that is still waiting gets no value. The relay never completes or errors: on failure
     * the field is set to null and the returned Observable just stays silent. The source and
     * forceUrl are saved first, because a later risk-challenge retry reads them back.
     */
    override fun queryToken(
        needRiskVerify: Boolean,
        source: String,
        forceUrl: String?
    ): Observable<NorreLorTokenData> {
        Logger.info(tag, "queryToken needVerify: $needRiskVerify, forceUrl: $forceUrl")
        val subject = PublishRelay.create<NorreLorTokenData>()
        tokenSubject = subject
        pendingSource = source
        pendingForceUrl = forceUrl
        if (needRiskVerify) {
            queryTokenBeforeVerify(
                needRiskDialog = true,
                attributionFrom = source,
                forceUrl = forceUrl
            )
        } else {
            queryTokenInner(true, source, forceUrl)
        }
        return subject
    }

    override fun tokeData(): NorreLorTokenData? {
        return shareTokenData
    }

    /**
     * Drops the cached token and the waiting relay, so originShareUrl falls back to the default
     * URL and a pending result is no longer delivered. A request still in flight will still write
     * shareTokenData when it arrives.
     */
    fun leaveCurrentChannel(args: LeaveChannelEvent) {
        Logger.info(tag, "leaveCurrentChannel")
        shareTokenData = null
        tokenSubject = null
    }

    fun onDreamerChangeSubChannelBeforeEvent(args: DreamerChangeEvent) {
        Logger.info(tag, "DreamerChangeSubChannelBeforeEvent")
        shareTokenData = null
        tokenSubject = null
    }

    /**
     * Wakes any group-ticket dialog waiting in checkAndShowTicketDialog.
     */
    fun onGroupInfoReady(args: AnnounceBroMgrKey) {
        groupInfoReadySubject.accept(true)
    }

    /**
     * Reports a stashed token, then runs handleToken again for a token that needed login. Both
     * fields are cleared right away, before the asynchronous parse returns, so a result that again
     * asks for login can stash the token anew.
     */
    fun onReceiveLoginSucceedEventArgs(args: LoginSucceedEventArgs) {
        Logger.info(
            tag,
            "onReceiveLoginSucceedEventArgs needReportToken: $needReportToken, tokenForLoginAction: $tokenForLoginAction"
        )
        if (!StringUtils2.isEmpty(needReportToken)) {
            reportToken(needReportToken)
        }
        if (!StringUtils2.isEmpty(tokenForLoginAction)) {
            handleToken(tokenForLoginAction!!)
        }
        needReportToken = null
        tokenForLoginAction = null
    }

    fun onReceiveLogoutEventArgs(args: LogoutEventArgs) {
        Logger.info(tag, "onReceiveLogoutEventArgs")
        needReportToken = null
        tokenForLoginAction = null
    }

    fun onWebRiskChallengeVerifyEvent(event: WebRiskChallengeVerifyEventArgs) {
        Logger.info(tag, "onWebRiskChallengeVerifyEvent event: $event")
        // Retries only while a caller still waits and the challenge reports code 1. The retry uses
        // the source and forceUrl of the latest queryToken call.
        if (tokenSubject != null && event.code == 1) {
            queryTokenBeforeVerify(
                needRiskDialog = false,
                verifyCode = event.verifyCode,
                recordId = event.recordId,
                verifyToken = event.verifyToken,
                attributionFrom = pendingSource,
                forceUrl = pendingForceUrl
            )
        }
    }

    /**
     * Runs the risk check before fetching a token. Success fetches and delivers. Result 2 fetches
     * without delivering and shows result.msg in an OK dialog; OK then delivers the cached token,
     * or fetches again with delivery if none arrived. Any other result opens the web challenge
     * (fromType 2) on a first attempt; on a retry (needRiskDialog false) it shows a toast and
     * drops the relay, so a challenge is never reopened in a loop.
     */
    private fun queryTokenBeforeVerify(
        needRiskDialog: Boolean = true,
        verifyCode: String? = "", recordId: Long? = 0, verifyToken: String? = "",
        attributionFrom: String = "", forceUrl: String? = null
    ) {
        Logger.info(
            tag,
            "queryTokenBeforeVerify start, needRiskDialog: $needRiskDialog, verifyCode: $verifyCode, recordId: $recordId, verifyToken: $verifyToken, source: $attributionFrom, forceUrl: $forceUrl"
        )
        // Null arguments become "" or 0, so the first call with defaults sends an empty
        // verification.
        SmartFlyper.instance.create(RiskVerifyApi::class.java)
            .queryTokenVerify(verifyCode ?: "", recordId ?: 0, verifyToken ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ result ->
                Logger.info(
                    tag,
                    "queryTokenBeforeVerify result: $result, code: ${result.result}, msg: ${result.msg}"
                )
                if (result.isSuccess) {
                    queryTokenInner(true, attributionFrom, forceUrl)
                } else if (result.result == 2) {
                    queryTokenInner(false, attributionFrom, forceUrl)
                    // With no top activity, no dialog appears, and the relay is left waiting
                    // because queryTokenInner(false) never delivers.
                    val currentActivity =
                        GlobleActivityManager.lifeCallback.topActivity
                    if (currentActivity != null) {
                        val dialog = CommonDialog(currentActivity)
                        dialog.showOkDialog(
                            result.msg,
                            "确定",
                            object : DialogManager.DialogOkListener {
                                override fun onOk() {
                                    if (shareTokenData != null) {
                                        tokenSubject?.accept(shareTokenData!!)
                                        tokenSubject = null
                                    } else {
                                        queryTokenInner(true, attributionFrom, forceUrl)
                                    }
                                }
                            })
                    }
                } else {
                    if (needRiskDialog) {
                        showRiskChallengeWebDialog(Gson().toJson(result), 2)
                    } else {
                        tokenSubject = null
                        ToastUtil.show(result.msg)
                    }
                }
            }, { throwable ->
                Logger.error(tag, "queryTokenBeforeVerify error: $throwable")
                ToastUtil.show("请求失败，请重试！", true)
                tokenSubject = null
            })
    }

    /**
     * Loads user info, requests a share token, caches it and, when needAcceptData is true, sends
     * it to tokenSubject. Both subscribeOn and observeOn use the io scheduler, so the relay emits
     * off the main thread. If UserInfoCacheApi or its observable is missing, no request is made
     * and tokenSubject is left as is.
     */
    private fun queryTokenInner(
        needAcceptData: Boolean,
        attributionFrom: String,
        forceUrl: String?
    ) {
        Logger.info(
            tag,
            "queryTokenInner start, needAcceptData: $needAcceptData, source: $attributionFrom, forceUrl: $forceUrl"
        )
        // Without forceUrl the user info is for the room owner (0 when no channel info); with
        // forceUrl it is for the logged-in user.
        val userId = if (StringUtils2.isEmpty(forceUrl)) {
            ServiceLocator.get(ChannelInfo2::class.java)?.roomOwnerUid ?: 0L
        } else {
            LoginManager.getUid()
        }

        ServiceLocator.get(UserInfoCacheApi::class.java)?.let {
            it.getUserInfo(userId, UserLevel.Detail, true)?.toObservable()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(Schedulers.io())
                ?.flatMap { roomOwUserInfo ->
                    val shareToken: Observable<NorreLorTokenBean>
                    // Splits forceUrl into its base and query map; for example, "base?a=1&b=2"
                    // becomes url "base" with {a=1, b=2}. If parsing throws, the request falls
                    // back to the default room URL and room parameters.
                    if (!StringUtils2.isEmpty(forceUrl)) {
                        val paramsMap = mutableMapOf<String, String>()
                        var url = forceUrl!!
                        try {
                            val uri = Uri.parse(forceUrl)
                            val parameterNames = uri.queryParameterNames
                            parameterNames.toMutableSet().forEach {
                                paramsMap[it] = uri.getQueryParameter(it) ?: ""
                            }
                            url = if (forceUrl.contains("?")) forceUrl.substring(
                                0,
                                forceUrl.indexOf("?")
                            ) else forceUrl
                        } catch (e: Exception) {
                            Logger.info(tag, "parse forceUrl error: $e")
                            paramsMap.clear()
                            paramsMap.putAll(urlParam(roomOwUserInfo))
                            url = innerOriginShareUrl()
                        }
                        Logger.info(
                            tag,
                            "getNorreLorToken params: $url, $paramsMap"
                        )
                        shareToken = SmartFlyper.instance
                            .create(ShareTokenApi::class.java)
                            .getNorreLorToken(url, paramsMap, attributionFrom)
                    } else {
                        //默认情况构建当前房间信息
                        val paramsMap = urlParam(roomOwUserInfo)
                        val url = innerOriginShareUrl()
                        Logger.info(
                            tag,
                            "getNorreLorToken params: $url, $paramsMap"
                        )
                        shareToken = SmartFlyper.instance
                            .create(ShareTokenApi::class.java)
                            .getNorreLorToken(url, paramsMap, attributionFrom)
                    }
                    shareToken
                }
                ?.map {
                    // Stores the token data, then replaces the "{roomname}" placeholder in
                    // shareText with the current room name; a null shareText becomes "".
                    shareTokenData = it.data
                    shareTokenData?.shareText = shareTokenData?.shareText?.replace(
                        "{roomname}",
                        ServiceLocator.get(ChannelInfo2::class.java)?.currentRoomName ?: ""
                    ) ?: ""
                    shareTokenData
                }
                ?.subscribe(
                    {
                        Logger.info(tag, "queryTokenInner result: $it")

                        if (needAcceptData) {
                            tokenSubject?.accept(it!!)
                            tokenSubject = null
                        }
                    },
                    {
                        Logger.error(tag, "queryTokenInner error: $it")

                        ToastUtil.show("请求失败，请重试！", true)
                        tokenSubject = null
                    }
                )
        }
    }

    /**
     * A ticket that takes over the whole clipboard wins over token parsing. Token extraction runs
     * on the IO dispatcher and handling on Main; a findToken exception leaves the token empty.
     */
    private fun init0(context: Context, clipboardText: String?, actionLink: String?) {
        Logger.info(tag, "clipboardText: $clipboardText, actionLink: $actionLink")
        //剪贴板内容已按飞机票处理时，不再进行token解析
        if (!clipboardText.isNullOrEmpty()) {
            if (checkAndShowTicketDialog(clipboardText)) {
                return
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            var token = ""
            try {
                token = findToken(clipboardText)
            } catch (e: Exception) {
                Logger.error(tag, "findToken: $e")
            }

            withContext(Dispatchers.Main) {
                try {
                    if (!StringUtils2.isEmpty(token)) {
                        Logger.info(tag, "find token: $token")
                        // Empties the clipboard so the same token is not found again by the next
                        // init.
                        ClipboardUtil.setText(AppContext.getInstance().context, "")

                        // When the launch link already carries a watchword, the clipboard is still
                        // cleared but the token is not handled again here.
                        if (isTokenLink(actionLink)) {
                            Logger.info(tag, "It is token link, return")
                            return@withContext
                        }

                        handleToken(token)
                    } else {
                        Logger.info(tag, "not find token")
                    }
                } catch (e: Exception) {
                    Logger.error(tag, "handle token: $e")
                }
            }
        }
    }

    /**
     * Asks HomeFunApi for the share URL of the current top and sub channel, using 0 for unknown
     * ids and "" when the service is missing.
     */
    private fun innerOriginShareUrl(): String {
        val topSid = ServiceLocator.get(ChannelInfo2::class.java)?.currentTopSid ?: 0L
        val subId = ServiceLocator.get(ChannelInfo2::class.java)?.currentSubSid ?: 0L
        return ServiceLocator.get(HomeFunApi::class.java)?.getNorreLorUrl(topSid, subId) ?: ""
    }

    private fun isTokenLink(actionLink: String?): Boolean {
        if (StringUtils2.isEmpty(actionLink)) {
            return false
        }
        val uri = Uri.parse(actionLink)
        val watchword = uri.getQueryParameter("watchword")
        uri.getQueryParameter("attributionFrom")
        return !StringUtils2.isEmpty(watchword)
    }

    /**
     * Returns true when a ticket dialog is shown or scheduled, which makes init0 skip token
     * parsing. A ticket must be the only one found and span the whole text, so "ticket plus extra
     * words" does not count.
     */
    private fun checkAndShowTicketDialog(clipboardText: String): Boolean {
        if (!ticketDialogShown) {
            val groupTickets = GroupTicketParser.parse(clipboardText)
            if (groupTickets.size == 1) {
                val first = groupTickets[0]
                if (first.start == 0 && first.end == clipboardText.length) {
                    // Returns true at once although the dialog waits for the first
                    // group-info-ready event on the main thread; the flag is set only when the
                    // dialog actually opens.
                    val dis = groupInfoReadySubject
                        .filter { it }
                        .firstElement()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            ticketDialogShown = true
                            showTicketJumpDialog("检测到群聊飞机票，是否需要进行跳转") {
                                val activity = GlobleActivityManager.currentActivity
                                activity?.let {
                                    DartsApi.getDartsNullable(PluginImCore::class.java)?.toGroupChatWithAliasId(activity, first.aliasId)
                                }
                            }
                        }
                    disposables.add(dis)
                    return true
                }
            }

            val channelTickets = ChannelTicketParser.findChannelTickets(clipboardText)
            if (channelTickets.size == 1) {
                val first = channelTickets[0]
                if (first.start == 0 && first.end == clipboardText.length) {
                    val top = ServiceLocator.get(ChannelInfo2::class.java)?.currentTopSid ?: 0L
                    // Shows the channel dialog only when not in a channel (top <= 0) or in a
                    // different top channel; for the same channel it falls through and returns
                    // false, so token parsing still runs.
                    if (top <= 0L || top != first.sid) {
                        ticketDialogShown = true
                        showTicketJumpDialog("检测到频道飞机票，是否需要进行跳转") {
                            GlobleActivityManager.currentActivity?.let {
                                CoreManager.getCore(ChannelNavigationApi::class.java)?.toChannel(it, first.sid, first.ssid)
                            }
                        }
                        return true
                    }
                    Logger.info(tag, "Already in channel, skip ticket dialog")
                }
            }
        } else {
            Logger.info(tag, "Ticket dialog already shown in this session, skip")
        }
        return false
    }

    /**
     * Does nothing without a current activity, or while the previous ticket dialog is still
     * showing. Cancel closes the dialog with no other action.
     */
    private fun showTicketJumpDialog(content: String, onConfirm: () -> Unit) {
        val activity = GlobleActivityManager.currentActivity ?: return
        if (ticketDialog?.isDialogShowing == true) {
            return
        }
        val dialog = CommonDialog(activity).also {
            ticketDialog = it
        }
        dialog.showOkCancelDialog(content, "确定", "取消", true, object : DialogManager.OkCancelListener {
            override fun onCancel() {
            }

            override fun onOk() {
                onConfirm.invoke()
            }
        })
    }

    private fun showRiskChallengeWebDialog(url: String, fromType: Int) {
        Logger.info(tag, "showRiskChallengeWebDialog: $url")
        controlPopupTask(RiskChallengeWebDialog(url, fromType))
    }

    /**
     * On the main activity, or on an activity whose class name ends in "UserInfoCompleteActivity",
     * the popup joins the TaskQueue so it lines up with other popups there. Elsewhere it runs at
     * once, and with no current activity it is dropped.
     */
    private fun controlPopupTask(task: BaseFlowTask) {
        val currentActivity = GlobleActivityManager.currentActivity
        currentActivity ?: return

        val isAllow =
            (currentActivity == GlobleActivityManager.mainActivity || currentActivity.javaClass.simpleName.endsWith(
                "UserInfoCompleteActivity"
            ))
        if (isAllow) {
            ServiceLocator.get(TaskQueue::class.java)?.enqueue(task, false, 0)
        } else {
            task.onRun()
        }
    }

    private fun showToast(toast: String) {
        controlPopupTask(ToastPopupTask(toast))
    }

    /**
     * Reports the token with no retry; failures are only logged, and a null token is ignored.
     */
    private fun reportToken(token: String?) {
        token ?: return
        Logger.info(tag, "report token, uid: ${LoginManager.getUid()}")
        SmartFlyper.instance.create(ShareTokenApi::class.java)
            .tokenReport(token)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.info(tag, "report token success")
                },
                {
                    Logger.error(tag, "tokenReport throwable: $it")
                }
            )
    }

    /**
     * Opens the channel named in the parsed token data, passing the token and its attribution in
     * the extras; a sid of 0 means there is no channel, and nothing happens.
     */
    private fun enterChannel(token: String, data: TokenData) {
        val sid = data.sid
        val ssid = data.ssid
        val attributionFrom = data.source
        val ext = data.ext
        val app = data.app
        val templateId = data.templateId.toString()

        if (sid == 0L) {
            return
        }
        val extras = Bundle()
        extras.putString(
            "channel_biz",
            DartsApi.getDartsNullable(HomeChannelDartsKey::class.java)?.formShare() ?: "60001"
        )
        extras.putString("extra_watchword", token)
        extras.putString("extra_attribution_from", attributionFrom)
        extras.putString("extra_attribution_app", app)

        // Clearing cancels any earlier plugin-ready wait and any pending group-ticket wait before
        // the new wait is registered.
        disposables.clear()

        PluginDispatcher.getInstance().checkMediaPluginReadyAndRun(
            {
                Logger.info(tag, "join channel: $sid, $ssid")
                CoreManager.getCore(ChannelNavigationApi::class.java)?.toChannel(
                    GlobleActivityManager.lifeCallback.topActivity,
                    sid,
                    ssid,
                    templateId,
                    extras
                )
            },
            disposables
        )
    }

    /**
     * Parses the token on the server, reports it, then takes the first matching branch: login
     * action (saved for after login), nav action, room join, or, when logged out, saving it for a
     * report after login. A parse error is only logged.
     */
    private fun handleToken(token: String) {
        Logger.info(tag, "token: $token")
        SmartFlyper.instance.create(ShareTokenApi::class.java)
            .parseToken(token)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.info(tag, "parseToken: $it")
                    reportToken(token)
                    if (it.data.hasLoginAction) {
                        tokenForLoginAction = token
                        Logger.info(tag, "handleToken -> hasLoginAction")
                    } else if (!StringUtils2.isEmpty(it.data.action)) {
                        val handler = NavRestHandler.getInstance()
                        handler?.handleNavString(
                            GlobleActivityManager.currentActivity,
                            it.data.action
                        )
                        Logger.info(tag, "handleToken -> action")
                    } else if (it.data.joinRoom) {
                        Logger.info(tag, "handleToken -> joinRoom")
                        enterChannel(token, it.data)
                    } else if (!LoginManager.isLogin()) {//未登录时记录token，登录成功后再上报
                        Logger.info(tag, "handleToken -> not login")
                        needReportToken = token
                    }
                },
                {
                    Logger.error(tag, "handleToken: $it")
                }
            )
    }

    // 取最后一段被 "####" 包围、且只含字母数字和 "/" 的内容
    private fun findToken(clip: String?): String {
        // Scans each run of text between two consecutive "####" marks, and the last run made only
        // of letters, digits and "/" wins. For "a####X1/y####b" the only run is "X1/y", so that is
        // returned. Text before the first mark or after the last is never checked, and a run
        // between adjacent marks is empty, passes all{}, and sets token to "".
        if (clip.isNullOrEmpty()) {
            return ""
        }
        var token = ""
        val regRuleStr = "[0-9a-zA-Z/]"
        val reg: Regex = regRuleStr.toRegex()

        val charTag = "####"

        var lastIndex = -1
        var fromIndex = 0
        while (fromIndex <= clip.length) {
            val nowIndex = clip.indexOf(charTag, fromIndex)
            if (nowIndex < 0) break
            fromIndex = nowIndex + charTag.length

            // lastIndex stays -1 until the first mark is found, so the first mark only opens a
            // run; after that it always holds the end of the previous mark.
            if (lastIndex > 0) {
                val temp = clip.substring(lastIndex, nowIndex)
                if (temp.all { char -> reg.matches(char.toString()) }) token = temp
            }

            lastIndex = fromIndex
        }

        return token
    }

    /**
     * Builds the share-link query from the current channel. Without a ChannelInfo2 service the sid
     * values are null and are written as the text "null". userInfo, when given, replaces the
     * cached owner info used for "yyno".
     */
    private fun urlParam(userInfo: ZyUserInfo? = null): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val topSid = ServiceLocator.get(ChannelInfo2::class.java)?.currentTopSid
        val subSid = ServiceLocator.get(ChannelInfo2::class.java)?.currentSubSid
        val topASid = ServiceLocator.get(ChannelInfo2::class.java)?.currentTopASid

        params["type"] = "toChannel"
        params["topsid"] = topSid.toString()
        params["subsid"] = subSid.toString()
        params["mouId"] = getShareMouId().toString()
        params["pageFrom"] = ApiEnvironment.getInstance().hostName()
        if (ServiceLocator.get(ChannelInfo2::class.java)?.isZensaTra == true ||
            ServiceLocator.get(ChannelInfo2::class.java)?.isMiniGameRoom == true ||
            ServiceLocator.get(ChannelInfo2::class.java)?.isKtvRoom == true
        ) {
            params["zltFrom"] = ApiEnvironment.getInstance().hostName()
        }
        // Uses topASid unless it equals 0, in which case subSid is used; for example, topASid 0
        // and subSid 55 give "55".
        params["roomId"] = (if (topASid == 0L) subSid else topASid).toString()

        val ownerUid = ServiceLocator.get(ChannelInfo2::class.java)?.roomOwnerUid ?: 0L
        val ownerInfo = userInfo ?: ServiceLocator.get(UserInfoCacheApi::class.java)?.getCacheUserInfo(ownerUid)
        params["yyno"] = (ownerInfo?.yyno ?: 0L).toString()

        // Joins the logged-in user's cached yyno (or "00" when unknown) with the current time in
        // ms; for example, yyno 123 gives "123_<millis>".
        params["reportId"] = StringBuilder()
            .append(
                ServiceLocator.get(UserInfoCacheApi::class.java)?.getCacheUserInfo(LoginManager.getUid())?.yyno
                    ?: "00"
            )
            .append("_")
            .append(System.currentTimeMillis())
            .toString()

        params["roomType"] =
            (ServiceLocator.get(ChannelInfo2::class.java)?.currentZWRoomTagGroupType?.tagGroupId ?: 0).toString()
        params["templateId"] = InAppPushManager.getTemplateId().toString()
        if (ServiceLocator.get(ChannelInfo2::class.java)?.isLantaRen == true) {
            params["from"] = "yyf"
        }
        return params
    }

    /**
     * Checks the room flags in order, so the first true one decides; a room that is none of these
     * gets 0.
     */
    private fun getShareMouId(): Int {
        return when {
            ServiceLocator.get(ChannelInfo2::class.java)?.isLantaRen == true -> 0
            ServiceLocator.get(ChannelInfo2::class.java)?.isLoveRoom == true -> 1
            ServiceLocator.get(ChannelInfo2::class.java)?.isDorlaNia == true -> 99
            else -> 0
        }
    }

}
