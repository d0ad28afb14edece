/*
 * Merges plugin dependency library versions from guide events into an in-memory map and passes the
 * same map to the crash helper as extra info. onEventBind lazily creates one ProjectEventProxy and
 * binds this object to it. onEventUnBind unbinds it.
 */
package app.galrerex

import guide.DreamerGuideManager

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.util.log.Logger

object PluginDependLibVersionReceiver : EventCompat {

    private val pluginLibVersions = HashMap<String, String>()

    fun onGetPluginLibVersions(event: DreamerGuideManager) {
        LogInjectManager.info("Inject_PluginDependLibVersionReceiver", arrayOf<Any?>("onGetPluginLibVersions", event))
        Logger.debug(
            "PluginDependLibVersionReceiver",
            "->onGetPluginLibVersions $event"
        )
        // Both the name and the Map type must match, and any other event is only logged. putAll
        // lets a later value for a known key replace the earlier one.
        if (event.name == "PluginDependLibVersionReceiver" && event.data is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            pluginLibVersions.putAll(event.data as Map<String, String>)
            CrashSdkHelper.getInstance().addExtInfo(event.data)
        }
    }

    private var mEventBinder : EventBinder?= null

    override fun onEventBind() {
        LogInjectManager.info("Inject_PluginDependLibVersionReceiver", arrayOf<Any?>("onEventBind"))
        if (mEventBinder == null)
            mEventBinder = ProjectEventProxy()
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        LogInjectManager.info("Inject_PluginDependLibVersionReceiver", arrayOf<Any?>("onEventUnBind"))
        mEventBinder?.unBindEvent()
    }
}
