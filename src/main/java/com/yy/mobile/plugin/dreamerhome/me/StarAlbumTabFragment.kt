/*
 * Shows a web page inside a PersonWebView, with the page URL built from `urlFormat` and a uid
 * taken from the fragment arguments. `onCreateView` inflates the layout and runs `initView`, which
 * finds the web view. It then runs `initWebView`, which reads `pageUid`, builds a `WebViewHelper`
 * and binds the view with a callback, the URL, the helper and a `WebClient`. `onViewCreated` then
 * formats the URL again and loads it. `onDestroyView` detaches and releases the view and clears
 * both fields, so later safe-called loads do nothing.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.yy.common.util.AppContext
import com.yy.dreamer.webview.BaseWebViewClient2
import com.yy.dreamer.webview.WebViewCallback
import com.yy.dreamer.webview.WebViewHelper
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.garvato.core.EnvUriSetting

class StarAlbumTabFragment : BaseMainFragment() {

    private var webView: PersonWebView? = null
    private var webHelper: WebViewHelper? = null

    /**
     * Filled from the "gift_key_uid" argument in `initWebView` and formatted into the `%d` slot;
     * it stays 0 when there are no arguments or no such key.
     */
    private var pageUid: Long = 0
    private var loading = false
    private val logTag = "StarAlbumTabFragment"
    /**
     * The test-server query suffix is chosen once, when the fragment instance is created, and only
     * when both conditions hold. For pageUid 42 the query ends in "pageUid=42", followed by the
     * suffix or by nothing.
     */
    private val urlFormat =
        "https://activity.example/astro/10001351/list?device=h5&pageUid=%d${if (AppContext.get().isTestServer && EnvUriSetting.getUriSetting() != EnvUriSetting.Product) "&ServerTest=1&astroVersionId=-1" else ""}"
    private var rootView: ViewGroup? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.tabs_fragment_web_container, container, false) as ViewGroup
        // `initView` runs before the view is returned, so `webView` is found and bound by the time
        // `onViewCreated` loads the URL.
        initView(rootView!!, savedInstanceState)
        loading = false
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.debug(logTag, "onDestroyView")
        // The view is removed from its parent before `release`, so the layout no longer holds it;
        // nulling both fields afterwards turns any later `loadWeb` into a no-op.
        val rootView = webView?.parent
        if (rootView is ViewGroup) {
            rootView.removeView(webView)
        }
        webView?.let { it.release(activity) }
        webHelper = null
        webView = null

    }

    override fun onPause() {
        super.onPause()
        Logger.info(logTag, "onPause")

    }

    override fun onResume() {
        super.onResume()
        Logger.info(logTag, "onResume")

    }

    override fun onStop() {
        super.onStop()
        Logger.info(logTag, "onStop")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(logTag, "onViewCreated")
        // `pageUid` was already read from the arguments in `initWebView` during `onCreateView`, so
        // this URL carries the argument value rather than 0.
        val url = String.format(urlFormat, pageUid)
        loadWeb(url)

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.info(logTag, "setUserVisibleHint$isVisibleToUser")

    }


    /**
     * 加载web页面
     */
    private fun loadWeb(url: String) {
        // The safe call skips loading when the layout has no view with id `web` or after
        // `onDestroyView` has cleared the field.
        webView?.safeLoadUrl(url)
    }

    private fun initView(root: View, savedInstanceState: Bundle?) {
        webView = root.findViewById(R.id.web)
        initWebView()
    }

    /**
     * 启用webView
     */
    private fun initWebView() {
        pageUid = arguments?.getLong("gift_key_uid") ?: 0
        val url = String.format(urlFormat, pageUid)
        // Without an attached activity no helper is created and the view is not bound, but
        // `webView` stays assigned, so the later `loadWeb` still reaches it.
        val activity = activity ?: return
        // The helper is stored before `bind`, so the `!!` in the `bind` call below always holds on
        // this path.
        this.webHelper = WebViewHelper(webView, activity, null, 17)
        webView?.let {
            // The callback never blocks back navigation and ignores hide and refresh-enable
            // requests; page events go to `WebClient`.
            it.bind(
                activity, viewLifecycleOwner, object : WebViewCallback {
                    override fun disableBack(): Boolean? {
                        return false
                    }

                    override fun hideWebView() {

                    }

                    override fun delegateRefreshEable(enabled: Boolean?) {
                    }
                }, url, this.webHelper!!, WebClient()
            )
        }
    }

    /**
     * Both overrides only defer to `BaseWebViewClient2`.
     */
    class WebClient : BaseWebViewClient2() {


        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)

        }

    }
}
