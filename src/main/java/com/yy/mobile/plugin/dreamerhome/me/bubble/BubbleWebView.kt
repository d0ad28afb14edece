/*
 * Subclass of BaseWebView that adds no members or overrides of its own.
 */
package com.yy.mobile.plugin.dreamerhome.me.bubble

import com.yy.dreamer.webview.BaseWebView

internal class BubbleWebView : BaseWebView()
