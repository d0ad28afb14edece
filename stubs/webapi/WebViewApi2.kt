// Stands in for the web API module's simple web-page opener service (Darts key).
package webapi

import android.app.Activity

interface WebViewApi2 {
    fun toJSSupportedWebView(context: Activity, url: String?)
    fun toJSSupportedWebView(
        context: Activity,
        url: String?,
        title: String,
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean
    )
}
