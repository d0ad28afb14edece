// Stand-in for the app's web view bridge built from the web view alone (the same JS bridge as WebViewHelper).
package com.yy.dreamer.webview

import android.webkit.WebView

class WebViewBridge(webView: WebView?) : WebViewHelper(webView)
