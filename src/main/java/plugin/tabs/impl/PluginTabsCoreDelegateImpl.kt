/*
 * Routes page, dialog and photo requests from the host app to screens in the Tabs plugin, to the
 * web-view launcher and to the feedback dialogs. Most methods follow one shape: read
 * isPluginActive, then either call DreamerPluginApi from ServiceLocator at once, or wrap the same
 * call in a Runnable for dynamicLoadPlugin, which hands it to PluginLoader together with
 * DreamerPlugin.Tabs. Methods that return a value cannot wait for that load, so on the unloaded
 * path they return a fixed placeholder and the plugin's real result is lost. Web-view and feedback
 * helpers skip the plugin check entirely, and a few build a URL or Intent extras themselves before
 * starting an activity.
 */
package plugin.tabs.impl

import feedback.FeedbackDialogs
import tabsapi.CustomerServiceService
import tabsapi.DreamerPluginApi
import plugin.community.PluginCommunityCoreDelegateImpl
import constants.AppConstants
import webproxy.WebViewProxy
import url.UrlParamBuilder
import com.yy.mobile.bizmodel.login.LoginInfoProvider
import statistics.StatisticsService
import service.ServiceLocator
import teenager.TeenagerModeManager
import starter.ActivityStarter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.mivavik.fast.transition.FastTransitionViewManager
import com.yy.common.javascript.HafWebDialogParams
import com.yy.common.javascript.LocationParams
import com.yy.common.util.AppContextHolder
import com.yy.core.auth.IAuthCore
import constants.UrlConstants
import com.yy.dreamer.EnvUriSetting
import com.yy.dreamer.feedback.suggest.CustomServiceActivity
import com.yy.dreamer.feedback.suggest.FeedbackClassifyApi
import com.yy.dreamer.webview.WebViewFragment
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.dreamer.baseapi.common.DreamerBaseApi
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.dreamerhome.flavor.SignApi
import com.yy.mobile.plugin.dreamerhome.home.SignNewActivity
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.DeviceUtils
import com.yy.mobile.util.VersionUtils
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.DreamerBasePopupComponent
import com.yy.peiwan.util.GlobleActivityManager

import io.reactivex.Observable

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Declares no fields, so every decision is made at call time from CustomPluginManager,
 * ServiceLocator and login state; separate instances behave the same.
 */
class PluginTabsCoreDelegateImpl : CustomerServiceService {

    /**
     * 页面切换的自定义动画
     */
    private fun options(context: Context): ActivityOptionsCompat =
        ActivityOptionsCompat.makeCustomAnimation(
            context,
            2130772079,
            2130772081
        )

    /**
     * Forwards every argument unchanged to WebViewLauncher, with no plugin check on this path;
     * params may be null.
     */
    override fun openDialogWebActivity(context: Context, url: String, params: LocationParams?, cancelable: Boolean) {
        WebViewLauncher.openDialogWebActivity(context, url, params, cancelable)
    }

    /**
     * Same pass-through as openDialogWebActivity, but takes HafWebDialogParams, and the last flag
     * controls cancelling on an outside touch.
     */
    fun openHafWebActivity(context: Context, url: String, params: HafWebDialogParams?, canceledTouchOutside: Boolean) {
        WebViewLauncher.openHafWebActivity(context, url, params, canceledTouchOutside)
    }

    /**
     * The position and size x, y, w, h and the picture URL go to the launcher unchanged, and no
     * value is checked or clamped here.
     */
    override fun toDialogWebAnimActivity(
        context: Context, url: String, ackKey: String,
        picUrl: String,
        x: Int, y: Int, w: Int,
        h: Int, cancelable: Boolean
    ) {
        WebViewLauncher.toDialogWebAnimActivity(
            context, url, ackKey, picUrl, x, y, w, h,
            cancelable
        )
    }

    /**
     * A null url becomes an empty string, and showLoading is fixed to true. Callers that need to
     * turn loading off must use the six-argument overload.
     */
    override fun toJSSupportedWebView(
        context: Context, url: String?, title: String?, hasTitle: Boolean,
        disableRefresh: Boolean
    ) {
        WebViewLauncher.toJSSupportedWebView(
            context, url ?: "", title, hasTitle,
            disableRefresh, true
        )
    }

    /**
     * Unlike the interface overloads, this one forwards url even when it is null, so the
     * launcher's own null handling applies.
     */
    fun toJSSupportedWebView(
        context: Context, url: String?, title: String?, hasTitle: Boolean,
        disableRefresh: Boolean, showLoading: Boolean
    ) {
        WebViewLauncher.toJSSupportedWebView(context, url, title, hasTitle, disableRefresh, showLoading)
    }

    /**
     * A null url is replaced by an empty string before forwarding.
     */
    override fun toJSSupportedWebView(context: Context, url: String?) {
        WebViewLauncher.toJSSupportedWebView(context, url ?: "")
    }

    /**
     * Converts null url to an empty string like the two-argument overload, and passes
     * isPreShowAnim through.
     */
    override fun toJSSupportedWebView(context: Context, url: String?, isPreShowAnim: Boolean) {
        WebViewLauncher.toJSSupportedWebView(context, url ?: "", isPreShowAnim)
    }

    /**
     * Requires a non-null url and passes requestCode and the optional intent flags straight
     * through; toBindPhoneNumH5Page opens its page through this overload.
     */
    fun toJSSupportedWebView(
        context: Context,
        url: String,
        type: Int,
        instanceType: Int,
        hasTitle: Boolean,
        disableRefresh: Boolean,
        requestCode: Int,
        flags: IntArray?
    ) {
        WebViewLauncher.toJSSupportedWebView(context, url, type, instanceType, hasTitle, disableRefresh, requestCode, flags)
    }

    /**
     * This overload and the next differ only in the type of the last parameter. A literal null as
     * that argument can only match String?, so it selects this title overload.
     */
    fun toJSSupportedWebView(
        context: Context, url: String?, type: Int, hasTitle: Boolean,
        disableRefresh: Boolean, title: String?
    ) {
        WebViewLauncher.toJSSupportedWebView(context, url, type, hasTitle, disableRefresh, title)
    }

    /**
     * A Boolean last argument selects this overload, which passes showAnim instead of a title.
     */
    fun toJSSupportedWebView(
        context: Context, url: String?, type: Int, hasTitle: Boolean,
        disableRefresh: Boolean, showAnim: Boolean
    ) {
        WebViewLauncher.toJSSupportedWebView(context, url, type, hasTitle, disableRefresh, showAnim)
    }

    fun createWebViewProxy(context: Context, bundle: Bundle?): WebViewProxy? {
        // The fragment is created by the canonical name of WebViewFragment, with the bundle as its
        // arguments. The cast is unchecked-throwing: if the fragment is not a WebViewProxy, a
        // ClassCastException is raised, so the nullable result type is never null on return.
        return Fragment.instantiate(context, WebViewFragment::class.java.canonicalName!!, bundle) as WebViewProxy
    }

    fun createWebViewProxy(context: Context, url: String?): WebViewProxy? {
        // Shorthand that fixes disableRefresh to true and uxFeature to 0; the four-argument
        // overload then turns that 0 into 17.
        return createWebViewProxy(context, url, true, 0)
    }

    fun createWebViewProxy(
        context: Context,
        url: String?,
        disableRefresh: Boolean,
        uxFeature: Int
    ): WebViewProxy? {
        // Fills the argument keys that the fragment is created with. hasTitle is always false on
        // this path.
        val bundle = Bundle()
        bundle.putString("yyweburl", url)
        bundle.putBoolean("hasTitle", false)
        bundle.putBoolean("disableRefresh", disableRefresh)
        // A uxFeature of 0 selects the default: 0 gives 17, while any other value, for example 5,
        // is stored as is.
        bundle.putInt(
            "webviewFeature",
            if (uxFeature == 0) 17 else uxFeature
        );
        return createWebViewProxy(context, bundle)
    }

    /**
     * Shared pattern for the plugin screens below. When Tabs is active, the call runs now, on the
     * caller's thread. Otherwise the same call goes into a lambda that PluginLoader runs once Tabs
     * has loaded, and the activity is also handed to the loader as a WeakReference.
     */
    override fun toMobilePhoneAuthTokenActivity(activity: Activity) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toMobilePhoneAuthTokenActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toMobilePhoneAuthTokenActivity(
                    activity
                )
            }
        }
    }

    /**
     * Opens the sign page only when SignApi reports isNeedShowSign. Otherwise the call does
     * nothing and reports nothing back. A null url falls back to the default address in
     * toSignActivityReal.
     */
    override fun toSignActivity(context: Context?, url: String?) {
        val signApi = ServiceLocator.get(SignApi::class.java)
        if (signApi.isNeedShowSign) {
            toSignActivityReal(context, url)
        }
    }

    override fun toRealNameAuth(context: Context) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toRealNameAuth(context)
        } else {
            // The context is wrapped in a WeakReference here, whether or not it is an Activity.
            dynamicLoadPlugin(WeakReference(context)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toRealNameAuth(
                    context
                )
            }
        }
    }

    override fun toEntertainmentActivity(context: Activity) {
        // Goes straight to NavigationUtils without reading isPluginActive, so no plugin load is
        // triggered from this method.
        NavigationUtils.toEntertainmentActivity(context)
    }

    override fun toChannelList(activity: Activity?, type: Long) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toChannelList(activity, type)
        } else {
            // Gives the loader a null reference instead of the activity; the activity reaches the
            // plugin only through the captured lambda.
            dynamicLoadPlugin(null) {
                ServiceLocator.get(DreamerPluginApi::class.java).toChannelList(
                    activity, type
                )
            }
        }
    }

    override fun toDorvoTorActivity(context: Context?, dorvoTorType: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toDorvoTorActivity(context, dorvoTorType)
        } else {
            // Also passes a null reference to the loader, and context may itself be null.
            dynamicLoadPlugin(null) {
                ServiceLocator.get(DreamerPluginApi::class.java).toDorvoTorActivity(
                    context, dorvoTorType
                )
            }
        }
    }

    override fun toUserFansListActivity(activity: Activity?, userId: Long, bundle: Bundle?) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toUserFansListActivity(activity, userId, bundle)
        } else {
            // The nullable activity is wrapped as is; a null activity yields a WeakReference to
            // null, not a null reference.
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toUserFansListActivity(
                    activity,
                    userId,
                    bundle
                )
            }
        }
    }

    override fun toUserFocusListActivity(activity: Activity?, userId: Long, bundle: Bundle?) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toUserFocusListActivity(activity, userId, bundle)
        } else {
            // Same shape as the fans list: userId and bundle are forwarded unchanged on both
            // branches.
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toUserFocusListActivity(
                    activity,
                    userId,
                    bundle
                )
            }
        }
    }

    override fun toTeenRoomActivity(context: Context, roomId: String?, channelName: String?) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toTeenRoomActivity(context, roomId, channelName)
        } else {
            // roomId and channelName may be null and are forwarded without checks.
            dynamicLoadPlugin(WeakReference(context)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toTeenRoomActivity(context, roomId, channelName)
            }
        }
    }

    override fun toGameDetailActivity(activity: Activity, gameId: Long, from: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toGameDetailActivity(activity, gameId, from)
        } else {
            // First of three game-detail overloads; this one and the roomId overload hand the
            // activity to the loader.
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toGameDetailActivity(activity, gameId, from)
            }
        }
    }

    override fun toCommunitySquareActivity(activity: Activity?) {
        // The square is a community screen, not a tabs one: the community delegate opens it and
        // loads the community plugin first when needed.
        activity?.let { PluginCommunityCoreDelegateImpl().toCommunitySquareActivity(it) }
    }

    /**
     * Opens search with no preset key; the next overload accepts a key.
     */
    override fun toSearchActivity(activity: Activity) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toSearchActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toSearchActivity(
                    activity
                )
            }
        }
    }

    /**
     * Both activity and key are nullable and forwarded unchanged on either branch.
     */
    override fun toSearchActivity(activity: Activity?, key: String?) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toSearchActivity(activity, key)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toSearchActivity(activity, key)
            }
        }
    }

    override fun toZennoRioListActivity(activity: Activity) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toZennoRioListActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toZennoRioListActivity(
                    activity
                )
            }
        }
    }

    /**
     * Not part of the implemented interface, so it is reachable only through a direct reference to
     * this class.
     */
    fun toAllGameListActivity(activity: Activity) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toAllGameListActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toAllGameListActivity(activity)
            }
        }
    }

    fun preloadFeedbackClassify() {
        // Fires getFeedbackClassify with a null argument and ignores any result here; the safe
        // call skips the request when the locator yields null.
        Logger.v("PluginTabsCoreDelegateImpl", "[反馈]preloadFeedbackClassify")
        ServiceLocator.get(FeedbackClassifyApi::class.java)?.getFeedbackClassify(null)
    }

    fun getZennoRioFeedbackData(): List<*>? {
        // Returns whatever list the feedback service holds, with unchecked element types, or null
        // when the locator yields null.
        return ServiceLocator.get(FeedbackClassifyApi::class.java)?.getZennoRioClassify()
    }

    fun showHalfFeedbackDialog(
        activity: FragmentActivity?, recepientName: String?,
        hintTitle: String?
    ) {
        // A null activity returns silently, and no dialog is shown.
        if (activity == null) {
            return
        }
        // Only the exact title "其他问题" gets a height of 0.4f. Any other title, including null, gets
        // 0f.
        val height = if (hintTitle == "其他问题") 0.4f else 0f

        // The network-check flag is fixed to false and the log-upload and padding arguments to 1
        // and 3, with the computed height passed last.
        FeedbackDialogs.showHalfFeedbackDialog(activity, recepientName, hintTitle, false, 1, 3, height)
    }

    fun showHalfFeedbackDialog(
        activity: FragmentActivity?,
        recepientName: String?,
        hintTitle: String?,
        autoCheckNetworkOnOnStart: Boolean,
        autoUploadLogOnOnStop: Int,
        topPadding: Int
    ) {
        // Same null guard as the three-argument overload. This overload lets the caller choose the
        // three options and passes no height value.
        if (activity == null) {
            return
        }
        FeedbackDialogs.showHalfFeedbackDialog(activity, recepientName, hintTitle, autoCheckNetworkOnOnStart, autoUploadLogOnOnStop, topPadding)
    }

    fun toFeedBack(context: Context, gameId: String?) {
        // A null gameId is sent as the string "0".
        FeedbackDialogs.openFeedback(context, gameId ?: "0")
    }

    fun toFeedBack(context: Context?, hintTitle: String?, recipientName: String?) {
        // A null context makes the call a no-op.
        if (context == null) {
            return
        }
        // A null hintTitle becomes "0" and a null recipientName becomes an empty string before the
        // feedback page is opened.
        FeedbackDialogs.openFeedbackWithTitle(context, hintTitle ?: "0", recipientName ?: "")
    }

    fun toNewerRedWalletActivity(activity: Activity) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toNewerRedWalletActivity(activity)
        } else {
            // Same load-then-run shape; the activity is both weakly referenced for the loader and
            // captured by the lambda.
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toNewerRedWalletActivity(activity)
            }
        }
    }

    /**
     * Adds roomId to the game-detail call; otherwise identical to the three-argument overload.
     */
    override fun toGameDetailActivity(activity: Activity, gameId: Long, roomId: Long, from: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toGameDetailActivity(activity, gameId, roomId, from)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java)
                    .toGameDetailActivity(activity, gameId, roomId, from)
            }
        }
    }

    override fun toGameDetailActivity(activity: Activity, gameId: Long, roomId: Long, crettodiff: Boolean, from: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toGameDetailActivity(
                activity, gameId, roomId,
                crettodiff, from
            )
        } else {
            // Unlike the other two game-detail overloads, this one passes a null reference to the
            // loader.
            dynamicLoadPlugin(null) {
                ServiceLocator.get(DreamerPluginApi::class.java)
                    .toGameDetailActivity(activity, gameId, roomId, crettodiff, from)
            }
        }
    }

    fun toBindPhoneNumPage(context: Activity, requestCode: Int) {
        // Pure alias: all work happens in toBindPhoneNumH5Page.
        toBindPhoneNumH5Page(context, requestCode)
    }

    /**
     * First of six takePhoto overloads: each of Activity and Fragment comes with either no extra
     * argument, an Int hasFetchImg or a list. A literal null as the fifth argument can only match
     * the ArrayList? parameter, so it selects a list overload.
     */
    override fun takePhoto(act: Activity, type: Int, action: Int, limit: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).takePhoto(act, type, action, limit)
        } else {
            dynamicLoadPlugin(WeakReference(act)) {
                ServiceLocator.get(DreamerPluginApi::class.java).takePhoto(
                    act,
                    type,
                    action,
                    limit
                )
            }
        }
    }

    fun takePhoto(fragment: Fragment?, type: Int, action: Int, limit: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).takePhoto(fragment, type, action, limit)
        } else {
            // The fragment's context is read at call time. A null fragment, or one whose context
            // is null, still gives the loader a WeakReference to null.
            dynamicLoadPlugin(WeakReference(fragment?.context)) {
                ServiceLocator.get(DreamerPluginApi::class.java).takePhoto(
                    fragment,
                    type,
                    action,
                    limit
                )
            }
        }
    }

    fun takePhoto(act: Activity, type: Int, action: Int, limit: Int, hasFetchImg: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).takePhoto(act, type, action, limit, hasFetchImg)
        } else {
            // hasFetchImg is an Int here, while toChoosePhotoDialogActivity takes it as a Boolean.
            dynamicLoadPlugin(WeakReference(act)) {
                ServiceLocator.get(DreamerPluginApi::class.java)
                    .takePhoto(act, type, action, limit, hasFetchImg)
            }
        }
    }

    fun takePhoto(act: Activity, type: Int, action: Int, limit: Int, list: ArrayList<String>?) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).takePhoto(act, type, action, limit, list)
        } else {
            dynamicLoadPlugin(WeakReference(act)) {
                ServiceLocator.get(DreamerPluginApi::class.java)
                    .takePhoto(act, type, action, limit, list)
            }
        }
    }

    fun takePhoto(fragment: Fragment?, type: Int, action: Int, limit: Int, hasFetchImg: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).takePhoto(fragment, type, action, limit, hasFetchImg)
        } else {
            // Same context lookup as the four-argument fragment overload, with hasFetchImg
            // forwarded.
            dynamicLoadPlugin(WeakReference(fragment?.context)) {
                ServiceLocator.get(DreamerPluginApi::class.java)
                    .takePhoto(fragment, type, action, limit, hasFetchImg)
            }
        }
    }

    fun takePhoto(fragment: Fragment?, type: Int, action: Int, limit: Int, list: ArrayList<String>?) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).takePhoto(fragment, type, action, limit, list)
        } else {
            // The list is forwarded as the same object; nothing here copies or checks it.
            dynamicLoadPlugin(WeakReference(fragment?.context)) {
                ServiceLocator.get(DreamerPluginApi::class.java)
                    .takePhoto(fragment, type, action, limit, list)
            }
        }
    }

    fun toChoosePhotoDialogActivity(act: Activity, type: Int, hasFetchImg: Boolean) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toChoosePhotoDialogActivity(act, type, hasFetchImg)
        } else {
            // type and hasFetchImg go to the plugin unchanged.
            dynamicLoadPlugin(WeakReference(act)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toChoosePhotoDialogActivity(
                    act,
                    type,
                    hasFetchImg
                )
            }
        }
    }

    override fun toSMSDownVerificationActivity(activity: Activity) {
        if (isPluginActive) {
            // The log line tells the two branches apart: "true" is written before an immediate
            // call, and "false" is written only once the load has finished and the lambda runs.
            Logger.i("PluginTabsCoreDelegateImpl", "toSMSDownVerificationActivity true")
            ServiceLocator.get(DreamerPluginApi::class.java).toSMSDownVerificationActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                Logger.i("PluginTabsCoreDelegateImpl", "toSMSDownVerificationActivity false")
                ServiceLocator.get(DreamerPluginApi::class.java).toSMSDownVerificationActivity(
                    activity
                )
            }
        }
    }

    override fun toSMSUpVerificationActivity(activity: Activity) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toSMSUpVerificationActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toSMSUpVerificationActivity(
                    activity
                )
            }
        }
    }

    override fun skipToGameTother(context: Context) {
        if (isPluginActive) {
            // Both branches end in realSkipToGameTother, so the route is navigated only while Tabs
            // is active. The unloaded branch gives the loader a null reference.
            realSkipToGameTother(context)
        } else {
            dynamicLoadPlugin(null) { realSkipToGameTother(context) }
        }
    }

    private fun realSkipToGameTother(context: Context) {
        // Navigates the ARouter path "/tabs/game", using the custom enter/exit pair built by
        // options, its only caller.
        ARouter.getInstance().build("/tabs/game").withOptionsCompat(options(context)).navigation(context)
    }

    fun toGuildList(activity: Activity) {
        if (isPluginActive) {
            // Same dispatch shape as the other plugin screens, with the activity weakly referenced
            // for the loader.
            ServiceLocator.get(DreamerPluginApi::class.java).toGuildList(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toGuildList(
                    activity
                )
            }
        }
    }

    override fun toAllCategoryPage(context: Context) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toAllCategoryPage(context)
        } else {
            // Any Context is accepted here, and it is wrapped as given.
            dynamicLoadPlugin(WeakReference(context)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toAllCategoryPage(context)
            }
        }
    }

    override fun toSelectTypeChannelList(act: Activity, titleType: Int, title: String) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toSelectTypeChannelList(act, titleType, title)
        } else {
            // titleType and title are forwarded unchanged, and title must be non-null.
            dynamicLoadPlugin(WeakReference(act)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toSelectTypeChannelList(
                    act,
                    titleType,
                    title
                )
            }
        }
    }

    override fun toCustomServiceAndFeedBack() {
        // Needs a foreground activity to start from; when GlobleActivityManager has none, the
        // method returns without building anything.
        val activity = GlobleActivityManager.lifeCallback.currentActivity ?: return
        val intent = Intent()
        // Teenager-mode state is read once and used twice below, so both of its appends see the
        // same value.
        val isTeenagerModeOpen = ServiceLocator.get(TeenagerModeManager::class.java).teenagerModeOpenState
        // Parameters are appended in a fixed order. For example, with teenager mode off, a
        // logged-in user and the product environment, the result is the base URL plus appId, then
        // "&uid=…&ticket=…", then "&systime=…", with no audioTest.
        var url = UrlConstants.CUSTOMER_SERVICE_URL + DreamerBaseApi.getAppConfig().appId()
        if (isTeenagerModeOpen) {
            url += "&*mid=60"
        }

        // The uid and the web token ticket are added only for a logged-in user; anonymous calls
        // omit both.
        if (LoginInfoProvider.isLogin()) {
            url += "&uid=" + LoginInfoProvider.getUid() + "&ticket=" + ServiceLocator.get(IAuthCore::class.java).webToken
        }
        if (isTeenagerModeOpen) {
            // The hdid is sent only in teenager mode.
            url += "&hdid=" + ServiceLocator.get(StatisticsService::class.java).hdid
        }
        // A millisecond timestamp is appended on every call, so two calls never produce the same
        // URL unless they happen in the same millisecond.
        url += "&systime=" + System.currentTimeMillis()
        //添加测试用的参数
        if (EnvUriSetting.getUriSetting() !== EnvUriSetting.Product) {
            // The comparison is by identity, so any environment object other than Product adds the
            // flag.
            url += "&audioTest=1"
        }
        // The activity receives the URL, a fixed title and feature value 17 as extras, and is
        // started through ActivityStarter rather than directly.
        intent.setClass(activity, CustomServiceActivity::class.java)
        intent.putExtra("yyweburl", url)
        intent.putExtra("yywebtitle", "帮助与反馈")
        intent.putExtra("webviewFeature", 17)
        ActivityStarter.start(activity, intent)
    }

    /**
     * 插件未激活时先加载插件，并返回 false
     */
    fun isShowPrivaZo(): Observable<Boolean> {
        // When Tabs is active, the plugin's Observable is returned as is.
        return if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).isShowPrivaZo()
        } else {
            dynamicLoadPlugin(null) {
                ServiceLocator.get(DreamerPluginApi::class.java).isShowPrivaZo()
            }
            // The Observable built inside the lambda is discarded, so subscribers on this path
            // always see a single false, even after the load completes.
            Observable.just(false)
        }
    }

    fun popupMyFocusAnchors(v: View?) {
        // The view may be null and is forwarded as is. The unloaded branch passes no reference to
        // the loader.
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).popupMyFocusAnchors(v)
        } else {
            dynamicLoadPlugin(null) {
                ServiceLocator.get(DreamerPluginApi::class.java).popupMyFocusAnchors(v)
            }
        }
    }

    override fun toMomentDetail(activity: Activity?, momentId: Long, momentOwner: Long) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toMomentDetail(activity, momentId, momentOwner)
        } else {
            // momentId and momentOwner are forwarded unchanged.
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java)
                    .toMomentDetail(activity, momentId, momentOwner)
            }
        }
    }

    fun toSignActivity(context: Context) {
        // Non-interface variant with a non-null context and no url, so the sign page always opens
        // on the default address when isNeedShowSign is true.
        val signApi = ServiceLocator.get(SignApi::class.java)
        if (signApi.isNeedShowSign) {
            toSignActivityReal(context)
        }
    }

    override fun toMyChannelList(activity: Activity, flag: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toMyChannelList(activity, flag)
        } else {
            // The loader gets a null reference here, even though the activity is non-null.
            dynamicLoadPlugin(null) {
                ServiceLocator.get(DreamerPluginApi::class.java).toMyChannelList(
                    activity, flag
                )
            }
        }
    }

    /**
     * 打开我的粉丝页面
     *
     * @param activity Activity
     * @param bundle   数据载体
     */
    override fun toMyFansListActivity(activity: Activity?, bundle: Bundle?) {
        // The nullable activity is forwarded unchanged, and the loader gets a null reference.
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toMyFansListActivity(activity, bundle)
        } else {
            dynamicLoadPlugin(null) {
                ServiceLocator.get(DreamerPluginApi::class.java).toMyFansListActivity(
                    activity,
                    bundle
                )
            }
        }
    }

    /**
     * 启动我的关注页面
     *
     *
     * @param activity
     * @param bundle
     */
    override fun toMyFocusListActivity(activity: Activity, bundle: Bundle?) {
        // Unlike toMyFansListActivity, this one hands the activity to the loader.
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toMyFocusListActivity(activity, bundle)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toMyFocusListActivity(
                    activity,
                    bundle
                )
            }
        }
    }

    /**
     * 跳转到我的订阅页面
     *
     *
     * @param activity 上下文
     * @param bundle 数据载体
     */
    override fun toMySubscriptionActivity(activity: Activity, bundle: Bundle?) {
        // bundle is forwarded unchanged and may be null.
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toMySubscriptionActivity(activity, bundle)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toMySubscriptionActivity(
                    activity,
                    bundle
                )
            }
        }
    }

    override fun notifyActive() {
    }

    /**
     * 进入周边直播
     *
     *
     * @param context Context
     */
    override fun toNearLivePage(context: Context) {
        // Any Context is accepted and wrapped for the loader.
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toNearLivePage(context)
        } else {
            dynamicLoadPlugin(WeakReference(context)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toNearLivePage(
                    context
                )
            }
        }
    }

    fun toLoginSlideVerifyPage(context: Activity, url: String) {
        // The url is forwarded as given, with a null loader reference on the unloaded branch.
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toLoginSlideVerifyPage(context, url)
        } else {
            dynamicLoadPlugin(null) {
                ServiceLocator.get(DreamerPluginApi::class.java).toLoginSlideVerifyPage(
                    context,
                    url
                )
            }
        }
    }

    override fun toPhotoDisplay(context: Context, url: String?) {
        // A null url is forwarded unchanged on either branch.
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toPhotoDisplay(context, url)
        } else {
            dynamicLoadPlugin(WeakReference(context)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toPhotoDisplay(
                    context,
                    url
                )
            }
        }
    }

    fun toPhotoDisplayDialog(fragmentActivity: FragmentActivity?, url: String?): DreamerBasePopupComponent? {
        // Returns the plugin's popup only when Tabs is already active.
        if (isPluginActive) {
            return ServiceLocator.get(DreamerPluginApi::class.java).toPhotoDisplayDialog(fragmentActivity, url)
        } else {
            dynamicLoadPlugin(WeakReference(fragmentActivity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toPhotoDisplayDialog(
                    fragmentActivity,
                    url
                )
            }
            // Callers must handle null: the popup the plugin builds after loading is discarded
            // inside the lambda and never reaches them.
            return null
        }
    }

    override fun toPhotoDisplayWithActTransition(
        activity: Activity?, url: String?,
        viewManager: FastTransitionViewManager?
    ) {
        if (isPluginActive) {
            // The transition view manager may be null and is forwarded unchanged.
            ServiceLocator.get(DreamerPluginApi::class.java).toPhotoDisplayWithActTransition(activity, url, viewManager)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toPhotoDisplayWithActTransition(activity, url, viewManager)
            }
        }
    }

    /**
     * position is forwarded without being checked against the list size.
     */
    override fun toPhotoListDisplay(context: Context, list: ArrayList<String>?, position: Int) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toPhotoListDisplay(context, list, position)
        } else {
            dynamicLoadPlugin(WeakReference(context)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toPhotoListDisplay(
                    context,
                    list,
                    position
                )
            }
        }
    }

    /**
     * V2 also accepts a null context and an extra Bundle, and both are forwarded unchanged.
     */
    override fun toPhotoListDisplayV2(context: Context?, list: ArrayList<String>?, position: Int, extParams: Bundle?) {
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toPhotoListDisplayV2(context, list, position, extParams)
        } else {
            dynamicLoadPlugin(WeakReference(context)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toPhotoListDisplayV2(context,
                        list, position, extParams)
            }
        }
    }

    override fun toPhotoListDisplayWithActTransition(
        activity: Activity?,
        list: ArrayList<String>?,
        position: Int,
        bundle: Bundle?,
        viewManager: FastTransitionViewManager?
    ) {
        // All five arguments go to the plugin unchanged on both branches.
        if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toPhotoListDisplayWithActTransition(activity, list, position, bundle, viewManager)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toPhotoListDisplayWithActTransition(activity, list, position, bundle, viewManager)
            }
        }
    }

    fun toQQGroup(activity: Activity, key: String?): Boolean {
        // When Tabs is active, the result comes from the plugin.
        return if (isPluginActive) {
            ServiceLocator.get(DreamerPluginApi::class.java).toQQGroup(activity, key)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toQQGroup(
                    activity,
                    key
                )
            }
            // Reports true without knowing the outcome, since the real call only runs after the
            // load and its Boolean is discarded.
            return true
        }
    }

    fun toPhotoDisplayDialog(context: FragmentActivity?, list: ArrayList<String>?, position: Int): DreamerBasePopupComponent? {
        // List variant of toPhotoDisplayDialog, with the same null result on the unloaded path.
        if (isPluginActive) {
            return ServiceLocator.get(DreamerPluginApi::class.java).toPhotoDisplayDialog(
                context,
                list,
                position
            )
        } else {
            dynamicLoadPlugin(WeakReference(context)) {
                ServiceLocator.get(DreamerPluginApi::class.java).toPhotoDisplayDialog(
                    context,
                    list,
                    position
                )
            }
            // The popup created after loading is dropped here, just as in the single-url overload.
            return null
        }
    }

    fun toBindPhoneNumH5Page(context: Activity, requestCode: Int) {
        // Builds the query for the bind-phone page from the app id, the auth state and device
        // details; the same appId value is sent as appid and as ticketAppid.
        val params = UrlParamBuilder()
        params.putString("appid", DreamerBaseApi.getInstance().appId())
        params.putInt("action", 1)
        // The ticket is a one-time password that IAuthCore issues for this app id, sent together
        // with ticket type 2.
        params.putString("ticket", ServiceLocator.get(IAuthCore::class.java).getOTP(DreamerBaseApi.getInstance().appId()))
        params.putInt("ticketType", 2)
        params.putString("deviceData", ServiceLocator.get(IAuthCore::class.java).deviceData)
        params.putString("ticketAppid", DreamerBaseApi.getInstance().appId())
        params.putLong("yyuid", ServiceLocator.get(IAuthCore::class.java).userId)
        params.putString("deviceId", DeviceUtils.getDeviceId(context))
        // from is "dreamer-android-" followed by the version name read through the application
        // context.
        params.putString("from", "dreamer-android-" + VersionUtils.getInfo(AppContextHolder.getInstance().getContext()).getVersionName())

        // The page address is the bind-phone constant followed by whatever params.build()
        // produces.
        val jump_url = UrlConstants.BIND_PHONE_URL + params.build()
        // Opens the page through the eight-argument web-view overload with hasTitle and
        // disableRefresh both false, the caller's requestCode for a result, and
        // FLAG_ACTIVITY_CLEAR_TOP.
        toJSSupportedWebView(
            context, jump_url, 0,
            9, false, false,
            requestCode, intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        // The statistic event is sent after the page launch is requested, whatever the outcome of
        // that launch.
        ServiceLocator.get(StatisticsService::class.java).sendEventStatistic("10106", "0001")

    }

    /**
     * Computed on every read, never cached, and each dispatch method reads it exactly once per
     * call.
     */
    val isPluginActive: Boolean
        get() {
            val result = CustomPluginManager.checkPluginIsActive(DreamerPlugin.Tabs.id)
            // Every read writes a debug log line, so each dispatch produces one.
            Logger.d("PluginTabsCoreDelegateImpl", "isPluginActive = %s", result)
            return result
        }

    /**
     * Public entry to the load-then-run pattern: when Tabs is active, the runnable runs
     * synchronously on the caller's thread; otherwise it runs after the load.
     */
    fun runnableAfterPluginLoad(runnable: Runnable) {
        if (isPluginActive) {
            runnable.run()
        } else {
            // Passes a null reference, so the loader gets no activity from this path.
            dynamicLoadPlugin(null, runnable)
        }
    }

    /**
     * 加载 Tabs 插件，加载完成后执行 runnable
     */
    private fun dynamicLoadPlugin(
        activityWeakReference: WeakReference<*>?,
        runnable: Runnable
    ) {
        // All loading goes through this one call, always with DreamerPlugin.Tabs; the reference
        // passed in may be null or wrap null.
        PluginLoader.load(activityWeakReference, runnable, DreamerPlugin.Tabs)
    }

    // url 为空时使用默认地址
    private fun toSignActivityReal(context: Context?, url: String? = null) {
        // A null context makes the method a no-op.
        if (context != null) {
            val intent = Intent()
            intent.setClass(context, SignNewActivity::class.java)
            // Only a null url triggers the default; an empty string is not null and is forwarded
            // as is.
            var outerLinkUrl = if (url == null) AppConstants.DEFAULT_URL else url
            // The extras open a transparent page with no title bar and no loading view.
            intent.putExtra("yyweburl", outerLinkUrl)
            intent.putExtra("hasTitle", false)
            intent.putExtra("transparent", true)
            intent.putExtra("webviewFeature", 17)
            intent.putExtra("needLoading", false)
            // The context must be an Activity: the cast after startActivity throws
            // ClassCastException for any other Context. overridePendingTransition has to follow
            // startActivity for the animation pair to apply to this launch.
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                2130772014,
                2130772015
            )
        }
    }

    companion object
}
