/*
 * Shows a web page inside a tab, loading either a url passed in the arguments or the gift hall url
 * built from the uid. The web view is set up in onCreateView and torn down in onDestroyView.
 * onResume reloads the page unless a fixed url is already showing. The nested delegate and client
 * keep the default behaviour.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import constants.UrlConstants
import com.yy.dreamer.webview.BaseWebViewClient2
import com.yy.dreamer.webview.SafeWebView
import com.yy.dreamer.webview.WebViewCallback
import com.yy.dreamer.webview.WebViewHelper
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment

class TabWebFragmentV2: BaseMainFragment() {


    private var rootView : ViewGroup? = null
    private var webController: WebViewHelper? = null
    private var webView: PersonWebView? = null

    private val logTag = "TabWebFragmentV2"

    /**
     * Read from the arguments in initWebView and reused by onResume to rebuild the same default
     * url.
     */
    private var targetUid : Long = 0

    private var hasPendingRefresh = false



    private fun initView(view: View, savedInstanceState: Bundle?) {
        webView = view.findViewById(R.id.web_view)
        initWebView()
    }

    private fun initWebView() {

        targetUid = arguments?.getLong("gift_key_uid") ?: 0
        val tabUrl = arguments?.getString("TAB_WEB_URL")
        // A TAB_WEB_URL argument wins. Otherwise the uid and 1 fill the format, e.g. uid 7 gives
        // the gift hall url for 7 with 1.
        val url = tabUrl ?: String.format(UrlConstants.URL_GIFT_HALL_URL, targetUid, 1)
        Logger.debug(logTag, "initWebView $url")
        // Only an explicit true sets the root to the transparent color resource.
        if (arguments?.getBoolean("tab_web_background_white", false) == true) {
            context?.resources?.getColor(R.color.transparent)?.let {
                rootView?.setBackgroundColor(it)
            }
        }
        activity?.let { ac ->
            webController = WebViewHelper(webView, ac)
            webView?.let {
                it.setup(ac, viewLifecycleOwner, TabWebViewDelegate(), url, webController!!, TabWebViewClient())
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView must be assigned before initView, which reads it to set the background.
        rootView = inflater.inflate(R.layout.tabs_fragment_web_container, container, false) as ViewGroup
        initView(rootView!!, savedInstanceState)
        hasPendingRefresh = false
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Logger.debug(logTag, "onDestroyView")
        (webView?.parent as? ViewGroup)?.removeView(webView)
        webView?.let { it.release(activity) }
        webController = null
        webView = null
    }

    override fun onResume() {
        super.onResume()
        // Built the same way as in initWebView, so both pick the same url for the same arguments.
        val url = arguments?.getString("TAB_WEB_URL") ?: String.format(UrlConstants.URL_GIFT_HALL_URL, targetUid, 1)
        // A fixed tab url that is already loaded is not reloaded
        if (arguments?.getString("TAB_WEB_URL") != null && webView?.originUrl == url) {
            return
        }
        // Without TAB_WEB_URL the gift hall page reloads on every resume. A fixed url is reloaded
        // only when originUrl differs from it.
        webView?.loadPage(url)
    }

    /**
     * Ignores refresh and hide requests and never disables back.
     */
    class TabWebViewDelegate : WebViewCallback {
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
    class TabWebViewClient : BaseWebViewClient2() {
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
