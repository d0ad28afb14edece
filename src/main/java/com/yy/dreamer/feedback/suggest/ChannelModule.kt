/*
 * Bridges a web page to the channel and microphone services. Page calls arrive through invoke,
 * which records the requested top and sub channel ids and then joins, leaves, or opens or closes
 * the mic. Channel events delivered through the event binder are turned into JavaScript calls back
 * into the page. Most event handlers filter on currentTopSid and currentSubSid, which only a
 * joinChannel call sets, so events for other channels are dropped until the page has asked to
 * join. isMute is written by mic-control events and read by onMicStateChanged, which reports the
 * mic state and also opens or closes the local mic.
 */
package com.yy.dreamer.feedback.suggest

import channelevent.ChannelInfoEvent
import channelevent.ChannelInfoUpdateEventArgs
import channelevent.ChannelMemberEvent
import channelevent.ChannelRoleEvent
import channelevent.ChannelSettingEvent
import channelevent.ChannelStateEventA0
import channelevent.ChannelStateEventA2
import micevent.MicStatusChangeEventArgsWrapper
import channelcore.ChannelClient
import channeltext.ChannelTextEvent
import channel.ChannelInfo2
import joinchannel.JoinChannelClient
import webevent.ChannelSendEvent
import com.yy.peiwan.baseui.widget.dialog.DialogManager
import signal.MicStatusPayload
import signal.MultiKickArgs
import channellink.ChannelJoinEvent
import channellink.LeaveChannelEvent
import event.ChannelExitEvent
import service.ServiceLocator
import multikick.MultiKickOffData
import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import androidx.annotation.Keep
import com.yanzhenjie.permission.AndPermission
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.core.channel.ChannelInfo
import com.yy.core.ent.peiwan.function.RoomClientOnChannelKickoffArgs
import com.yy.dreamer.webview.IFunApi
import com.yy.dreamer.webview.SafeWebView
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.IDialogBaseDelegate
import com.yy.peiwan.util.GlobleActivityManager
import com.yy.peiwan.util.NumberParser
import org.jetbrains.anko.runOnUiThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every page callback goes through webview. The context is used for the permission recheck, the
 * UI-thread hop and the multi-kick dialog.
 */
class ChannelModule(val context: Context?, private var webview: SafeWebView) : IApiModule, EventCompat {

    companion object

    /**
     * Holds the last mute flag from a mic-control event for the recorded top channel.
     * onMicStateChanged maps false to state 1 and true to state 0.
     */
    private var isMute: Boolean = false
    private var eventBinder: EventBinder? = null
    /**
     * Stays 0 until the page calls joinChannel, and handlers that check currentTopSid > 0 stay
     * silent until then. A leaveChannel call clears neither id.
     */
    private var currentTopSid: Long = 0
    private var currentSubSid: Long = 0

    /**
     * Binding happens at construction, so events can arrive before any joinChannel call. Most
     * handlers then drop them because currentTopSid is still 0.
     */
    init {
        onEventBind()
    }

    /**
     * Leaves only when this module requested a channel and the service is still in that top
     * channel, so a channel joined by other code is not left.
     */
    private fun autoLeaveChannel() {
        if (currentTopSid > 0) {
            val channelService = ServiceLocator.get(ChannelClient::class.java)
            if (channelService != null) {
                val current = channelService.currentChannelInfo
                if (current != null) {
                    if (current.topSid == currentTopSid) {
                        doLeaveChannel()
                    }
                }
            }
        }
    }

    private fun doCloseMic() {
        Logger.info("ChannelModule", "close mic")
        val channelContext = ServiceLocator.get(ChannelClient::class.java)
        channelContext?.closeMicToGroup()
    }

    /**
     * When ChannelInfo2 is unavailable, current is null and realJoinChannel always joins.
     */
    private fun doJoinChannel(topSid: Long, subSid: Long, extraInfo: ExtraInfo?) {
        val channelInfoService = ServiceLocator.get(ChannelInfo2::class.java)
        realJoinChannel(channelInfoService?.currentChannelInfo, topSid, subSid, extraInfo)
    }

    private fun doLeaveChannel() {
        Logger.info("ChannelModule", "doLeaveChannel")
        val channelContext = ServiceLocator.get(ChannelClient::class.java)
        channelContext?.leaveChannel()
    }

    /**
     * Both the grant callback and the refusal callback go to doOpenMicInternal. That method checks
     * the permission again and reports error 3 to the page when it is still missing.
     */
    private fun doOpenMic() {
        if (AndPermission.hasPermissions(BasicConfig.getInstance().appContext,
                android.Manifest.permission.RECORD_AUDIO)) {
            doOpenMicInternal()
        } else {
            // Falls back to the main activity when no current activity is known.
            var activity = GlobleActivityManager.getCurrentActivity()
            if (activity == null) {
                activity = GlobleActivityManager.getMainActivity()
            }
            ServiceLocator.get(IFunApi::class.java).showMicPermissionDialog(activity!!, Runnable {
                Logger.info("ChannelModule", "request audio permission success")
                doOpenMicInternal()
            }, Runnable {
                Logger.info("ChannelModule", "request audio permission failed")
                doOpenMicInternal()
            }, null, "", "", null)
        }
    }

    private fun doOpenMicInternal() {
        Logger.info("ChannelModule", "open mic")
        if (AndPermission.hasPermissions(context, android.Manifest.permission.RECORD_AUDIO)) {
            val channelContext = ServiceLocator.get(ChannelClient::class.java)
            channelContext?.openMicToGroup()
        } else {
            // The error is posted through the UI thread because WebView calls must run there.
            context?.runOnUiThread {
                evaluateJavascript("errorInfo",
                    newJSErrorObject(3, "无法打开麦克风"))
            }
        }
    }

    private fun newJSErrorObject(code: Int, msg: String): JSONObject {
        Logger.info("ChannelModule", "newJSErrorObject $code msg:$msg")
        return newJSErrorObject(code, msg, null)
    }

    /**
     * Builds an object with code and message, plus extraInfo only when extra is non-null. If a
     * JSONException occurs, it is logged and the partly filled object is still returned.
     */
    private fun newJSErrorObject(code: Int, msg: String, extra: ExtraInfo?): JSONObject {
        val result = JSONObject()
        try {
            result.put("code", code)
            result.put("message", msg)
            if (extra != null) {
                result.put("extraInfo", extra.toJson())
            }
        } catch (ex: JSONException) {
            Logger.error("ChannelModule", ex)
        }
        return result
    }

    /**
     * Wraps the JSON text in single quotes. invoke sends this same string for every method it
     * handles, with code 0 and an empty message.
     */
    private fun newJSResponseString(code: Int, msg: String): String {
        return String.format("'%s'", newJSErrorObject(code, msg).toString())
    }

    /**
     * Example: isMute false, uid 100, topMicId 100 and time 30 give maixuState 1 and maixuTime 30,
     * and the mic is opened if it is closed. A topMicId of 0 gives maixuTime 0 whatever time is
     * passed in.
     */
    private fun onMicStateChanged(time: Long) {
        val uid = LoginManager.getUid()
        val channelService = ServiceLocator.get(ChannelClient::class.java)
        // A missing ChannelClient counts as topMicId 0, which is treated as a free mic.
        val topMicId = channelService?.currentTopMicId ?: 0L
        val isMicFree = topMicId == 0L
        val isIsMute = if (isMute) {
            0
        } else {
            1
        }
        Logger.formatInfo("ChannelModule",
            "onMicStateChanged: uid:%d, topMicId:%d, isMute:%b, isMicFree:%d",
            uid,
            topMicId,
            isMute,
            isIsMute)
        val result = JSONObject()
        try {
            result.put("maixuState", isIsMute)
            result.put("maixuTime", if (isMicFree) 0L else time)
        } catch (ex: JSONException) {
            Logger.error("ChannelModule", ex)
        }
        evaluateJavascript("micStateChanged", result)
        val isOpenMic = ServiceLocator.get(ChannelClient::class.java)?.isOpenMic ?: false
        Logger.formatInfo("ChannelModule",
            "onMicStateChanged: isOpenMic:%b",
            isOpenMic)
        // The mic is opened when the state value is 1 (isMute false), the current user holds
        // the top mic and the mic is not already open; if it is already open it stays open.
        // Every other combination calls doCloseMic.
        if (isIsMute == 1 && topMicId == uid) {
            if (!isOpenMic) {
                doOpenMic()
            }
        } else {
            doCloseMic()
        }
    }

    private fun realJoinChannel(current: ChannelInfo?, topsid: Long, subsid: Long,
                                extraInfo: ExtraInfo?) {
        // Nothing is joined when the service is already in both the same top and sub channel. With
        // extraInfo present but an empty multiKickOffContext, a plain join is made.
        if (current == null || current.topSid != topsid || current.subSid != subsid) {
            Logger.formatInfo("ChannelModule",
                "doJoinChannel topSid: %s, subSid: %s extraInfo: %s",
                topsid,
                subsid,
                extraInfo)
            if (extraInfo == null) {
                val channelService = ServiceLocator.get(JoinChannelClient::class.java)
                channelService?.joinChannel(topsid, subsid, "", null)
            } else {
                if (!StringUtils2.isEmpty(extraInfo.multiKickOffContext)) {
                    val data = MultiKickOffData()
                    // The context string travels as its UTF-8 bytes inside MultiKickOffData to
                    // joinChannelByKickMulti.
                    data.bytes = extraInfo.multiKickOffContext!!.toByteArray(Charsets.UTF_8)
                    val channelService = ServiceLocator.get(JoinChannelClient::class.java)
                    channelService?.joinChannelByKickMulti(topsid, subsid, data, "", null)
                } else {
                    val channelService = ServiceLocator.get(JoinChannelClient::class.java)
                    channelService?.joinChannel(topsid, subsid, "", null)
                }
            }
        }
    }

    /**
     * Only a kick from the channel this module joined is reported to the page, as error code 5.
     */
    fun OnMultiKickNotify(multiKickArgs: MultiKickArgs) {
        if (multiKickArgs.getTopSid() == currentTopSid && currentTopSid > 0) {
            //多端踢掉
            evaluateJavascript("errorInfo",
                newJSErrorObject(5, "被其他频道挤出"))
        }
    }

    /**
     * Every such event is reported as error code 3 with an empty message. The event is not read,
     * so there is no channel filter.
     */
    fun channelMicaddMicOperaFailed(member: ChannelMemberEvent) {
        evaluateJavascript("errorInfo",
            newJSErrorObject(3, ""))
    }

    /**
     * Builds a javascript: URL that calls funcName with the parsed object. The try/catch means a
     * missing or throwing page function is only logged to the console. A null json becomes the
     * text null, so the page function receives null.
     */
    fun evaluateJavascript(funcName: String, json: JSONObject?) {
        // escape so the JSON text survives inside a single-quoted JS string
        val escaped = json.toString().replace("\\", "\\\\").replace("'", "\\'")
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again. For example, it's becomes it\'s, and the JSON escape \" becomes \\",
        // which the JS literal turns back into \" for JSON.parse.
        val jsonStr = "JSON.parse('$escaped')"
        val js =
            "javascript:try{$funcName($jsonStr)}catch(e){" + "if(console)console.log(e)}"
        this.webview.evaluateJavascript(js, null)
    }

    /**
     * The confirm dialog appears only when context implements IDialogBaseDelegate and provides a
     * dialog manager; otherwise the event is dropped. Cancel leaves the channel, and OK rejoins by
     * kicking the other devices.
     */
    fun onCurrentMultiKick(multiKickOffData: ChannelSettingEvent) {
        val activity = context as? IDialogBaseDelegate
        val dialogManager = activity?.getDialogManager()
        if (dialogManager != null) {
            dialogManager.showOkCancelDialog("你在其他设备上已登录频道，是否确认手机端进入频道，并将其他设备踢出频道？", "确定",
                "取消", false,
                object : DialogManager.OkCancelListener {
                    override fun onCancel() {
                        Logger.warn("ChannelModule", "onNegativeButtonClicked")
                        doLeaveChannel()
                    }

                    override fun onOk() {
                        val channelContext = ServiceLocator.get(ChannelClient::class.java)
                        // Uses the top sid from the event's data when present and currentTopSid
                        // otherwise, with sub channel 0 and the event's data passed through
                        // unchanged.
                        channelContext?.joinChannelByKickMulti(
                            if (multiKickOffData.multiKickOffData != null)
                                multiKickOffData.multiKickOffData!!.topSid
                            else
                                currentTopSid,
                            0,
                            multiKickOffData.multiKickOffData,
                            "3",
                            null)
                    }
                })
        }
    }

    /**
     * Reports error code 1 with the service's message only when all of these hold: an error is
     * present, a channel was requested, the code is not 19, and the failed channel matches
     * currentTopSid.
     */
    fun onJoinChannelError(channelInfoEventArgs: ChannelInfoEvent) {
        if (channelInfoEventArgs.getError() != null
            && currentTopSid > 0 && channelInfoEventArgs.getError().code != 19) {
            val channelInfo = channelInfoEventArgs.getChannelInfo()
            if (channelInfo != null
                && channelInfo.topSid == currentTopSid) {
                evaluateJavascript("errorInfo",
                    newJSErrorObject(1,
                        channelInfoEventArgs.getError().message))
            }
        }
    }

    /**
     * Notifies the page only when the joined channel matches both recorded ids. The ids are sent
     * as strings.
     */
    fun onJoinChannelSuccess(channelInfoEventArgs: ChannelJoinEvent?) {
        Logger.info("ChannelModule", "onJoinChannelSuccess")
        val currentChannel = channelInfoEventArgs?.channelInfo
        if (currentChannel != null
            && currentChannel.topSid == this.currentTopSid
            && currentChannel.subSid == this.currentSubSid && currentTopSid != 0L) {
            //进入子频道,则通知h5频道变化
            val json = JSONObject()
            json.put("sid", currentChannel.topSid.toString())
            json.put("subsid", currentChannel.subSid.toString())
            evaluateJavascript("subChannelChanged", json)
        }
    }

    /**
     * A same-channel event for the recorded top channel is reported as error code 1.
     */
    fun onJoinSameChannel(event: ChannelTextEvent) {
        if (event.channelInfo.topSid == this.currentTopSid && currentTopSid > 0) {
            //多次点击进入直播间
            evaluateJavascript("errorInfo",
                newJSErrorObject(1, "进入相同频道"))
        }
    }

    /**
     * Being kicked from the recorded top channel is reported as error code 5. Events without kick
     * data are ignored.
     */
    fun onKickoff(roomTkickoff: RoomClientOnChannelKickoffArgs) {
        if (currentTopSid > 0
            && roomTkickoff.getEt() != null && roomTkickoff.getEt().topSid == currentTopSid) {
            evaluateJavascript("errorInfo",
                newJSErrorObject(5, "已经被踢出频道"))
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onKickoff(channelStateEventA4: ChannelExitEvent) {
        // Reported as error code 6 for every such event, with no channel check, even before any
        // joinChannel call.
        evaluateJavascript("errorInfo",
            newJSErrorObject(6, "在另一台终端登录"))
    }

    /**
     * Leaving the recorded top channel refreshes the mic state. The service's mic interval is used
     * as the time, or 0 when ChannelClient is missing.
     */
    fun onLeaveChannel(event: LeaveChannelEvent) {
        val channelInfo = event.channelInfo
        if (channelInfo != null && channelInfo.topSid == this.currentTopSid) {
            Logger.info("ChannelModule", "accept: IChannelLinkClient_leaveCurrentChannel_EventArgs")
            val channelContext = ServiceLocator.get(ChannelClient::class.java)
            onMicStateChanged(channelContext?.topMicIntervall ?: 0L)
        }
    }

    /**
     * A mic-queue join failure in the recorded top channel is reported as error code 2.
     */
    fun onMicJoinError(event: ChannelMemberEvent) {
        val channelInfo = event.channelInfo
        if (channelInfo != null) {
            if (channelInfo.topSid == this.currentTopSid && currentTopSid > 0) {
                evaluateJavascript("errorInfo",
                    newJSErrorObject(2, "加入麦序失败"))
            }
        }
    }

    fun onMicStateChange(event: ChannelStateEventA0) {
        val channelInfo = event.channelInfo
        if (channelInfo != null && channelInfo.topSid == this.currentTopSid) {
            // isMute is updated first so that onMicStateChanged reads the new value.
            isMute = event.isMute
            Logger.formatInfo("ChannelModule",
                "IChannelMicStateClient_channelMicStateControlMic_EventArgs" + "isMute:%b, " + "call onMicStateChanged",
                isMute)
            onMicStateChanged(event.time)
        }
    }

    fun onMicStateChange(event: MicStatusChangeEventArgsWrapper) {
        Logger.info("ChannelModule", "accept: MicStatusChangeEventArgsWrapper")
        // Only type 9 for the logged-in user is handled, and the cast relies on such events
        // carrying a MicStatusPayload. Passing 0 makes maixuTime 0.
        if (event.args.type == 9
            && (event.args as MicStatusPayload).uid == LoginManager.getUid()) {
            Logger.info("ChannelModule", ": MicStatusChangeEventArgsWrapper call onMicStateChanged")
            onMicStateChanged(0L)
        }
    }

    /**
     * A mic turn in the recorded top channel refreshes the state with the event time and leaves
     * isMute unchanged.
     */
    fun onMicStateMicTurn(micEvent: ChannelStateEventA2) {
        val channelInfo = micEvent.channelInfo
        if (channelInfo != null && channelInfo.topSid == this.currentTopSid) {
            Logger.info("ChannelModule", "IChannelMicStateClient_channelMicStateMicTurn_EventArgs onMicStateChanged")
            onMicStateChanged(micEvent.time)
        }
    }

    /**
     * Sends the full uid list with no channel filter, each uid as a string. For example, uids 7
     * and 9 give uidlist [{"uid":"7"},{"uid":"9"}]. A null list sends nothing.
     */
    fun onMicUpdate(channelMicUpdateEventArgs: ChannelRoleEvent) {
        val longs = channelMicUpdateEventArgs.uids
        if (longs != null) {
            val array = JSONArray()
            for (l in longs) {
                val json = JSONObject()
                json.put("uid", l.toString())
                array.put(json)
            }
            val object1 = JSONObject()
            object1.put("uidlist", array)
            evaluateJavascript("maiXuChanged", object1)
        }
    }

    /**
     * Notifies the page when the top channel matches but the sub channel differs from
     * currentSubSid. currentSubSid is not updated here, so every later update outside the recorded
     * sub channel notifies again. Entering the recorded sub channel itself is covered by
     * onJoinChannelSuccess.
     */
    fun onUpdateChannelInfo(event: ChannelInfoUpdateEventArgs) {
        val currentChannel = event.channelInfo
        Logger.info("ChannelModule", "updateCurrentChannelInfo:$currentChannel")
        if (currentChannel != null
            && currentChannel.topSid == this.currentTopSid
            && currentChannel.subSid != this.currentSubSid) {
            //进入子频道,则通知h5频道变化
            val json = JSONObject()
            json.put("sid", currentChannel.topSid.toString())
            json.put("subsid", currentChannel.subSid.toString())
            evaluateJavascript("subChannelChanged", json)
        }
    }

    /**
     * Closing the web page leads to leaving the channel this module joined, if the service is
     * still in it.
     */
    fun onWebActivityDestroy(event: ChannelSendEvent) {
        Logger.info("ChannelModule", "accept onWebActivityDestroy")
        autoLeaveChannel()
    }

    @Keep
    class ExtraInfo(val sid: Long, val multiKickOffContext: String?) {

        /**
         * org.json drops the key when the value is null, so a null context leaves
         * multiKickOffContext out of the object.
         */
        fun toJson(): JSONObject {
            val object1 = JSONObject()
            try {
                object1.put("sid", this.sid)
                object1.put("multiKickOffContext", this.multiKickOffContext)
            } catch (ex: JSONException) {
                Logger.error("ChannelModule", ex)
            }

            return object1
        }
    }

    fun parse(jsonObject: JSONObject): ExtraInfo {
        // A missing "sid" gives 0 and a missing "multiKickOffContext" gives an empty string, so
        // realJoinChannel then makes a plain join.
        return ExtraInfo(jsonObject.optLong("sid"), jsonObject.optString("multiKickOffContext"))
    }

    /**
     * Every handled method answers with the same quoted success string, through the callback and
     * as the return value, whatever the channel call does. Unknown methods, and joinChannel with
     * an empty param, return an empty string and skip the callback.
     */
    override fun invoke(method: String?, param: String?, callback: IApiModule.Callback?,
                        webview: WebView?): String {
        Logger.info("ChannelModule", "invoke method: $method $param")
        val responseStr = newJSResponseString(0, "")
        if ("joinChannel" == method) {
            if (!TextUtils.isEmpty(param)) {
                // A param that is not valid JSON throws JSONException out of invoke before any id
                // is recorded.
                val json = JSONObject(param)
                val extraInfo = json.optJSONObject("extraInfo")
                val extra = if (extraInfo != null) parse(extraInfo) else null
                // The ids are stored before joining, so events from this join already pass the
                // channel filters. They are read from string fields, as in
                // {"sid":"123","subsid":"456"}.
                currentTopSid = NumberParser.parseLong(json.optString("sid"))
                currentSubSid = NumberParser.parseLong(json.optString("subsid"))
                doJoinChannel(currentTopSid, currentSubSid, extra)
                if (callback != null) {
                    callback.invokeCallback(responseStr)
                }
                return responseStr
            }
        } else if ("leaveChannel" == method) {
            // currentTopSid is kept after this call, so later events for that channel are still
            // reported to the page.
            ServiceLocator.get(ChannelInfo2::class.java)?.leaveChannel()
            if (callback != null) {
                callback.invokeCallback(responseStr)
            }
            return responseStr
        } else if ("openMic" == method) {
            doOpenMic()
            if (callback != null) {
                callback.invokeCallback(responseStr)
            }
            return responseStr
        } else if ("closeMic" == method) {
            doCloseMic()
            if (callback != null) {
                callback.invokeCallback(responseStr)
            }
            return responseStr
        }
        return ""
    }

    override fun moduleName(): String {
        return "channel"
    }

    /**
     * The binder is created once and reused, and release only unbinds without clearing it. Calling
     * this again after release rebinds the same proxy.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = ChannelEventProxy()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

    override fun release() {
        onEventUnBind()
    }
}
