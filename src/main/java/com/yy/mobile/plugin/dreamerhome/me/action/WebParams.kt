/*
 * Holds the options for opening a URL in the app web view. Each setter stores one option and
 * returns the same instance so that calls can chain, and navigation hands the stored values to
 * WebViewLauncher.
 */
package com.yy.mobile.plugin.dreamerhome.me.action

import android.app.Activity
import com.yy.dreamer.webview.WebViewLauncher

class WebParams(private val url: String) {
    private var disableRefresh: Boolean = false
    private var autoFinish: Boolean = false
    private var title: String = ""
    private var hasTitle: Boolean = true
    /**
     * Passed only to openWithFeature, so it has no effect when pushBottom is true.
     */
    private var webFeature: Int = 17
    //是否从底部展示web
    private var pushBottom: Boolean = false
    fun disableRefresh(disableRefresh: Boolean): WebParams {
        this.disableRefresh = disableRefresh
        return this
    }
    fun autoFinish(autoFinish: Boolean): WebParams {
        this.autoFinish = autoFinish
        return this
    }
    fun title(title: String): WebParams {
        this.title = title
        return this
    }
    fun hasTitle(hasTitle: Boolean): WebParams {
        this.hasTitle = hasTitle
        return this
    }

    fun webFeature(webFeature: Int): WebParams {
        this.webFeature = webFeature
        return this
    }
    fun pushBottom(pushBottom: Boolean): WebParams {
        this.pushBottom = pushBottom
        return this
    }
    fun navigation(context: Activity) {
        // Both launch paths receive the same url, title, refresh, finish and title-bar options.
        // Only the feature branch adds null and webFeature.
        if (pushBottom) {
            WebViewLauncher.open(context, url, title, disableRefresh, autoFinish, hasTitle)
        } else {
            WebViewLauncher.openWithFeature(context, url, title, disableRefresh, autoFinish, hasTitle, null, webFeature)
        }
    }
    fun getUrl() = url

}
