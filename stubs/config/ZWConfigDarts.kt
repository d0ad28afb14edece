// Stand-in for the app's remote-config API: the web-view cache settings (null sizes = not configured).
package config

interface ZWConfigDarts {
    val webViewCacheConfig: WebViewCacheConfig?
}

class WebViewCacheConfig(
    val enableCache: Boolean,
    val liveWebViewSize: Int?,
    val otherWebViewSize: Int?
)
