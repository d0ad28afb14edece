// Stand-in for the base SDK's static app-context holder: the application context the host set in
// com.yy.mobile.config.BasicConfig, and the name of the config entry that says whether real-name
// verification is needed before a game.
package tv.athena.util

import android.content.Context
import com.yy.mobile.config.BasicConfig

object AppContext {
    const val CONFIG_KEY = "need_real_name"

    @JvmStatic
    val sAppContext: Context
        get() = BasicConfig.getInstance().appContext

    @JvmStatic
    fun getContext(): Context = BasicConfig.getInstance().appContext
}
