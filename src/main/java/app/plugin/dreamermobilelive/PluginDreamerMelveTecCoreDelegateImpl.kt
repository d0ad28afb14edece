/*
 * Keeps a list of listeners for the DreamerMelveTec plugin and calls each of them when
 * notifyActive runs. Whether the plugin is active is checked through CustomPluginManager using the
 * plugin's id. Callers register and unregister listeners with the add and remove methods, and
 * notifyActive goes through getActiveListeners. A listener added twice therefore gets onActive
 * twice for each notification.
 */
package app.plugin.dreamermobilelive

import inject.core.DreamerLiveCoreDelegate

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.MLog

/**
 * Delegate for the DreamerMelveTec plugin; it keeps the active listeners that are invoked when
 * the plugin reports it is active.
 */
class PluginDreamerMelveTecCoreDelegateImpl: DreamerLiveCoreDelegate {

    /**
     * The list keeps insertion order and allows duplicates, and it has no synchronization.
     */
    private var activeListeners = mutableListOf<DreamerLiveCoreDelegate.ActiveListener>()

    /**
     * CustomPluginManager is queried on every call and nothing is cached, so the result follows
     * the plugin's current state.
     */
    fun isPluginActive(): Boolean {
        LogInjectManager.info("Inject_PluginDreamerMelveTecCoreDelegateImpl", "isPluginActive")
        val isActive = CustomPluginManager.checkPluginIsActive(DreamerPlugin.DreamerMelveTec.id)
        MLog.info("PluginDreamerMelveTecCoreDelegateImpl", "isPluginActive = %s", isActive)
        return isActive
    }

    /**
     * Listeners are called in the order they were registered. With no listeners, this only logs.
     * The success line is logged once for each listener.
     */
    override fun notifyActive() {
        LogInjectManager.info("Inject_PluginDreamerMelveTecCoreDelegateImpl", "notifyActive")
        getActiveListeners().forEach {listener ->
            MLog.info("PluginDreamerMelveTecCoreDelegateImpl", "active DreamerMelveTec plugin success")
            listener.onActive()
        }
    }

    fun addActiveListener(listener: DreamerLiveCoreDelegate.ActiveListener) {
        LogInjectManager.info("Inject_PluginDreamerMelveTecCoreDelegateImpl", "addActiveListener", listener)
        activeListeners.add(listener)
    }

    /**
     * This returns the backing list itself behind a read-only type, so later add or remove calls
     * show through it.
     */
    fun getActiveListeners(): List<DreamerLiveCoreDelegate.ActiveListener> {
        LogInjectManager.info("Inject_PluginDreamerMelveTecCoreDelegateImpl", "getActiveListeners")
        return activeListeners
    }

    /**
     * MutableList.remove drops only the first entry that is equal to the listener. If the listener
     * was added twice, one copy stays. A listener that is not in the list is ignored.
     */
    fun removeActiveListener(listener: DreamerLiveCoreDelegate.ActiveListener) {
        LogInjectManager.info("Inject_PluginDreamerMelveTecCoreDelegateImpl", "removeActiveListener", listener)
        if (activeListeners.contains(listener)) {
            activeListeners.remove(listener)
        }
    }

    /**
     * After this, notifyActive only logs until a new listener is added.
     */
    fun removeAllActiveListener() {
        LogInjectManager.info("Inject_PluginDreamerMelveTecCoreDelegateImpl", "removeAllActiveListener")
        activeListeners.clear()
    }

    companion object

}
