/*
 * Answers whether the signed-in user has a phone number bound, and opens the phone-binding web
 * page. Both status queries subscribe to a stream from the profile core and pass the boolean to
 * `callback` or call `failed` on error. If that core or its stream is null, neither callback runs.
 * The page opener builds a query from auth-core and device values, appends it to
 * `ToastUtil.baseUrl`, launches it through `openWebView`, and then sends a statistic event.
 */
package auth.phonebind

import android.app.Activity
import android.content.Intent
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.util.AppContext
import com.yy.core.auth.IAuthCore
import com.yy.core.consts.ToastUtil
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.dreamer.baseapi.common.DateUtil
import com.yy.mobile.util.AppVersionUtil
import com.yy.mobile.util.DeviceInfoUtil
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreManager
import url.UrlParamBuilder
import profile.ProfileCoreKey
import bindphone.BindPhoneApi
import service.ServiceLocator
import statistic.StatisticApi

/**
 * 绑定手机业务
 */
class BindPhoneImpl : BindPhoneApi {
    /**
     * Tag for `Logger` output only; the injected logs use their own fixed string.
     */
    private val TAG = "BindPhoneImpl"

    /**
     * Both callbacks are nullable, and a null one is simply skipped. The `?.` chain means a
     * missing profile core silently produces no callback at all, so callers waiting on a result
     * should not assume one always arrives.
     */
    override fun isBindPhone(callback: ((Boolean) -> Unit)?, failed: (() -> Unit)?) {
        LogInjectManager.info("Inject_BindPhoneImpl", arrayOf<Any?>("isBindPhone", callback, failed))

        val profileCore = CoreManager.getCore(ProfileCoreKey::class.java)
        profileCore?.isBindPhone()
                    ?.subscribe({ bind ->
                        LogInjectManager.info("Inject_BindPhoneImpl",
                                arrayOf<Any?>("isBindPhone\$lambda-0", this, callback, bind))
                        Logger.debug(TAG, "isBindPhone() called with: bind = $bind")
                        callback?.invoke(bind)

                    }, { error ->
                        LogInjectManager.info("Inject_BindPhoneImpl",
                                arrayOf<Any?>("isBindPhone\$lambda-1", this, failed, error))
                        Logger.debug(TAG, "isBindPhone() called fail")
                        Logger.debug(TAG, "#登录态#用户手机绑定查询失败")
                        // `failed` gets no error detail; the throwable reaches only the injected
                        // log above.
                        failed?.invoke()

                    })
    }

    /**
     * Same flow as `isBindPhone` but reads the core's `isBindPhoneNetFirst` stream. It has no
     * `override`, so it is reachable only through this concrete class, not through `BindPhoneApi`.
     */
    fun isBindPhoneNetFirst(callback: ((Boolean) -> Unit)?, failed: (() -> Unit)?) {
        LogInjectManager.info("Inject_BindPhoneImpl", arrayOf<Any?>("isBindPhoneNetFirst", callback, failed))
        (CoreManager.getCore(ProfileCoreKey::class.java))?.isBindPhoneNetFirst()
                ?.subscribe({ bind ->
                    LogInjectManager.info("Inject_BindPhoneImpl",
                            arrayOf<Any?>("isBindPhoneNetFirst\$lambda-2", this, callback, bind))
                    Logger.debug(TAG, "isBindPhoneNetFirst() called with: bind = $bind")
                    callback?.invoke(bind)

                }, { error ->
                    LogInjectManager.info("Inject_BindPhoneImpl",
                            arrayOf<Any?>("isBindPhoneNetFirst\$lambda-3", this, failed, error))
                    Logger.debug(TAG, "isBindPhoneNetFirst() called fail")
                    Logger.debug(TAG, "#登录态#用户手机绑定查询失败")
                    failed?.invoke()

                })
    }

    /**
     * 跳转到手机绑定页面
     */
    override fun toBindPhoneNumPage(context: Activity, webViewType: Int) {
        LogInjectManager.info("Inject_BindPhoneImpl", arrayOf<Any?>("toBindPhoneNumPage", context, webViewType))
        val params = UrlParamBuilder().apply {
            put("appid", DateUtil.getInstance().appId())
            put("action", 1)
            // The OTP is requested for the same app id sent as `appid` and `ticketAppid`. Without
            // an `IAuthCore` service it falls back to an empty string rather than failing.
            put("ticket", ServiceLocator.getService(IAuthCore::class.java)?.getOTP(DateUtil.getInstance().appId()) ?:"")//otp
            put("ticketType", 2)
            put("deviceData", ServiceLocator.getService(IAuthCore::class.java)?.deviceData ?: "")
            put("ticketAppid", DateUtil.getInstance().appId())//appid
            // Falls back to `0L` when no auth service is registered.
            put("yyuid", ServiceLocator.getService(IAuthCore::class.java)?.userId ?: 0L)
            put("deviceId", DeviceInfoUtil.getDeviceId(context))//设备唯一标识
            // With version name "2.5.0" this yields "dreamer-android-2.5.0".
            put("from", "dreamer-android-" + AppVersionUtil.getVersionInfo(AppContext.getInstance().getContext()).getVersionName())//platform
        }

        val flags = intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Plain concatenation, so any separator between the base address and the query must come
        // from `baseUrl` or from `build()`.
        val url = ToastUtil.baseUrl + params.build()
        // the query carries the login ticket, so only the base address is logged
        Logger.info(TAG, "toBindPhoneNumPage url:${ToastUtil.baseUrl}")

        // Width 0, height 9, no title bar and no progress bar. These are passed unchanged through
        // `openWebView` to `WebViewLauncher`.
        openWebView(context, url, 0,
                9, false, false, webViewType, flags)

        // Sent after the launch call whether or not the page opened. It is skipped silently if
        // `StatisticApi` is not registered.
        ServiceLocator.getService(StatisticApi::class.java)?.sendEventStatistic("10106", "0001")

    }

    /**
     * Thin wrapper around `WebViewLauncher.launch` that adds an injected log under the name
     * "toJSSupportedWebView".
     */
    fun openWebView(context: Activity, url: String, widthDimension: Int,
                    heightDimension: Int, showTitleBar: Boolean, showProgress: Boolean,
                    webViewType: Int, flags: IntArray?) {
        // `substringBefore('?')` keeps the query string, and with it the ticket, out of this log.
        // A URL without '?' is logged whole.
        LogInjectManager.info("Inject_BindPhoneImpl",
                arrayOf<Any?>("toJSSupportedWebView", context, url.substringBefore('?'), widthDimension, heightDimension,
                        showTitleBar, showProgress, webViewType, flags))
        WebViewLauncher.launch(context, url, widthDimension,
                heightDimension, showTitleBar, showProgress, webViewType, flags)
    }
}
