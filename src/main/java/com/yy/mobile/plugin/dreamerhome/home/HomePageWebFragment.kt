package com.yy.mobile.plugin.dreamerhome.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.yy.mobile.util.log.Logger

/**
 * A home tab page that is a web page: loads the URL of its arguments (ARGS.urlKey) in a web view that stays
 * inside the page; ARGS.flagKey = true turns hardware acceleration off for this view (software layer).
 */
class HomePageWebFragment : Fragment() {

    /** The argument keys (BridgeApiImpl.getWebViewFragment writes them). */
    object ARGS {
        const val urlKey = "home_page_web_url"
        const val flagKey = "home_page_web_close_hardware_accelerated"
    }

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context)
        view.settings.javaScriptEnabled = true
        view.webViewClient = WebViewClient()
        if (arguments?.getBoolean(ARGS.flagKey, false) == true) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(ARGS.urlKey)
        Logger.info(TAG, "load $url")
        if (!url.isNullOrEmpty()) {
            webView?.loadUrl(url)
        }
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "HomePageWebFragment"
    }
}
