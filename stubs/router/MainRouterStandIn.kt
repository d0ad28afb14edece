// Stand-in for the host's main-screen router (router.MainRouterApi, registered in DartsApi's host map): keeps
// the tab / sub-tab the main screen selects when it opens next, and opens the host's main screen the plainest
// visible way, an ACTION_VIEW intent "standin-host://main" with the tab asked ("tab": an index or a tab key)
// and the cached tab params ("cachedTab", "cachedSubTab", then cleared); each intent is kept in `opened`.
package router

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object MainRouterStandIn : MainRouterApi {
    @JvmField
    val opened: MutableList<Intent> = CopyOnWriteArrayList()

    @Volatile
    private var cached = -1 to -1

    override fun saveTabParamsCache(tab: Int, subTab: Int) {
        cached = tab to subTab
    }

    override fun toMain(context: Context, tab: Int) = open(context, tab.toString())

    override fun toMain(context: Context, tab: String) = open(context, tab)

    private fun open(context: Context, tab: String) {
        val (cachedTab, cachedSubTab) = cached
        cached = -1 to -1
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("standin-host://main"))
            .putExtra("tab", tab).putExtra("cachedTab", cachedTab).putExtra("cachedSubTab", cachedSubTab)
        opened.add(intent)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("MainRouterStandIn", "nothing opens the main screen")
        }
    }
}
