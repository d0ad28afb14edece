// Stand-in for the app's navigation service key (looked up through ServiceLocator): opens a web page in
// the JS-enabled web view, or my channel list. The host registers the implementation.
package navigation

import android.app.Activity
import android.content.Context

interface NavigationService {
    fun toJSSupportedWebView(context: Context, url: String?)

    fun toJSSupportedWebView(context: Context, url: String?, title: String?, disableRefresh: Boolean, autoFinish: Boolean)

    fun toMyChannelList(activity: Activity?, flag: Int)
}
