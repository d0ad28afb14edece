/*
 * Implements WebViewApi2 by handing each request to WebViewLauncher, using launch or
 * launchWithTitle depending on the overload and passing the flags through in order.
 */
package inject.delegate

import webapi.WebViewApi2
import android.app.Activity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.webview.WebViewLauncher

class WebViewApiCoreImpl : WebViewApi2 {
    override fun toJSSupportedWebView(context: Activity, url: String?) {
        LogInjectManager.info("Inject_WebViewApiCoreImpl", arrayOf("toJSSupportedWebView", context, url))
        // A null url is replaced by an empty string before it reaches the launcher, both here and
        // in the titled overload.
        WebViewLauncher.launch(context, url ?: "")
    }

    override fun toJSSupportedWebView(
        context: Activity,
        url: String?,
        title: String,
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean
    ) {
        LogInjectManager.info("Inject_WebViewApiCoreImpl", arrayOf("toJSSupportedWebView", context, url, title, firstFlag, secondFlag, thirdFlag))
        WebViewLauncher.launchWithTitle(context, url ?: "", title, firstFlag, secondFlag, thirdFlag)
    }
}
