/*
 * Keeps an in-memory list of activation listeners and reports whether the DreamerMelveTec plugin
 * is active by asking CustomPluginManager with that plugin's id. Callers register listeners, and
 * notifyActive calls onActive on each one in registration order. Every method logs its call
 * through LogInjectManager.
 */
package plugin.dreamerlive.delegate

import app.api.DreamerLiveCoreDelegate
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger

class PluginDreamerMelveTecCoreDelegateImpl : DreamerLiveCoreDelegate {
    private val activeListeners = mutableListOf<DreamerLiveCoreDelegate.ActiveListener>()
    override fun addActiveListener(listener: DreamerLiveCoreDelegate.ActiveListener) {
        LogInjectManager.info(INJECT_TAG, "addActiveListener", listener)
        activeListeners.add(listener)
    }

    override fun getActiveListeners(): MutableList<DreamerLiveCoreDelegate.ActiveListener> {
        LogInjectManager.info(INJECT_TAG, "getActiveListeners")
        // This returns the live list itself, so anything a caller adds or removes through it
        // changes which listeners later notifications reach.
        return activeListeners
    }

    override fun isPluginActive(): Boolean {
        LogInjectManager.info(INJECT_TAG, "isPluginActive")
        // The result is not cached, so each call asks the manager again.
        val isActive = CustomPluginManager.checkPluginIsActive(DreamerPlugin.DreamerMelveTec.id)
        Logger.d(TAG, "isPluginActive = %s", isActive)
        return isActive
    }

    override fun notifyActive() {
        LogInjectManager.info(INJECT_TAG, "notifyActive")
        // With no listeners registered, nothing is logged and nothing is called.
        getActiveListeners().forEach {
            Logger.i(TAG, "active DreamerMelveTec plugin success")
            it.onActive()
        }
    }

    override fun removeActiveListener(listener: DreamerLiveCoreDelegate.ActiveListener) {
        LogInjectManager.info(INJECT_TAG, "removeActiveListener", listener)
        // Because add accepts duplicates, a listener added twice is still registered once after
        // one removal.
        if (activeListeners.contains(listener)) {
            activeListeners.remove(listener)
        }
    }

    override fun removeAllActiveListener() {
        LogInjectManager.info(INJECT_TAG, "removeAllActiveListener")
        activeListeners.clear()
    }

    companion object {
        private const val TAG = "PluginDreamerMelveTecCoreDelegateImpl"
        private const val INJECT_TAG = "Inject_PluginDreamerMelveTecCoreDelegateImpl"
    }
}
