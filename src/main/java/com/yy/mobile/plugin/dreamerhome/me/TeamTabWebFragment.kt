/*
 * Shows a web page listing teams for the uid passed in the fragment arguments. onCreateView
 * inflates the container and calls initView, which finds the PersonWebView. initWebView then
 * builds the URL and a WebViewHelper and hands both to setupAndLoad, together with a
 * TeamTabWebCallback and a WebPageListener. webView and webViewHelper are set when the view is
 * created and cleared in onDestroyView, so each new view gets a fresh pair. onResume and onPause
 * post ToggleState(true) and ToggleState(false) on the default EventBus.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.webview.BaseWebViewClient2
import com.yy.dreamer.webview.WebViewCallback
import com.yy.dreamer.webview.WebViewHelper
import com.yy.mobile.EventBus
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import constants.UrlConstants
import app.user.decoration.ToggleState

class TeamTabWebFragment : BaseMainFragment() {

    private val tag: String = TeamTabWebFragment::class.java.simpleName

    private var container: ViewGroup? = null

    private var giftUid: Long = 0
    private var isPageFinish: Boolean = false
    private var webView: PersonWebView? = null
    private var webViewHelper: WebViewHelper? = null

    private fun initView(view: View, savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_TeamTabWebFragment", arrayOf<Any?>("initView", view, savedInstanceState))
        webView = view.findViewById(R.id.web_view)
        initWebView()
    }

    private fun initWebView() {
        LogInjectManager.info("Inject_TeamTabWebFragment", arrayOf<Any?>("initWebView"))
        // Missing arguments or a missing "gift_key_uid" key both give 0, so the URL is then
        // formatted with uid 0.
        giftUid = arguments?.getLong("gift_key_uid") ?: 0
        // The uid is substituted into the URL_GOD_SKILL_TEAM_LIST pattern through String.format.
        var url = String.format(UrlConstants.URL_GOD_SKILL_TEAM_LIST, giftUid)
        // When the fragment has no activity, this returns before the helper is built, so nothing
        // is loaded and webViewHelper stays null.
        val activity = activity ?: return
        webViewHelper = WebViewHelper(webView, activity, null, 17)
        // The view's lifecycle owner is passed rather than the fragment, which matches the
        // teardown of the web view in onDestroyView.
        webView?.setupAndLoad(activity, viewLifecycleOwner, TeamTabWebCallback(), url, webViewHelper!!, WebPageListener())
    }

    override fun onAttachFragment(childFragment: Fragment) {
        LogInjectManager.info("Inject_TeamTabWebFragment", arrayOf<Any?>("onAttachFragment", childFragment))
        super.onAttachFragment(childFragment)
        Logger.debug(tag, "onAttachFragment: isPageFinish: $isPageFinish")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogInjectManager.info(
            "Inject_TeamTabWebFragment",
            arrayOf<Any?>("onCreateView", inflater, container, savedInstanceState)
        )
        // attachToRoot is false because the returned view is attached by the fragment framework;
        // the cast requires the layout root to be a ViewGroup.
        this.container = inflater.inflate(R.layout.tabs_fragment_web_container, container, false) as ViewGroup
        initView(this.container!!, savedInstanceState)
        // Reset on every view creation, so a recreated view starts with the page not yet finished.
        isPageFinish = false
        return this.container
    }

    override fun onDestroy() {
        LogInjectManager.info("Inject_TeamTabWebFragment", arrayOf<Any?>("onDestroy"))
        Logger.debug(tag, "onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        LogInjectManager.info("Inject_TeamTabWebFragment", arrayOf<Any?>("onDestroyView"))
        super.onDestroyView()
        Logger.debug(tag, "onDestroyView")
        // The web view is removed from its parent before release, so the released view is no
        // longer in the hierarchy.
        val parent = webView?.parent as? ViewGroup
        parent?.removeView(webView)
        webView?.release(activity)
        // Both references are dropped because the fragment can outlive its view; the next
        // onCreateView creates new ones.
        webView = null
        webViewHelper = null
    }

    override fun onPause() {
        LogInjectManager.info("Inject_TeamTabWebFragment", arrayOf<Any?>("onPause"))
        super.onPause()
        // Subscribers receive false when this tab leaves the foreground and true again in
        // onResume.
        EventBus.getDefault().post(ToggleState(false))
    }

    override fun onResume() {
        LogInjectManager.info("Inject_TeamTabWebFragment", arrayOf<Any?>("onResume"))
        super.onResume()
        EventBus.getDefault().post(ToggleState(true))
    }

    /**
     * The callback given to setupAndLoad only logs each call; disableBack returns false, and the
     * other two methods do nothing else.
     */
    private class TeamTabWebCallback : WebViewCallback {
        override fun delegateRefreshEable(b: Boolean?) {
            LogInjectManager.info("Inject_TeamTabWebFragment\$initWebView\$1\$1", arrayOf<Any?>("delegateRefreshEable", b))
        }

        override fun disableBack(): Boolean? {
            LogInjectManager.info("Inject_TeamTabWebFragment\$initWebView\$1\$1", arrayOf<Any?>("disableBack"))
            return false
        }

        override fun hideWebView() {
            LogInjectManager.info("Inject_TeamTabWebFragment\$initWebView\$1\$1", arrayOf<Any?>("hideWebView"))
        }
    }

    /**
     * Logs page finishes and load errors, then defers to BaseWebViewClient2 for the actual
     * handling.
     */
    private class WebPageListener : BaseWebViewClient2() {

        override fun onPageFinished(view: WebView?, url: String?) {
            LogInjectManager.info("Inject_TeamTabWebFragment\$initWebView\$1\$2", arrayOf<Any?>("onPageFinished", view, url))
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            LogInjectManager.info(
                "Inject_TeamTabWebFragment\$initWebView\$1\$2",
                arrayOf<Any?>("onReceivedError", view, errorCode, description, failingUrl)
            )
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }
}
