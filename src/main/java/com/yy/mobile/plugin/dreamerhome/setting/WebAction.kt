/*
 * Opens a webview for the fixed URL given at construction and passes a bundle with one extra flag.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.content.Context
import android.os.Bundle
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.plugin.dreamerhome.me.action.ActionBase

/**
 * 打开加载特定URL的webview页面
 */
internal class WebAction(private val url: String) : ActionBase() {
    override fun performAction(context: Context) {
        WebViewLauncher.open(
            context, url, bundle = Bundle().also {
                // Set to true on every launch, whatever the URL.
                it.putBoolean("say_hello_config_close_wait_enabled", true)
            }
        )
    }
}
