// Stand-in for the app web view's base adapter of page events (a web view client).
package com.yy.dreamer.webview

open class WebViewBaseAdapter : BaseWebViewClient2()
