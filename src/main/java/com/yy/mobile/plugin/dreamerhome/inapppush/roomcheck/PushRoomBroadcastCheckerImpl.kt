/*
 * Checks with the server whether the room a push action targets is still live before the jump
 * happens, and offers a recommended room when it is not. check parses sid and ssid from the action
 * and calls checkRoomBroadcastStatus on the io scheduler with a 3-second timeout. Results arrive
 * on the main thread: successes go through handleCheckSuccess into handleResult, and errors go to
 * handleCheckError. Every fallback path calls onProceed with the original action. The dialog path
 * hands PushStoppedDialog a callback that passes the action rewritten by buildRecommendAction.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.roomcheck

import pushroom.PushRoomBroadcastChecker
import android.app.Activity
import android.net.Uri
import com.yy.common.http.HttpClient
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * push 跳转进房前，调服务端接口校验目标房间的开播状态；
 * 未开播且有推荐房间时，展示推荐房间弹窗。
 */
class PushRoomBroadcastCheckerImpl : PushRoomBroadcastChecker {

    /**
     * @param activity activity
     * @param action 原跳转 action，形如 zhuiya://channel/live/{appid}/{sid}/{ssid}?...
     * @param onProceed 继续执行跳转的回调，参数为最终要执行的 action
     */
    override fun check(activity: Activity, action: String, onProceed: (String) -> Unit) {
        // 1. 解析 sid/ssid，非法 action 直接放行
        val channelInfo = parseChannelInfo(action) ?: run {
            // Non-room or unparseable actions skip the network call and proceed synchronously,
            // before check returns.
            Logger.i(TAG, "action 非进房类型或解析失败，跳过校验: $action")
            onProceed(action)
            return
        }
        // sid comes from path index 2 and ssid from index 3; the appid at index 1 is not used.
        val (sid, ssid) = channelInfo
        Logger.i(TAG, "开始校验房间开播状态: sid=$sid, ssid=$ssid")

        // 2. 按 host 创建接口实例
        val api = HttpClient.getInstance().create(
            PushRoomHostProvider.getInstance().host,
            RoomBroadcastApi::class.java
        )

        // 3. 调接口校验；超时 3s / 异常 → 降级走 onProceed
        api.checkRoomBroadcastStatus(sid, ssid)
            .timeout(3L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> handleCheckSuccess(activity, action, onProceed, result) },
                { e -> handleCheckError(onProceed, action, e) }
            )
    }

    private fun handleCheckSuccess(
        activity: Activity,
        action: String,
        onProceed: (String) -> Unit,
        result: PushRoomStatusResult
    ) {
        Logger.i(TAG, "开播状态接口请求成功: result=$result")
        handleResult(activity, action, result, onProceed)
    }

    /**
     * A response slower than 3 seconds arrives here as a timeout error, so the original action
     * proceeds unchanged.
     */
    private fun handleCheckError(onProceed: (String) -> Unit, action: String, e: Throwable) {
        Logger.e(TAG, "接口请求异常，降级走原逻辑: ${e.message}")
        onProceed(action)
    }

    private fun handleResult(
        activity: Activity,
        action: String,
        result: PushRoomStatusResult,
        onProceed: (String) -> Unit
    ) {
        // A non-zero status counts as failure before live is read, so the live flag of a failed
        // response is ignored.
        if (result.status != 0) {
            Logger.i(TAG, "接口返回非 0 status=${result.status}，降级走原逻辑")
            onProceed(action)
            return
        }
        if (result.live) {
            Logger.i(TAG, "目标房间仍在开播，走原逻辑")
            onProceed(action)
            return
        }
        // 未开播：弹窗引导推荐房间
        val room = result.room
        // A recommendation counts only if the server flags it and both ids are non-zero; e.g.
        // hasRecommend=true with room.sid=0 falls back to the original action.
        val hasRecommend = result.hasRecommend && room != null && room.sid != 0L && room.ssid != 0L
        // The explicit null test lets room be used as non-null below.
        if (!hasRecommend || room == null) {
            Logger.i(TAG, "未开播且无推荐房间，降级走原逻辑")
            onProceed(action)
            return
        }
        Logger.i(TAG, "未开播，展示推荐弹窗: recommendSid=${room.sid}, recommendSsid=${room.ssid}")
        val recommendAction = buildRecommendAction(action, result)
        // Here onProceed is called only from the dialog callback, and with the recommendation
        // action instead of the original.
        PushStoppedDialog.show(activity, result) {
            onProceed(recommendAction)
        }
    }

    /**
     * 替换原 action 中的 sid/ssid（templateId 非 0 时一并替换），保留其他路径段与 query 参数。
     * 若解析失败降级使用最简 zhuiya 拼接。
     */
    private fun buildRecommendAction(originalAction: String, result: PushRoomStatusResult): String {
        val room = result.room ?: return originalAction
        return try {
            val uri = Uri.parse(originalAction)
            val segments = uri.pathSegments.toMutableList()
            // These indexes match parseChannelInfo's layout, already validated; e.g.
            // live/1/100/200 with a room of sid 300 and ssid 400 becomes live/1/300/400.
            segments[2] = room.sid.toString()
            segments[3] = room.ssid.toString()
            val builder = Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.authority)
            segments.forEach { builder.appendPath(it) }
            // queryParameterNames is a set and getQueryParameter returns the first value, so a
            // repeated name keeps only its first value; templateId=5 becomes 9 when
            // room.templateId is 9 and stays 5 when it is 0.
            for (name in uri.queryParameterNames) {
                // templateId 非 0 时换成推荐房间的
                val value = if (name == "templateId" && room.templateId != 0) {
                    room.templateId.toString()
                } else {
                    uri.getQueryParameter(name)
                }
                builder.appendQueryParameter(name, value)
            }
            builder.build().toString()
        } catch (e: Exception) {
            // The fallback uses appid 0 and drops every query parameter.
            Logger.e(TAG, "buildRecommendAction 异常，使用简单拼接: ${e.message}")
            "zhuiya://channel/live/0/${room.sid}/${room.ssid}"
        }
    }

    /**
     * 解析 zhuiya://channel/live/{appid}/{sid}/{ssid}?... 中的 sid、ssid。
     * 非进房类型的 action 返回 null。
     */
    private fun parseChannelInfo(action: String): Pair<Long, Long>? {
        return try {
            val uri = Uri.parse(action)
            // Only the authority is compared, so any scheme with authority channel is parsed.
            if (uri.authority != "channel") return null
            val segments = uri.pathSegments
            // pathSegments: ["live", "{appid}", "{sid}", "{ssid}"]
            if (segments.size < 4 || segments[0] != "live") return null
            // A non-numeric segment makes toLong throw, which is caught below and yields null, so
            // the jump proceeds unchecked.
            val sid = segments[2].toLong()
            val ssid = segments[3].toLong()
            sid to ssid
        } catch (e: Exception) {
            Logger.e(TAG, "parseChannelInfo 异常: ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG = "PushRoomBroadcastCheckerImpl"
    }
}
