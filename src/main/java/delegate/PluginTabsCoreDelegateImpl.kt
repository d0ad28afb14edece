/*
 * Routes navigation, photo-picking, feedback and web-view requests either into the Tabs plugin's
 * PluginTabsService or straight to host-side launchers. Most plugin-backed methods share one
 * shape: isPluginActive asks CustomPluginManager whether the Tabs plugin is running; if so, the
 * call goes at once to the service found through ServiceLocator, and otherwise dynamicLoadPlugin
 * hands PluginLoader a Runnable that repeats the same call once loading finishes. Methods that
 * return a value cannot wait for that load, so on the deferred path they return a fixed fallback.
 * The rest forward directly to WebViewLauncher, BindPhoneImpl or NavigationUtils, or build an
 * Intent or URL themselves. The class keeps no instance state, so every call looks up its services
 * afresh.
 */
package delegate

import bind.BindPhoneImpl

import app.flavor.HomeFunApi

import url.UrlParamBuilder

import service.PluginTabsService
import plugin.community.PluginCommunityCoreDelegateImpl
import navigation.WebViewNavigator
import navigation.MediaItem

import constants.UrlConstants

import teenager.TeenagerModeManager

import web.WebViewProxy

import service.ServiceLocator

import launcher.IntentLauncher

import statistic.StatisticApi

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
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.javascript.HafWebDialogParams
import com.yy.common.javascript.LocationParams
import com.yy.common.util.AppContext
import com.yy.core.auth.IAuthCore
import com.yy.dreamer.EnvUriSetting
import com.yy.dreamer.R
import com.yy.dreamer.feedback.suggest.CustomServiceActivity
import com.yy.dreamer.feedback.suggest.SuggestClassifyProvider
import com.yy.dreamer.webview.WebViewFragment
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.BaseApiCommon
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.dreamerhome.home.SignNewActivity
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.DeviceInfoUtil
import com.yy.mobile.util.AppVersionUtil
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.DreamerBasePopupComponent
import com.yy.peiwan.util.GlobleActivityManager

import io.reactivex.Observable

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Implements WebViewNavigator; the methods marked override belong to that interface, and the
 * others are extra entry points callers reach on this concrete type.
 */
class PluginTabsCoreDelegateImpl : WebViewNavigator {

    /**
     * Hands the Tabs plugin and the Runnable to PluginLoader. Callers pass a WeakReference to
     * their activity, fragment context or context, or pass null outright; which of these a method
     * uses varies from method to method and is kept as written below.
     */
    private fun dynamicLoadPlugin(weakRef: WeakReference<*>?, runnableAfterLoad: Runnable) {
        PluginLoader.loadPlugin(weakRef, runnableAfterLoad, DreamerPlugin.Tabs)
    }

    /**
     * makeCustomAnimation takes the entering animation first and the exiting one second, so the
     * game screen opens from the bottom while the current screen stays in place.
     */
    private fun createGameTabOptions(context: Context): ActivityOptionsCompat {
        val options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.dreamer_activity_open_from_bottom, R.anim.dreamer_activity_stay)
        return options
    }

    /**插件加载完成后，执行的跳转游戏Tother的代码**/
    private fun skipToGameTotherNow(context: Context) {
        // Navigates by route path through ARouter instead of a class reference; skipToGameTother
        // calls this only once the Tabs plugin is active or has just finished loading.
        val postcard = ARouter.getInstance().build("/tabs/game")
        postcard.withOptionsCompat(createGameTabOptions(context)).navigation(context)
    }

    /**
     * Opens SignNewActivity as a transparent, untitled web page without a loading view; a null url
     * falls back to UrlConstants.DEFAULT, and a null context makes the whole call a no-op.
     */
    private fun startSignActivity(context: Context?, url: String? = null) {
        context?.let{
            val intent = Intent()
            intent.setClass(it, SignNewActivity::class.java)
            // The extra keys yyweburl, hasTitle and webviewFeature are the same ones used by the
            // customer-service intent and by the WebViewFragment bundle further down.
            intent.putExtra("yyweburl", url ?: UrlConstants.DEFAULT)
            intent.putExtra("hasTitle", false)
            intent.putExtra("transparent", true)
            intent.putExtra("webviewFeature", 17)
            intent.putExtra("needLoading", false)
            // The context is cast to Activity right after startActivity so the
            // slide-in-from-bottom transition replaces the default one; callers therefore have to
            // pass an Activity here.
            it.startActivity(intent)
            (it as Activity).overridePendingTransition(R.anim.dreamer_slide_bottom_in,
                    R.anim.dreamer_no_change)
        }

    }

    /**
     * Every plugin-backed method has this shape: call PluginTabsService now if the Tabs plugin is
     * active, else load the plugin and make the identical call from the Runnable afterwards.
     */
    override fun takePhoto(act: Activity, requestCode: Int, selectedMediaType: Int, chooseMediaCount: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).takePhoto(act,requestCode,selectedMediaType,chooseMediaCount)
        } else {
            // The Runnable captures the same arguments, so the deferred call is identical to the
            // immediate one; the activity is also held weakly for the loader.
            dynamicLoadPlugin(WeakReference(act), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).takePhoto(act,requestCode,selectedMediaType,chooseMediaCount)
            })
        }
    }

    /**
     * Same deferral as the four-argument overload, with typeOption passed on unchanged to the
     * service.
     */
    fun takePhoto(act: Activity, requestCode: Int, selectedMediaType: Int, chooseMediaCount: Int, typeOption: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).takePhoto(act,requestCode,selectedMediaType,chooseMediaCount, typeOption)
        } else {
            dynamicLoadPlugin(WeakReference(act), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).takePhoto(act,requestCode,selectedMediaType,chooseMediaCount, typeOption)
            })
        }
    }

    /**
     * Same deferral, passing a list of already-chosen media items, which may be null.
     */
    fun takePhoto(act: Activity, requestCode: Int, selectedMediaType: Int, chooseMediaCount: Int, data: ArrayList<MediaItem>?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).takePhoto(act,requestCode,selectedMediaType,chooseMediaCount, data)
        } else {
            dynamicLoadPlugin(WeakReference(act), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).takePhoto(act,requestCode,selectedMediaType,chooseMediaCount, data)
            })
        }
    }

    /**
     * Fragment variant; only the fragment's context goes to the loader, while the fragment itself
     * is captured by the Runnable.
     */
    fun takePhoto(
            fragment: Fragment?,
            requestCode: Int,
            selectedMediaType: Int,
            chooseMediaCount: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).takePhoto(fragment, requestCode, selectedMediaType, chooseMediaCount)
        } else {
            // With a null fragment or a fragment without a context, the loader gets a
            // WeakReference that holds null, not a null reference.
            dynamicLoadPlugin(WeakReference(fragment?.context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).takePhoto(fragment, requestCode, selectedMediaType, chooseMediaCount)
            })
        }
    }

    /**
     * Fragment variant that passes a mode value straight through to the service.
     */
    fun takePhoto(fragment: Fragment?, requestCode: Int, selectedMediaType: Int, chooseMediaCount: Int, mode: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).takePhoto(fragment, requestCode, selectedMediaType, chooseMediaCount, mode)
        } else {
            dynamicLoadPlugin(WeakReference(fragment?.context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).takePhoto(fragment, requestCode, selectedMediaType, chooseMediaCount, mode)
            })
        }
    }

    /**
     * Fragment variant carrying preselected media items.
     */
    fun takePhoto(fragment: Fragment?, requestCode: Int, selectedMediaType: Int, chooseMediaCount: Int, data: ArrayList<MediaItem>?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).takePhoto(fragment, requestCode, selectedMediaType, chooseMediaCount, data)
        } else {
            dynamicLoadPlugin(WeakReference(fragment?.context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).takePhoto(fragment, requestCode, selectedMediaType, chooseMediaCount, data)
            })
        }
    }

    /**
     * Opens the plugin's photo-choice dialog screen for a result, deferring until the Tabs plugin
     * is loaded if needed.
     */
    fun toChoosePhotoDialogActivity(act: Activity, requestCode: Int, enable: Boolean) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toChoosePhotoDialogActivity(act, requestCode, enable)
        } else {
            dynamicLoadPlugin(WeakReference(act), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toChoosePhotoDialogActivity(act, requestCode, enable)
            })
        }
    }

    /**
     * Builds the help-and-feedback URL step by step from state and opens it in
     * CustomServiceActivity on whatever activity is currently on top.
     */
    override fun toCustomServiceAndFeedBack() {
        LogInjectManager.info("Inject_PluginTabsCoreDelegateImpl", arrayOf<Any?>("toCustomServiceAndFeedBack"))
        // With no top activity the method returns without building a URL or launching anything.
        val activity = GlobleActivityManager.getLifeCallback().topActivity
        if (activity != null) {
            val intent = Intent()
            val isTeenagerModeOpen = ServiceLocator.get(TeenagerModeManager::class.java).teenagerModeOpenState
            // The app id is appended directly to the base URL with no separator, so every later
            // part starts with "&".
            var feedbackUrl = UrlConstants.CUSTOMER_SERVICE_URL + BaseApiCommon.getAppConfig().appId()

            if (isTeenagerModeOpen) {
                // Teenager mode is read once and checked twice: this parameter comes before the
                // login fields, and the hdid parameter after them.
                feedbackUrl += "&*mid=60"
            }
            // Only a logged-in user adds uid and the web token from IAuthCore.
            if (LoginManager.isLogin()) {
                feedbackUrl = (feedbackUrl
                        + "&uid=" + LoginManager.getUid()
                        + "&ticket=" + ServiceLocator.get(IAuthCore::class.java).getWebToken())
            }
            if (isTeenagerModeOpen) {
                // Example, teenager mode on, logged out, production: base + appId + "&*mid=60" +
                // "&hdid=<hdid>" + "&systime=<millis>", with no audioTest parameter.
                feedbackUrl += "&hdid=" + ServiceLocator.get(StatisticApi::class.java).hdid
            }
            // The current time in milliseconds is always appended, so two calls never build the
            // same URL.
            feedbackUrl += "&systime=" + System.currentTimeMillis()
            // Any environment other than EnvUriSetting.Product also gets audioTest=1.
            if (EnvUriSetting.getUriSetting() != EnvUriSetting.Product) {
                feedbackUrl += "&audioTest=1"
            }
            intent.setClass(activity, CustomServiceActivity::class.java)
            intent.putExtra("yyweburl", feedbackUrl)
            intent.putExtra("yywebtitle", "帮助与反馈")
            intent.putExtra("webviewFeature", 17)
            // IntentLauncher.start, not activity.startActivity, performs the launch.
            IntentLauncher.start(activity, intent)
        }
    }

    /**
     * A null content is replaced with "0" before BindPhoneImpl opens feedback.
     */
    fun toFeedBack(context: Context, content: String?) {
        BindPhoneImpl.openFeedback(context, content ?: "0")
    }

    /**
     * Null type becomes "0" and null content becomes ""; a null context skips the call.
     */
    fun toFeedBack(context: Context?, type: String?, content: String?) {
        context?.let{
            BindPhoneImpl.openFeedbackWithContent(it, type ?: "0", content ?: "")
        }
    }

    /**
     * Shortcut that fixes the flag at false and the two options at 1 and 3; the last value is 0.4f
     * only when feedbackClassify equals "其他问题", and 0.0f otherwise, including when it is null.
     */
    fun showHalfFeedbackDialog(activity: FragmentActivity?, feedbackType: String?, feedbackClassify: String?) {
        activity?.let {
            BindPhoneImpl.showHalfFeedbackDialog(it, feedbackType, feedbackClassify, false, 1, 3,
                    if (feedbackClassify == "其他问题") 0.4f else 0.0f)
        }
    }

    /**
     * Full-control variant; unlike the shortcut it passes no trailing float to BindPhoneImpl.
     */
    fun showHalfFeedbackDialog(activity: FragmentActivity?, feedbackType: String?, feedbackClassify: String?,
                               flag: Boolean, firstOption: Int, secondOption: Int) {
        activity?.let {
            BindPhoneImpl.showHalfFeedbackDialog(it, feedbackType, feedbackClassify, flag, firstOption, secondOption)
        }
    }

    override fun notifyActive() {

    }

    /**
     * Needs no Tabs plugin; the request goes straight to WebViewLauncher.
     */
    override fun openDialogWebActivity(
        context: Context,
        url: String,
        webDialogParam: LocationParams?,
        isSetContentSize: Boolean
    ) {
        WebViewLauncher.openDialogWeb(context, url, webDialogParam, isSetContentSize)
    }

    /**
     * Same as openDialogWebActivity but with HafWebDialogParams and WebViewLauncher.openHafWeb.
     */
    fun openHafWebActivity(
        context: Context,
        url: String,
        webDialogParam: HafWebDialogParams?,
        isSetContentSize: Boolean
    ) {
        WebViewLauncher.openHafWeb(context, url, webDialogParam, isSetContentSize)
    }

    /**
     * Passes null as the weak reference, so the loader gets no context; the anchor view is
     * captured by the Runnable.
     */
    fun popupMyFocusAnchors(anchorView: View?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).popupMyFocusAnchors(anchorView)
        } else {
            dynamicLoadPlugin(null, Runnable {
                ServiceLocator.get(PluginTabsService::class.java).popupMyFocusAnchors(anchorView)
            })
        }
    }

    /**
     * Asks the classify provider to fetch feedback categories ahead of use; the safe call skips
     * the request when ServiceLocator returns no provider.
     */
    fun preloadFeedbackClassify() {
        Logger.warn(TAG, "[反馈]preloadFeedbackClassify")
        val service = ServiceLocator.get(SuggestClassifyProvider::class.java)
        service?.getFeedbackClassify(null)
    }

    /**
     * Returns the provider's zennoRioClassify list, or null when no SuggestClassifyProvider is
     * available.
     */
    fun getZennoRioFeedbackData(): List<*>? {
        val feedbackClassifyProvide = ServiceLocator.get(SuggestClassifyProvider::class.java)
        return if (feedbackClassifyProvide != null) {
            feedbackClassifyProvide.zennoRioClassify
        } else {
            null
        }
    }

    fun createWebViewProxy(context: Context, bundle: Bundle?): WebViewProxy {
        // The !! relies on WebViewFragment being a named class, whose canonical name is never
        // null.
        val canonicalName = WebViewFragment::class.java.canonicalName
        // Fragment.instantiate creates the fragment from its class name with the bundle as
        // arguments; the cast works only because WebViewFragment is treated as a WebViewProxy.
        return Fragment.instantiate(context, canonicalName!!, bundle) as WebViewProxy
    }

    fun createWebViewProxy(context: Context, url: String?): WebViewProxy {
        // Defaults: refresh disabled, and feature 0, which the next overload turns into 17.
        return createWebViewProxy(context, url, true, 0)
    }

    fun createWebViewProxy(context: Context, url: String?, disableRefresh: Boolean, feature: Int): WebViewProxy {
        val bundle = Bundle()
        bundle.putString("yyweburl", url)
        bundle.putBoolean("hasTitle", false)
        bundle.putBoolean("disableRefresh", disableRefresh)
        // Zero means "use the default": feature 0 stores 17, while feature 9 stores 9.
        bundle.putInt("webviewFeature", if (feature == 0) 17 else feature)
        return createWebViewProxy(context, bundle)
    }

    /**
     * General form of the deferral pattern: runs the Runnable synchronously when the plugin is
     * active, otherwise after loading with no weak reference.
     */
    fun runnableAfterPluginLoad(runnable: Runnable) {
        if (isPluginActive()) {
            runnable.run()
        } else {
            dynamicLoadPlugin(null, runnable)
        }
    }

    /**
     * Not cached: every call asks CustomPluginManager again and writes a debug log line.
     */
    fun isPluginActive(): Boolean {
        val isActive = CustomPluginManager.checkPluginIsActive(DreamerPlugin.Tabs.id)
        Logger.debug("PluginTabsCoreDelegateImpl", "isPluginActive = %s", isActive)
        return isActive
    }

    /**
     * Defers the ARouter jump until the plugin is active, since the route is used only after that
     * check.
     */
    override fun skipToGameTother(context: Context) {
        if (isPluginActive()) {
            skipToGameTotherNow(context)
        } else {
            dynamicLoadPlugin(null, Runnable {
                skipToGameTotherNow(context)
            })
        }
    }

    /**
     * Passes null to the loader even though an activity is available; the activity still reaches
     * the service through the Runnable.
     */
    override fun toChannelList(activity: Activity?, type: Long) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toChannelList(activity, type)
        } else {
            dynamicLoadPlugin(null, Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toChannelList(activity, type)
            })
        }
    }

    /**
     * Standard deferral with the activity held weakly for the loader.
     */
    override fun toZennoRioListActivity(activity: Activity) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toZennoRioListActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toZennoRioListActivity(activity)
            })
        }
    }

    /**
     * Creates a fresh community delegate for each call; a null activity does nothing.
     */
    override fun toCommunitySquareActivity(activity: Activity?) {
        // The square is a community screen, not a tabs one: the community delegate opens it and
        // loads the community plugin first when needed.
        activity?.let { PluginCommunityCoreDelegateImpl().toCommunitySquareActivity(it) }
    }

    /**
     * Forwards every animation and gift argument unchanged to WebViewLauncher without checking the
     * plugin.
     */
    override fun toDialogWebAnimActivity(context: Context, url: String, ackKey: String, picUrl: String, giftType: Int, reqId: Int, audienceAniCount: Int, resultCode: Int, isSetContentSize: Boolean) {
        WebViewLauncher.openDialogWebAnim(context, url, ackKey, picUrl, giftType, reqId, audienceAniCount, resultCode, isSetContentSize)
    }

    /**
     * Handled by NavigationUtils with no Tabs plugin check.
     */
    override fun toEntertainmentActivity(context: Activity) {
        NavigationUtils.toEntertainmentActivity(context)
    }

    /**
     * Game detail with only a statistics source; defers until the plugin is active.
     */
    override fun toGameDetailActivity(activity: Activity, gameId: Long, statFrom: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toGameDetailActivity(activity, gameId, statFrom)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toGameDetailActivity(activity, gameId, statFrom)
            })
        }
    }

    /**
     * bindType is passed on as selectindex, which toBindPhoneNumH5Page uses as the request code.
     */
    fun toBindPhoneNumPage(context: Activity, bindType: Int) {
        toBindPhoneNumH5Page(context, bindType)
    }

    /**
     * Standard deferral for the guild list.
     */
    override fun toGuildList(activity: Activity) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toGuildList(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toGuildList(activity)
            })
        }
    }

    override fun toJSSupportedWebView(context: Context, url: String?) {
        // A null url becomes "" before reaching WebViewLauncher.
        WebViewLauncher.openJsWeb(context, url ?: "")
    }

    override fun toJSSupportedWebView(context: Context, url: String?, showpercent: Boolean) {
        // Null url becomes ""; showpercent is passed through.
        WebViewLauncher.openJsWebViewWithPic(context, url ?: "", showpercent)
    }

    override fun toJSSupportedWebView(context: Context, url: String?, title: String?, mayTop: Boolean, showPercent: Boolean) {
        // Always asks for a title bar (hasTitle true); the next overload lets the caller choose.
        WebViewLauncher.openJsWebViewWithTitle(context, url ?: "", title, mayTop, showPercent, true)
    }

    fun toJSSupportedWebView(context: Context, url: String?, title: String?, mayTop: Boolean, showPercent: Boolean, hasTitle: Boolean) {
        // Unlike the overridden overloads, url is passed on as given, even if null.
        WebViewLauncher.openJsWebViewWithTitle(context, url, title, mayTop, showPercent, hasTitle)
    }

    fun toJSSupportedWebView(context: Context, url: String, style: Int, feature: Int, hasTitle: Boolean,
                             disableRefresh: Boolean, requestCode: Int, flags: IntArray?) {
        // Opens the page for a result with requestCode, adding the given intent flags when the
        // array is not null.
        WebViewLauncher.openJsWebForResult(context, url, style, feature, hasTitle, disableRefresh, requestCode, flags)
    }

    fun toJSSupportedWebView(context: Context, url: String?, style: Int, hasTitle: Boolean, showPercent: Boolean, title: String?) {
        // Style and title variant; url is passed on unchanged.
        WebViewLauncher.openJsWebWithOptions(context, url, style, hasTitle, showPercent, title)
    }

    fun toJSSupportedWebView(context: Context, url: String?, style: Int, hasTitle: Boolean, showPercent: Boolean, disableRefresh: Boolean) {
        // Same as the previous overload but with disableRefresh instead of a title.
        WebViewLauncher.openJsWebWithOptions(context, url, style, hasTitle, showPercent, disableRefresh)
    }

    /**
     * Loads with a null weak reference; context and index go to the service unchanged.
     */
    override fun toDorvoTorActivity(context: Context?, selectindex: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toDorvoTorActivity(context, selectindex)
        } else {
            dynamicLoadPlugin(null, Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toDorvoTorActivity(context, selectindex)
            })
        }
    }

    /**
     * Adds fromType to the game-detail call; the activity is held weakly for the loader.
     */
    override fun toGameDetailActivity(activity: Activity, gameId: Long, fromType: Long, statFrom: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toGameDetailActivity(activity, gameId, fromType, statFrom)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toGameDetailActivity(activity, gameId, fromType, statFrom)
            })
        }
    }

    /**
     * Unlike the other game-detail overloads, this one gives the loader null instead of a
     * reference to the activity.
     */
    override fun toGameDetailActivity(activity: Activity, gameId: Long, fromType: Long, flag: Boolean, statFrom: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toGameDetailActivity(activity, gameId, fromType, flag, statFrom)
        } else {
            dynamicLoadPlugin(null, Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toGameDetailActivity(activity, gameId, fromType, flag, statFrom)
            })
        }
    }

    /**
     * Login slide-verify page with the verification url; the loader gets no weak reference.
     */
    fun toLoginSlideVerifyPage(context: Activity, url: String) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toLoginSlideVerifyPage(context, url)
        } else {
            dynamicLoadPlugin(null, Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toLoginSlideVerifyPage(context, url)
            })
        }
    }

    /**
     * Standard deferral for the phone auth-token screen.
     */
    override fun toMobilePhoneAuthTokenActivity(activity: Activity) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toMobilePhoneAuthTokenActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toMobilePhoneAuthTokenActivity(activity)
            })
        }
    }

    /**
     * A nullable activity is still wrapped, so the loader may get a WeakReference holding null.
     */
    override fun toMomentDetail(activity: Activity?, topicId: Long, topMomentId: Long) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toMomentDetail(activity, topicId, topMomentId)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toMomentDetail(activity, topicId, topMomentId)
            })
        }
    }

    /**
     * Loads with a null weak reference before opening the caller's channel list.
     */
    override fun toMyChannelList(activity: Activity, type: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toMyChannelList(activity, type)
        } else {
            dynamicLoadPlugin(null, Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toMyChannelList(activity, type)
            })
        }
    }

    /**
     * The context, not necessarily an Activity, is what gets wrapped for the loader.
     */
    override fun toRealNameAuth(context: Context) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toRealNameAuth(context)
        } else {
            dynamicLoadPlugin(WeakReference(context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toRealNameAuth(context)
            })
        }
    }


    /**
     * Token and channel key may be null and are passed through unchanged.
     */
    override fun toTeenRoomActivity(context: Context, token: String?, channelKey: String?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toTeenRoomActivity(context, token, channelKey)
        } else {
            dynamicLoadPlugin(WeakReference(context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toTeenRoomActivity(context, token, channelKey)
            })
        }
    }

    /**
     * Fans list of another user identified by uid, with optional extra params.
     */
    override fun toUserFansListActivity(activity: Activity?, uid: Long, params: Bundle?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toUserFansListActivity(activity, uid, params)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toUserFansListActivity(activity, uid, params)
            })
        }
    }

    /**
     * Focus list of the user identified by uid; same deferral as the fans list.
     */
    override fun toUserFocusListActivity(activity: Activity?, uid: Long, params: Bundle?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toUserFocusListActivity(activity, uid, params)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toUserFocusListActivity(activity, uid, params)
            })
        }
    }

    /**
     * Single-photo viewer; the url may be null and is passed through.
     */
    fun toPhotoDisplay(context: Context, url: String?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toPhotoDisplay(context, url)
        } else {
            dynamicLoadPlugin(WeakReference(context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toPhotoDisplay(context, url)
            })
        }
    }

    /**
     * Returns the popup only when the plugin is already active; on the deferred path the caller
     * gets null and the popup built later is not handed back.
     */
    fun toPhotoDisplayDialog(activity: FragmentActivity?, url: String?): DreamerBasePopupComponent? {
        return if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toPhotoDisplayDialog(activity, url)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toPhotoDisplayDialog(activity, url)
            })
            null
        }
    }

    /**
     * List variant of the photo dialog with the same return contract: the popup when active, null
     * while loading.
     */
    fun toPhotoDisplayDialog(activity: FragmentActivity?, data: ArrayList<MediaItem>?, index: Int): DreamerBasePopupComponent? {
        return if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toPhotoDisplayDialog(activity, data, index)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toPhotoDisplayDialog(activity, data, index)
            })
            null
        }
    }

    /**
     * Transition manager is passed through so the plugin can animate from the caller's view.
     */
    override fun toPhotoDisplayWithActTransition(activity: Activity?, url: String?, fastTransitionManager: FastTransitionViewManager?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toPhotoDisplayWithActTransition(activity, url, fastTransitionManager)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toPhotoDisplayWithActTransition(activity, url,fastTransitionManager)
            })
        }
    }

    /**
     * Photo list viewer opened at index; the list may be null.
     */
    override fun toPhotoListDisplay(context: Context, data: ArrayList<MediaItem>?, index: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toPhotoListDisplay(context,data, index)
        } else {
            dynamicLoadPlugin(WeakReference(context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toPhotoListDisplay(context,data, index)
            })
        }
    }

    /**
     * V2 adds a UI config bundle; the context itself may be null.
     */
    override fun toPhotoListDisplayV2(context: Context?, data: ArrayList<MediaItem>?, index: Int, mUIConfig: Bundle?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toPhotoListDisplayV2(context,data, index, mUIConfig)
        } else {
            dynamicLoadPlugin(WeakReference(context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toPhotoListDisplayV2(context,data, index, mUIConfig)
            })
        }
    }

    /**
     * Combines the list viewer, the UI config and the shared transition manager.
     */
    override fun toPhotoListDisplayWithActTransition(activity: Activity?, data: ArrayList<MediaItem>?, index: Int, mUIConfig: Bundle?, fastTransitionManager: FastTransitionViewManager?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toPhotoListDisplayWithActTransition(activity,data, index, mUIConfig, fastTransitionManager)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toPhotoListDisplayWithActTransition(activity,data, index, mUIConfig, fastTransitionManager)
            })
        }
    }



    /**
     * Collects account and device values into query parameters and opens the bind-phone page for a
     * result.
     */
    fun toBindPhoneNumH5Page(context: Activity, selectindex: Int) {
        val builder: UrlParamBuilder = UrlParamBuilder()
        builder.put("appid", BaseApiCommon.getAppInfo().appId())
        builder.put("action", 1)
        // The ticket is a one-time password from IAuthCore for this app id, marked with ticketType
        // 2.
        builder.put("ticket", ServiceLocator.get(IAuthCore::class.java).getOTP(BaseApiCommon.getAppInfo().appId()))
        builder.put("ticketType", 2)
        builder.put("deviceData", ServiceLocator.get(IAuthCore::class.java).getDeviceData())
        builder.put("ticketAppid", BaseApiCommon.getAppInfo().appId())
        builder.put("yyuid", ServiceLocator.get(IAuthCore::class.java).getUserId())
        builder.put("deviceId", DeviceInfoUtil.getDeviceId(context))
        // Version tag built as "dreamer-android-" plus the version name read from the application
        // context.
        builder.put("from", "dreamer-android-" + AppVersionUtil.getVersionInfo(
                AppContext.getInstance().getContext()).getVersionName())
        // Arguments are style 0, feature 9, no title, refresh allowed, request code selectindex,
        // and FLAG_ACTIVITY_CLEAR_TOP.
        toJSSupportedWebView(context, UrlConstants.BIND_PHONE_URL + builder.build(),
                0,
                9,
                false,
                false,
                selectindex,intArrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        // The statistic event is sent right after the launch call, whatever the page later does.
        ServiceLocator.get(StatisticApi::class.java).sendEventStatistic("10106", "0001")
    }

    /**
     * Standard deferral for the QR-code screen.
     */
    override fun toQrCodeActivity(activity: Activity?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toQrCodeActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable { ServiceLocator.get(PluginTabsService::class.java).toQrCodeActivity(activity) })
        }
    }

    /**
     * The log text records which path was taken: "true" for an immediate call, "false" for the
     * deferred one.
     */
    override fun toSMSDownVerificationActivity(activity: Activity) {
        if (isPluginActive()) {
            Logger.info("PluginTabsCoreDelegateImpl", "toSMSDownVerificationActivity true")
            ServiceLocator.get(PluginTabsService::class.java).toSMSDownVerificationActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                Logger.info("PluginTabsCoreDelegateImpl", "toSMSDownVerificationActivity false")
                ServiceLocator.get(PluginTabsService::class.java).toSMSDownVerificationActivity(activity)
            })
        }
    }

    /**
     * Same as the SMS-down screen but without the path logging.
     */
    override fun toSMSUpVerificationActivity(activity: Activity) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toSMSUpVerificationActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toSMSUpVerificationActivity(activity)
            })
        }
    }

    /**
     * Search screen with no preset text.
     */
    override fun toSearchActivity(activity: Activity) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toSearchActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toSearchActivity(activity)
            })
        }
    }

    /**
     * Search with preset text; the activity may be null.
     */
    override fun toSearchActivity(activity: Activity?, mSearchText: String?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toSearchActivity(activity, mSearchText)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toSearchActivity(activity, mSearchText)
            })
        }
    }

    /**
     * Selection list started for a result with requestCode and title.
     */
    override fun toSelectTypeChannelList(act: Activity, requestCode: Int, title: String) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toSelectTypeChannelList(act, requestCode, title)
        } else {
            dynamicLoadPlugin(WeakReference(act), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toSelectTypeChannelList(act, requestCode, title)
            })
        }
    }

    /**
     * Opens the sign page only when HomeFunApi says it is needed, using the default URL.
     */
    fun toSignActivity(context: Context) {
        if (ServiceLocator.get(HomeFunApi::class.java).isNeedShowSign) startSignActivity(context)
    }

    /**
     * As the other overload, but a given url is used instead of the default.
     */
    override fun toSignActivity(context: Context?, url: String?) {
        if (ServiceLocator.get(HomeFunApi::class.java).isNeedShowSign) startSignActivity(context, url)
    }

    /**
     * Category page opened from any context, which is wrapped for the loader.
     */
    override fun toAllCategoryPage(context: Context) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toAllCategoryPage(context)
        } else {
            dynamicLoadPlugin(WeakReference(context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toAllCategoryPage(context)
            })
        }
    }

    /**
     * Standard deferral for the full game list.
     */
    override fun toAllGameListActivity(activity: Activity) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toAllGameListActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toAllGameListActivity(activity)
            })
        }
    }

    /**
     * Own focus list with optional params.
     */
    override fun toMyFocusListActivity(activity: Activity, params: Bundle?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toMyFocusListActivity(activity, params)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toMyFocusListActivity(activity, params)
            })
        }
    }

    /**
     * Subscription screen with optional params.
     */
    override fun toMySubscriptionActivity(activity: Activity, params: Bundle?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toMySubscriptionActivity(activity, params)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toMySubscriptionActivity(activity, params)
            })
        }
    }

    /**
     * Standard deferral for the red-wallet screen.
     */
    fun toNewerRedWalletActivity(activity: Activity) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toNewerRedWalletActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toNewerRedWalletActivity(activity)
            })
        }
    }

    /**
     * Loads with a null weak reference even though an activity may be given.
     */
    override fun toMyFansListActivity(activity: Activity?, params: Bundle?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toMyFansListActivity(activity, params)
        } else {
            dynamicLoadPlugin(null, Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toMyFansListActivity(activity, params)
            })
        }
    }

    /**
     * Returns the service's result when active; on the deferred path it returns true at once and
     * the later result is dropped.
     */
    fun toQQGroup(activity: Activity, key: String?): Boolean {
        return if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toQQGroup(activity, key)
        } else {
            dynamicLoadPlugin(WeakReference(activity), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toQQGroup(activity, key)
            })
            true
        }
    }

    /**
     * Gives the service's Observable when active; otherwise it starts loading and the caller gets
     * Observable.just(false).
     */
    fun isShowPrivaZo(): Observable<Boolean> {
        if (isPluginActive()) {
            return ServiceLocator.get(PluginTabsService::class.java).isShowPrivaZo()
        } else {
            dynamicLoadPlugin(null, Runnable {
                ServiceLocator.get(PluginTabsService::class.java).isShowPrivaZo()
            })

        }
        // Reached only on the deferred path, since the active branch returns early.
        return Observable.just(false)
    }

    /**
     * Standard deferral for the nearby-live page.
     */
    override fun toNearLivePage(context: Context) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginTabsService::class.java).toNearLivePage(context)
        } else {
            dynamicLoadPlugin(WeakReference(context), Runnable {
                ServiceLocator.get(PluginTabsService::class.java).toNearLivePage(context)
            })
        }
    }


    companion object {
        /**
         * Only preloadFeedbackClassify logs with TAG; the other log calls spell out the name
         * directly.
         */
        private const val TAG = "PluginTabsCoreDelegateImpl"
    }
}
