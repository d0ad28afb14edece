// Stand-in for the host's main-screen router (a service key; the host registers its implementation):
// opens the main screen on a tab and caches the tab/sub-tab the main screen should select next.
package router

import android.content.Context

interface MainRouterApi {
    /** Remembers the tab (and sub-tab, -1 = none) the main screen selects when it opens next. */
    fun saveTabParamsCache(tab: Int, subTab: Int)

    /** Opens the main screen on the given tab index. */
    fun toMain(context: Context, tab: Int)

    /** Opens the main screen on the tab named by the given key ("" = its default tab). */
    fun toMain(context: Context, tab: String)
}
