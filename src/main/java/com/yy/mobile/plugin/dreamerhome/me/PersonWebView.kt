package com.yy.mobile.plugin.dreamerhome.me

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.yy.dreamer.webview.SafeWebView
import com.yy.dreamer.webview.WebViewCallback
import com.yy.dreamer.webview.WebViewHelper

/**
 * The web view of the profile's web tabs (gift wall, gift hall, entry show, team, star album): the
 * app web view, set up and loaded in one call.
 */
class PersonWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SafeWebView(context, attrs) {

    fun setup(activity: Activity, owner: LifecycleOwner, callback: WebViewCallback, url: String?,
              helper: WebViewHelper, client: WebViewClient) =
        initWebView(activity, owner, callback, url, helper, client)

    fun setupAndLoad(activity: Activity?, owner: LifecycleOwner, callback: WebViewCallback, url: String?,
                     helper: WebViewHelper, client: WebViewClient) {
        activity ?: return
        initWebView(activity, owner, callback, url, helper, client)
    }
}
