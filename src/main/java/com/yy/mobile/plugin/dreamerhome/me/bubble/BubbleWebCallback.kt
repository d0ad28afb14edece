/*
 * Listener whose hide and refresh callbacks do nothing and which never disables back navigation.
 */
package com.yy.mobile.plugin.dreamerhome.me.bubble

import com.yy.dreamer.webview.WebViewListener

internal class BubbleWebCallback : WebViewListener {

    override fun hideWebView() {
    }

    override fun disableBack() = false
    override fun delegateRefreshEable(b: Boolean?) {

    }
}
