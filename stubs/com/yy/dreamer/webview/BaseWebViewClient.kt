// Stand-in for the app's base web view client (this name): pages load inside the web view (no
// external browser); subclasses watch errors.
package com.yy.dreamer.webview

import android.webkit.WebView
import android.webkit.WebViewClient

open class BaseWebViewClient : WebViewClient() {
    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = false
}
