/*
 * Supplies a web view as a pendant's view and loads the pendant's page into it when the pendant is
 * shown. createView builds a SafeWebView and wires it to the activity and lifecycle owner only
 * when an activity exists. onViewShown adds bar-size query parameters to the item's URL. It loads
 * the page only if that URL differs from the view's origin URL or the item asks for a forced
 * reload, and then it clears the reload flag.
 */
package com.yy.mobile.plugin.dreamerhome.pendant

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.webview.BaseWebChromeClient2
import com.yy.dreamer.webview.BaseWebViewClient2
import com.yy.dreamer.webview.SafeWebView
import com.yy.dreamer.webview.WebViewCallback
import com.yy.dreamer.webview.WebViewHelper
import com.yy.mobile.pendantview.provider.ColorUtilsKt
import com.yy.mobile.util.log.Logger
import test.dreamer.mobile.pendantview.PendantItem

class MainWebViewProvider(context: Context, foreground: Boolean, private val activity: Activity?, private val mLifecycleOwner: LifecycleOwner) : ColorUtilsKt(context, foreground) {
    /**
     * Adds pandent=channel, barW and barH only when both sizes are non-null, and otherwise returns
     * url unchanged. For example, "page?a=1" with 100 and 40 becomes
     * "page?a=1&pandent=channel&barW=100&barH=40".
     */
    private fun buildUrlWithBarSize(barW: Int?, barH: Int?, url: String): String {
        LogInjectManager.info("Inject_MainWebViewProvider", arrayOf("buildUrlWithBarSize", barW, barH, url))
        return if (barW != null && barH != null) {
            val uriBuilder = Uri.parse(url).buildUpon()
            uriBuilder.appendQueryParameter("pandent", "channel")
            uriBuilder.appendQueryParameter("barW", barW.toString())
            uriBuilder.appendQueryParameter("barH", barH.toString())
            uriBuilder.build().toString()
        } else {
            url
        }
    }
    
    override fun createView(container: ViewGroup, pendantItem: PendantItem): View {
        LogInjectManager.info("Inject_MainWebViewProvider", arrayOf("createView", container, pendantItem))
        Logger.info(TAG, "createView item: $pendantItem")
        // The view is returned even without an activity, but in that case initWebView is skipped
        // and the view has no helper or clients.
        return SafeWebView(context).apply {
            this.setVerticalScrollBarEnabled(false)
            activity?.let {
                initWebView(
                    it,
                    mLifecycleOwner,
                    object : WebViewCallback {
                        // These callbacks only log, and disableBack always answers false.
                        override fun delegateRefreshEable(enable: Boolean?) {
                            LogInjectManager.info("Inject_MainWebViewProvider\$createView\$1\$1", arrayOf("delegateRefreshEable", enable))
                        }

                        override fun disableBack(): Boolean? {
                            LogInjectManager.info("Inject_MainWebViewProvider\$createView\$1\$1", arrayOf("disableBack"))
                            return false
                        }

                        override fun hideWebView() {
                            LogInjectManager.info("Inject_MainWebViewProvider\$createView\$1\$1", arrayOf("hideWebView"))
                        }
                    },
                    "",
                    WebViewHelper(this, it),
                    BaseWebViewClient2(),
                    BaseWebChromeClient2()
                )
            }
        }
    }

    override fun onViewShown(position: Int, view: View, pendantItem: PendantItem) {
        LogInjectManager.info("Inject_MainWebViewProvider", arrayOf("onViewShown", position, view, pendantItem))
        // Without an activity the view is neither made visible nor loaded.
        val act = activity
        if (act == null) {
            Logger.info(TAG, "activity is null!!!")
            return
        }
        Logger.info(TAG, "onViewShown item: $pendantItem")
        (view as? SafeWebView)?.let {
            it.setVisibility(View.VISIBLE)
            // Element 0 is used as the width and element 1 as the height, and a null in either
            // leaves the URL without size parameters.
            val barSize = getBarSize()
            val barW = barSize[0]
            val barH = barSize[1]
            // A missing URL becomes an empty string before the size parameters are added.
            val rawUrl = pendantItem.getUrl() ?: ""
            val url = buildUrlWithBarSize(barW, barH, rawUrl)
            // Comparing against the origin URL stops the same page from reloading each time the
            // view is shown again.
            if (it.getOriginUrl() != url || pendantItem.getForceReload() == true) {
                Logger.info(TAG, "bizType: ${getBizType()} pendant id:${pendantItem.getId()} loadUrl originUrl:${it.getOriginUrl()} url:$url")
                it.safeLoadUrl(url)
                // The flag is cleared after loading, so later shows reload only when the URL
                // changes.
                pendantItem.setForceReload(false)
            }
            Logger.debug(TAG, "onViewShown position=$position , VISIBLE")
        }
    }

    companion object {
        private const val TAG = "MainWebViewProvider"
    }
}
