// Stand-in for the app's web view: a WebView set up for app pages (JS on, the app's client and JS bridge,
// released with the page's lifecycle owner). loadPage keeps the URL asked for (originUrl).
package com.yy.dreamer.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class SafeWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /** The page URL last asked for (loadPage / setup). */
    @get:JvmName("originUrl")
    var originUrl: String? = null
        private set

    fun getOriginUrl(): String? = originUrl

    var callback: WebViewCallback? = null
        private set

    private var released = false

    /** The page's JS API modules by name (the bridge hands a page call to the module it names). */
    private val apiModules = LinkedHashMap<String, com.yy.common.javascript.apiModule.IApiModule>()

    fun addApiModule(module: com.yy.common.javascript.apiModule.IApiModule) {
        apiModules[module.moduleName()] = module
    }

    fun removeApiModule(name: String) {
        apiModules.remove(name)?.release()
    }

    fun getApiModule(name: String): com.yy.common.javascript.apiModule.IApiModule? = apiModules[name]

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(
        activity: Activity, owner: LifecycleOwner, callback: WebViewCallback, url: String?,
        helper: WebViewHelper, client: WebViewClient, chromeClient: WebChromeClient? = null
    ) {
        this.callback = callback
        settings.javaScriptEnabled = true
        webViewClient = client
        chromeClient?.let { webChromeClient = it }
        helper.attach()
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = release(activity)
        })
        if (!url.isNullOrEmpty()) loadPage(url)
    }

    fun bind(activity: Activity, owner: LifecycleOwner, callback: WebViewCallback, url: String?,
             helper: WebViewHelper, client: WebViewClient) =
        initWebView(activity, owner, callback, url, helper, client)

    fun loadPage(url: String) {
        originUrl = url
        loadUrl(url)
    }

    fun safeLoadUrl(url: String) = loadPage(url)

    fun release(activity: Activity?) {
        if (released) return
        released = true
        apiModules.values.toList().forEach { it.release() }
        apiModules.clear()
        stopLoading()
        destroy()
    }

    companion object {
        @JvmStatic
        fun attach(webView: SafeWebView, activity: Activity, owner: LifecycleOwner, callback: WebViewCallback,
                   url: String?, helper: WebViewHelper, client: WebViewClient) =
            webView.initWebView(activity, owner, callback, url, helper, client)

        @JvmStatic
        fun release(webView: SafeWebView, activity: Activity?) = webView.release(activity)
    }
}
