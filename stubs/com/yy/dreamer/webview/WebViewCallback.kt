// Stand-in for the app web view's host callback: the page asks whether back is disabled, to hide the
// web view, and to turn pull-to-refresh on or off.
package com.yy.dreamer.webview

interface WebViewCallback {
    fun delegateRefreshEable(enable: Boolean?)

    fun disableBack(): Boolean?

    fun hideWebView()
}
