/*
 * Hosts a web page for the uid passed in the arguments and links it with native decoration events.
 * The web view is set up once per view in onCreateView and reloaded on every onResume.
 * UserDecorationJsMethod is registered with BindPhone for the life of the view, so the page can
 * report the selected item. That object keeps the selection and posts it as a
 * UseUserDecorationShowEvent when the fragment resumes, pauses or stops, or when a new selection
 * arrives. Native clicks go back into the page through a javascript: url.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.user.decoration.UseUserDecorationClickEvent
import app.user.decoration.UseUserDecorationShowEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.common.javascript.BindPhone
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.common.util.AppContext
import com.yy.core.consts.Env
import com.yy.dreamer.webview.BaseWebViewClient2
import com.yy.dreamer.webview.SafeWebView
import com.yy.dreamer.webview.WebViewCallback
import com.yy.dreamer.webview.WebViewHelper
import com.yy.mobile.EventBus
import com.yy.mobile.dreamer.baseapi.common.CommonApi
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import jsapi.BindPhone as JsMethod
import org.json.JSONObject

class EnterShowTabFragment: BaseMainFragment() {

    /**
     * The test domain is used only when the environment is not Product and the app reports a test
     * env. Either way the uid fills the %d at load time, so a missing argument gives uid=0.
     */
    private val urlFormat = "https://" + (if (Env.instance().uri != Env.UriSetting.Product && AppContext.get().isTestEnv()) {
        CommonApi.get().webTestDomain()
    } else {
        CommonApi.get().webDomain()
    }) + "/ge_zw_dress/index.html#/decoration?uid=%d"

    /**
     * Created on the first onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder? = null

    private var rootView : ViewGroup? = null
    private var webController: WebViewHelper? = null
    private var webView: PersonWebView? = null

    private val logTag = "EnterShowTabFragment"

    private var targetUid : Long = 0

    private var hasPendingRefresh = false

    /**
     * A single instance is registered, unregistered and holds the last selection, so it must not
     * be replaced while registered.
     */
    private val jsMethod = UserDecorationJsMethod()


    private fun initView(view: View, savedInstanceState: Bundle?) {
        webView = view.findViewById(R.id.web_view)
        initWebView()

        // Registered after setup; onDestroyView unregisters this same instance, keeping one
        // registration per view.
        BindPhone.register(jsMethod)
    }

    private fun initWebView() {


        // Missing arguments fall back to 0, which is still formatted into the url.
        targetUid = arguments?.getLong("gift_key_uid") ?: 0
        val url = String.format(urlFormat, targetUid)
        // Without an attached activity the controller stays null and setup is skipped.
        activity?.let { ac ->
            webController = WebViewHelper(webView, ac)
            webView?.let {
                it.setup(
                    ac,
                    viewLifecycleOwner,
                    EnterShowWebViewDelegate(),
                    url,
                    webController!!,
                    EnterShowWebViewClient()
                )
            }
        }

    }

    /**
     * Pushes a native click into the page and clears the stored selection, so the next resume
     * posts nothing until the page reports again.
     */
    fun onUseUserDecorationClickEvent(event: UseUserDecorationClickEvent) {
        jsMethod.clickUserDecoration(event, webView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.tabs_fragment_web_container, container, false) as ViewGroup
        initView(rootView!!, savedInstanceState)
        hasPendingRefresh = false
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Logger.debug(logTag, "onDestroyView")
        BindPhone.unregister(jsMethod)
        (webView?.parent as? ViewGroup)?.removeView(webView)
        webView?.let { it.release(activity) }
        webController = null
        webView = null
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = EnterShowTabEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }



    override fun onPause() {
        super.onPause()
        Logger.info(logTag, "onPause")
        jsMethod.notifyUseUserDecorationShow(false)
    }


    override fun onResume() {
        super.onResume()
        Logger.info(logTag, "onResume")

        // Reloads the page on every resume, not only the first.
        webView?.loadPage(String.format(urlFormat, targetUid))


        // Posts the stored selection as visible; this is skipped while no decorationId has been
        // reported.
        jsMethod.notifyUseUserDecorationShow(true)
    }

    override fun onStop() {

        super.onStop()
        Logger.info(logTag, "onStop")
        // Pause and stop both post show=false, which is never suppressed, even with id 0.
        jsMethod.notifyUseUserDecorationShow(false)


    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.info(logTag, "setUserVisibleHint$isVisibleToUser")
        // Posts the one-argument event form, without the stored text or id.
        EventBus.getDefault().post(UseUserDecorationShowEvent(isVisibleToUser))
    }


    // Receives the decoration selected on the web page and forwards it as a show event
    inner class UserDecorationJsMethod : JsMethod {
        private var text: String = ""
        private var decorationId: Long = 0L
        override fun getMethodName(): String {
            return "selectItem"
        }

        override fun getModuleName(): String {
            return "decoration"
        }

        /**
         * The id is written unquoted into the script, so the page gets it as a number, e.g.
         * window.decorationBtnClick(42).
         */
        fun clickUserDecoration(event: UseUserDecorationClickEvent,  webView: WebView?) {
            Logger.debug(logTag, "clickUserDecoration")
                webView?.loadUrl("javascript:window.decorationBtnClick(${event.decorationId})")
            text = ""
            decorationId = 0L
        }

        /**
         * Expects JSON like {"text":"a","decorationId":5}; missing keys give "" and 0. A null or
         * unparsable param throws and is swallowed, leaving the old selection in place, and "{}"
         * is returned in every case.
         */
        override fun invoke(param: String?, callback: IApiModule.Callback?): String {
            try {
                Logger.debug(logTag, "UserDecorationJsMethod invoke:$param")
                val obj = JSONObject(param!!)

                text = obj.optString("text", "")
                decorationId = obj.optLong("decorationId", 0L)

                // isVisible is the outer fragment's visibility, so a selection that arrives while
                // the fragment is hidden posts show=false.
                notifyUseUserDecorationShow(isVisible)
            } catch (e: Exception) {

            }
            return "{}"
        }

        fun notifyUseUserDecorationShow(show: Boolean, ) {
            Logger.debug(logTag, "notifyUseUserDecorationShow show:$show text:$text id:$decorationId")
            // A show with no selection is dropped: after decorationId 5 it posts, but after a
            // reset to 0 it does not.
            if (show && decorationId == 0L) {
                return
            }
            EventBus.getDefault().post(UseUserDecorationShowEvent(show, text, decorationId))
        }
    }

    /**
     * Refresh and hide requests are ignored, and back is never disabled.
     */
    class EnterShowWebViewDelegate : WebViewCallback {
        override fun delegateRefreshEable(enable: Boolean?) {

        }

        override fun disableBack(): Boolean {
            return false
        }

        override fun hideWebView() {

        }

    }

    /**
     * Both overrides only call BaseWebViewClient2.
     */
    class EnterShowWebViewClient : BaseWebViewClient2() {
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

}
