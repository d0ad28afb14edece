/*
 * Shows one user's gift wall web page inside a fragment. newInstance stores the uid and two flags
 * in the arguments. When the view is created, loadArguments reads the uid and fills it into the
 * configured URL template. setupWebView then finds the WebView and passes it to
 * SafeWebView.attach, along with that URL, a helper and the two nested callback classes.
 * onDestroyView detaches and releases the WebView and clears both references, so each new view
 * builds them again.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift

import service.ServiceLocator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.flavor.HomeFunApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.webview.BaseWebViewClient2
import com.yy.dreamer.webview.SafeWebView
import com.yy.dreamer.webview.WebViewCallback
import com.yy.dreamer.webview.WebViewHelper
import com.yy.mobile.plugin.dreamerhome.me.PersonWebView
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment

class GiftListFragmentWeb : BaseMainFragment() {
    private var uid: Long = 0
    private var position: Int = 0
    private var webView: PersonWebView? = null
    private var webViewHelper: WebViewHelper? = null
    /**
     * Built in loadArguments. It stays empty until then, and it is still empty when no URL
     * template is returned.
     */
    private var giftWallUrl = ""

    private fun loadArguments() {
        LogInjectManager.info("Inject_GiftListFragmentWeb", arrayOf<Any?>("initData"))
        arguments?.let {
            uid = it.getLong("gift_key_uid")
            Logger.debug("GiftListFragmentWeb", "mCurrentUid=$uid")
        }
        // getInt gives 0 when the key is absent from the arguments.
        arguments?.let { position = it.getInt("gift_pos") }
        // The configured URL is a format template taking the uid
        giftWallUrl = String.format(
            ServiceLocator.get(HomeFunApi::class.java)?.giftWallUrl().orEmpty(),
            uid.toString()
        )
        // For a template holding one %s and uid 42, the URL has 42 in place of %s. When the
        // service or its template is missing, an empty template is formatted and the URL is empty.
        Logger.debug("GiftListFragmentWeb", "giftWallUrl: $giftWallUrl")
    }

    private fun setupWebView() {
        LogInjectManager.info("Inject_GiftListFragmentWeb", arrayOf<Any?>("initView"))
        // This looks up the inflated view, so it must run after onCreateView. If no activity is
        // attached, the helper and the attach step are both skipped and nothing is loaded.
        webView = view?.findViewById(R.id.webview)
        activity?.let { activity ->
            webViewHelper = WebViewHelper(webView, activity)
            webView?.let { webView ->
                SafeWebView.attach(
                    webView,
                    activity,
                    viewLifecycleOwner,
                    WebViewHostImpl(),
                    giftWallUrl, webViewHelper!!, PageStateClient()
                )
            }
        }
    }

    /**
     * Host callback given to SafeWebView. It only logs each call, and disableBack always answers
     * false.
     */
    class WebViewHostImpl : WebViewCallback {
        override fun delegateRefreshEable(boolean: Boolean?) {
            LogInjectManager.info(
                "Inject_GiftListFragmentWeb\$initView\$1\$1",
                arrayOf<Any?>("delegateRefreshEable", boolean)
            )
        }

        override fun disableBack(): Boolean? {
            LogInjectManager.info("Inject_GiftListFragmentWeb\$initView\$1\$1", arrayOf<Any?>("disableBack"))
            return false
        }

        override fun hideWebView() {
            LogInjectManager.info("Inject_GiftListFragmentWeb\$initView\$1\$1", arrayOf<Any?>("hideWebView"))
        }
    }

    /**
     * Page client that logs page completion and load errors, then defers to BaseWebViewClient2 for
     * the handling itself.
     */
    class PageStateClient : BaseWebViewClient2() {
        override fun onPageFinished(view: WebView?, url: String?) {
            LogInjectManager.info(
                "Inject_GiftListFragmentWeb\$initView\$1\$2",
                arrayOf<Any?>("onPageFinished", view, url)
            )
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            LogInjectManager.info(
                "Inject_GiftListFragmentWeb\$initView\$1\$2",
                arrayOf<Any?>("onReceivedError", view, errorCode, description, failingUrl)
            )
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogInjectManager.info(
            "Inject_GiftListFragmentWeb",
            arrayOf<Any?>("onCreateView", inflater, container, savedInstanceState)
        )
        return inflater.inflate(R.layout.gift_receive_list_layout_web, null)
    }

    override fun onDestroyView() {
        LogInjectManager.info("Inject_GiftListFragmentWeb", arrayOf<Any?>("onDestroyView"))
        super.onDestroyView()
        Logger.debug("GiftListFragmentWeb", "onDestroyView")
        (webView?.parent as? ViewGroup)?.removeView(webView)
        webView?.let { SafeWebView.release(it, activity) }
        webViewHelper = null
        webView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogInjectManager.info(
            "Inject_GiftListFragmentWeb",
            arrayOf<Any?>("onViewCreated", view, savedInstanceState)
        )
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: setupWebView hands giftWallUrl to attach, so the URL must be built
        // first.
        loadArguments()
        setupWebView()
    }

    companion object {
        /**
         * click is stored under nested_scroll_enable and firstInput under gift_key_tag. Only
         * gift_key_uid is read back in loadArguments.
         */
        fun newInstance(click: Boolean, uid: Long, firstInput: Boolean = false): GiftListFragmentWeb {
            LogInjectManager.info(
                "Inject_GiftListFragmentWeb\$Companion",
                arrayOf<Any?>("newInstance", click, uid, firstInput)
            )
            val bundle = Bundle()
            bundle.putBoolean("nested_scroll_enable", click)
            bundle.putLong("gift_key_uid", uid)
            bundle.putBoolean("gift_key_tag", firstInput)
            return GiftListFragmentWeb().apply {
                arguments = bundle
            }
        }
    }
}
