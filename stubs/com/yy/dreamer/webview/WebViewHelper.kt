// Stand-in for the app's web view JS bridge helper: ties a web view to its activity and exposes the
// app's JS interface ("dreamer") to the page; feature holds the page's feature flags.
package com.yy.dreamer.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView

open class WebViewHelper @JvmOverloads constructor(
    val webView: WebView?,
    val activity: Activity? = null,
    val extra: Any? = null,
    val feature: Int = 0
) {
    /** The JS calls the page made ("module.method"), in order. */
    val calls = mutableListOf<String>()

    @SuppressLint("JavascriptInterface")
    open fun attach() {
        webView?.addJavascriptInterface(this, "dreamer")
    }

    @JavascriptInterface
    fun invoke(module: String?, method: String?, params: String?): String {
        calls.add("$module.$method")
        return "{}"
    }
}
