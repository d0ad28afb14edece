// Stand-in for the app's base web view client: pages load inside the web view (no external browser);
// subclasses watch page finish and errors.
package com.yy.dreamer.webview

import android.webkit.WebView
import android.webkit.WebViewClient

open class BaseWebViewClient2 : WebViewClient() {
    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = false
}
