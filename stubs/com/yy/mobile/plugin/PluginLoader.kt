// Stands in for the host's plug-in loader. load/loadPlugin/active: if the plug-in is not active the host loads
// it (here: marks it active in CustomPluginManager and registers the service that plug-in serves: the VPN
// plug-in's accelerator vpnapi.VpnStandIn, the small-game plug-in's engine gameapi.GameEngineStandIn, the game
// plug-in's player gamecore.GameCoreStandIn), then
// the task runs on the main thread, unless the caller's reference (an activity) has gone meanwhile.
// loadOrRunDeferredTask: runs the task at once when the plug-in is active, else loads it first.
package com.yy.mobile.plugin

import android.os.Handler
import android.os.Looper
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger
import gameapi.GameEngineService
import gameapi.GameEngineStandIn
import gamecore.AnnounceBroMgrKey
import gamecore.GameCoreStandIn
import java.lang.ref.WeakReference
import vpnapi.CoreServiceLocator
import vpnapi.VpnStandIn

object PluginLoader {
    private const val TAG = "PluginLoader"
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun load(ref: WeakReference<*>?, task: Runnable?, plugin: DreamerPlugin) {
        val hadRef = ref != null
        if (!CustomPluginManager.checkPluginIsActive(plugin.id)) {
            Logger.info(TAG, "loading plug-in %s", plugin.id)
            CustomPluginManager.setPluginActive(plugin.id, true)
            when (plugin) {
                DreamerPlugin.VPN -> DartsApi.register(CoreServiceLocator::class.java, VpnStandIn.INSTANCE)
                DreamerPlugin.SmallGame -> DartsApi.register(GameEngineService::class.java, GameEngineStandIn.INSTANCE)
                DreamerPlugin.Game -> DartsApi.register(AnnounceBroMgrKey::class.java, GameCoreStandIn.INSTANCE)
                else -> Unit
            }
        }
        if (task == null) return
        main.post {
            if (hadRef && ref?.get() == null) {
                Logger.warn(TAG, "caller of %s gone, task dropped", plugin.id)
            } else {
                task.run()
            }
        }
    }

    @JvmStatic
    fun loadPlugin(ref: WeakReference<*>?, task: Runnable?, plugin: DreamerPlugin) = load(ref, task, plugin)

    @JvmStatic
    fun active(ref: WeakReference<*>?, task: Runnable?, plugin: DreamerPlugin) = load(ref, task, plugin)

    @JvmStatic
    fun loadOrRunDeferredTask(caller: Any?, task: Runnable, plugin: DreamerPlugin) {
        if (CustomPluginManager.checkPluginIsActive(plugin.id)) task.run() else load(null, task, plugin)
    }
}
