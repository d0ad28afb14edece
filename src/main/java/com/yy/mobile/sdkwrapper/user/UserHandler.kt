/*
 * Turns login events delivered to a YYHandler built on the given looper into bus events. Each
 * public method is bound to one message id by its annotation. Each one logs the raw event through
 * LogInjectManager, then converts fields into result objects. Most results go to the EventBus
 * passed to the constructor, but the text-audit result goes to EventBus.getDefault().
 * Profile-change results turn limitEndTime into a UTF-8 string, and user-info lists become
 * UserInfo2 arrays that keep the source indexes.
 */
package com.yy.mobile.sdkwrapper.user

import protoevent.IMUInfoAuditEvent
import protoevent.IMUInfoEvent
import android.os.Looper
import app.lanlevia.DefaultResNotifyArgs
import app.lanlevia.ResNotifyArgs
import app.lanlevia.ResponseData
import app.lanlevia.UserInfo2
import app.lanlevia.UserLanleViaResult
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.EventBus
import com.yy.mobile.util.log.Logger
import com.bratevik.api.login.LoginEvent
import com.bratevik.api.mobile.YYHandler

class UserHandler(looper: Looper, mRxBus: EventBus?) : YYHandler(looper) {
    /**
     * Nullable; when it is null, postToRxBus still logs but posts nothing.
     */
    private var rxBus: EventBus? = mRxBus

    companion object

    /**
     * All handlers except onUInfoLanleViaRes publish through here, and the object is logged before
     * the post whether or not a bus exists.
     */
    private fun postToRxBus(obj: Any?) {
        LogInjectManager.info("Inject_UserHandler", arrayOf("rxBusPost", obj))
        rxBus?.post(obj)
    }

    @YYHandler.MessageHandler(message = 10014)
    fun onETUInfoModAuditRes(evt: LoginEvent.ETUInfoModAuditRes) {
        LogInjectManager.info("Inject_UserHandler", arrayOf("onETUInfoModAuditRes", evt))
        val bArr = evt.limitEndTime
        // A null limitEndTime becomes an empty string, so ResponseData gets an empty byte array
        // rather than null.
        val str = if (bArr != null) String(bArr, Charsets.UTF_8) else ""
        Logger.log("UserHandler", "onETUInfoModAuditRes resCode=" + evt.resCode + " mLimitEndTime=" + str)
        // The bytes are decoded and then re-encoded, and malformed UTF-8 sequences are replaced
        // during decoding, so the stored bytes may differ from the raw ones.
        postToRxBus(ResponseData(evt.resCode, str.toByteArray(Charsets.UTF_8), evt.props, evt.errRsn))
    }

    @YYHandler.MessageHandler(message = 10015)
    fun onIMUInfo(evt: LoginEvent.ETIMUInfoKeyVal?) {
        LogInjectManager.info("Inject_UserHandler", arrayOf("onIMUInfo", evt))
        // A null event or a nonzero resCode posts nothing at all, so subscribers get no failure
        // notice.
        if (evt != null && evt.resCode == 0) {
            Logger.log("UserHandler", "onIMUInfo ctx:" + evt.ctx + ", uinfos.size=" + evt.uinfos?.size)
            val uinfos = evt.uinfos
            var userInfo2Arr: Array<UserInfo2?>? = null
            // A null or empty list leaves userInfo2Arr null rather than an empty array, and
            // ResNotifyArgs then carries null.
            if (uinfos != null && uinfos.size > 0) {
                // Sizing the array to uinfos keeps index i aligned: [a, null, c] becomes
                // [UserInfo2(a), null, UserInfo2(c)].
                userInfo2Arr = arrayOfNulls(uinfos.size)
                for ((i, it) in uinfos.withIndex()) {
                    // empty entries stay null in the result array
                    if (it != null) {
                        val userInfo2 = UserInfo2()
                        userInfo2.props = it.info
                        userInfo2Arr[i] = userInfo2
                    }
                }
            }
            // The raw event is posted before the converted ResNotifyArgs, so subscribers receive
            // the two in that order.
            postToRxBus(IMUInfoEvent(evt))
            postToRxBus(ResNotifyArgs(evt.ctx, evt.resCode, userInfo2Arr))
        }
    }

    @YYHandler.MessageHandler(message = 10041)
    fun onIMUInfoAudit(evt: LoginEvent.ETIMUInfoKeyValAudit?) {
        LogInjectManager.info("Inject_UserHandler", arrayOf("onIMUInfoAudit", evt))
        // Uses the same null and resCode filter as onIMUInfo.
        if (evt != null && evt.resCode == 0) {
            Logger.log("UserHandler", "onIMUInfoAudit ctx:" + evt.ctx + ", uinfos.size=" + evt.uinfos?.size)
            val uinfos = evt.uinfos
            var userInfo2Arr: Array<UserInfo2?>? = null
            if (uinfos != null && uinfos.size > 0) {
                userInfo2Arr = arrayOfNulls(uinfos.size)
                for ((i, it) in uinfos.withIndex()) {
                    // empty entries stay null in the result array
                    if (it != null) {
                        val userInfo2 = UserInfo2()
                        userInfo2.props = it.info
                        userInfo2Arr[i] = userInfo2
                    }
                }
            }
            // The audit path posts IMUInfoAuditEvent and DefaultResNotifyArgs where onIMUInfo
            // posts IMUInfoEvent and ResNotifyArgs.
            postToRxBus(IMUInfoAuditEvent(evt))
            postToRxBus(DefaultResNotifyArgs(evt.ctx, evt.resCode, userInfo2Arr))
        }
    }

    @YYHandler.MessageHandler(message = 10016)
    fun onUInfoModRes(evt: LoginEvent.ETUInfoModRes) {
        LogInjectManager.info("Inject_UserHandler", arrayOf("onUInfoModRes", evt))
        val bArr = evt.limitEndTime
        // Uses the same empty-string default and byte round trip as onETUInfoModAuditRes.
        val str = if (bArr != null) String(bArr, Charsets.UTF_8) else ""
        Logger.log("UserHandler", "onUInfoModRes resCode=" + evt.resCode + " mLimitEndTime=" + str)
        postToRxBus(ResponseData(evt.resCode, str.toByteArray(Charsets.UTF_8), evt.props, evt.errRsn))
    }

    @YYHandler.MessageHandler(message = 10043)
    fun onUInfoLanleViaRes(evt: LoginEvent.ETGetUserTextInfoAuditRes) {
        LogInjectManager.info("Inject_UserHandler", arrayOf("onUInfoLanleViaRes", evt))
        Logger.log("UserHandler", "onUInfoLanleViaRes resCode=" + evt.mResCode + " uid=" + evt.mUid)
        // Only a success is published, and it goes to the process-wide default bus, not rxBus.
        if (evt.mResCode == 0) {
            EventBus.getDefault().post(UserLanleViaResult(evt.mKeyIndex, evt.mIsAuditing, evt.mAuditingText, evt.mModifyCount))
        }
    }
}
