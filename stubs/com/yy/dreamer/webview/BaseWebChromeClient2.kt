// Stand-in for the app's base web chrome client: the system's default handling of titles, progress and
// dialogs of a page.
package com.yy.dreamer.webview

import android.webkit.WebChromeClient

open class BaseWebChromeClient2 : WebChromeClient()
