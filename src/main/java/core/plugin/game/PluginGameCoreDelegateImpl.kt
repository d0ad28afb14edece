/*
 * Routes game calls to the game plugin's AnnounceBroMgrKey service when the plugin is active, and
 * otherwise wraps each command as a GamePluginActivityListener in pendingActions for later replay.
 * Queries such as isInGameIdle, isInGaming and getZennoRioArgs are not queued and just return
 * false or null while the plugin is inactive. Four of the six queuing methods also call init,
 * which asks PluginLoader to load the Game plugin with a callback that runs notifyActive.
 * setGameConfig and reportData queue without loading, so their entries wait for the next
 * notifyActive call.
 */
package core.plugin.game

import gamecore.AnnounceBroMgrKey
import services.PluginGameCoreDelegateKey

import android.os.Bundle

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.zennorio.bean.EnterZennoRioArgs
import com.yy.core.config.entity.GameConfig
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.IBaseForZennoRio
import com.garvato.core.CoreManager

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

class PluginGameCoreDelegateImpl: PluginGameCoreDelegateKey {
    // calls queued while the game plugin is not active, replayed by notifyActive()
    private val pendingActions = CopyOnWriteArrayList<GamePluginActivityListener>()

    /**
     * Replays queryGameIdleStatus with the two ids captured when the call was queued; if the
     * service lookup returns null the replay does nothing.
     */
    private class PendingQueryGameIdle(private val gameId: Long, private val subId: Long): GamePluginActivityListener{
        override fun onGamePluginActivity() {
            LogInjectManager.info("Inject_PluginGameCoreDelegateImpl\$queryGameIdleStatus\$1", "onGamePluginActivity")
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.queryGameIdleStatus(gameId, subId)
        }
    }

    /**
     * Queued by skipToGameActivity; it resolves the service through CoreManager.getService, the
     * same lookup that method uses on its active path, rather than DartsApi.
     */
    private class PendingSkipToGameActivity(private val bundle: Bundle): GamePluginActivityListener{
        override fun onGamePluginActivity() {
            LogInjectManager.info("Inject_PluginGameCoreDelegateImpl\$skipToGameActivity\$1", "onGamePluginActivity")
            Logger.debug("PluginGameCoreDelegateImpl", "skipToGameActivity successful")
            CoreManager.getService(AnnounceBroMgrKey::class.java)?.skipToGameUi(bundle)
        }
    }

    /**
     * Keeps a reference to the caller's Bundle, so the plugin receives the Bundle as it stands at
     * replay time.
     */
    private class PendingSkipToGameUi(private val bundle: Bundle): GamePluginActivityListener{
        override fun onGamePluginActivity() {
            LogInjectManager.info("Inject_PluginGameCoreDelegateImpl\$skipToGameUi\$1", "onGamePluginActivity")
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.skipToGameUi(bundle)
        }
    }

    /**
     * Holds the position passed to reportData; one entry is queued per call, so three inactive
     * calls replay three reports in call order.
     */
    private class PendingReportData(private val data: Int): GamePluginActivityListener{
        override fun onGamePluginActivity() {
            LogInjectManager.info("Inject_PluginGameCoreDelegateImpl\$reportData\$1", "onGamePluginActivity")
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.reportData(data)
        }
    }

    /**
     * Holds the GameConfig from setGameConfig; repeated calls while inactive queue each config,
     * and replay delivers them all in call order.
     */
    private class PendingSetGameConfig(private val config: GameConfig): GamePluginActivityListener{
        override fun onGamePluginActivity() {
            LogInjectManager.info("Inject_PluginGameCoreDelegateImpl\$setGameConfig\$1", "onGamePluginActivity")
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.setGameConfig(config)
        }
    }

    /**
     * Captures the event id, label id and map for wellatoReport; the map is held by reference
     * until replay.
     */
    private class PendingWellatoReport(private val eventId: String, private val labelId: String, private val map: HashMap<String, String>): GamePluginActivityListener{
        override fun onGamePluginActivity() {
            LogInjectManager.info("Inject_PluginGameCoreDelegateImpl\$wellatoReport\$1", "onGamePluginActivity")
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.wellatoReport(eventId, labelId, map)
        }
    }

    /**
     * Starts a Game plugin load with no delegate reference and forwards callback unchanged; the
     * queuing methods pass a Runnable that calls notifyActive.
     */
    override fun init(callback: Runnable?) {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "init", callback)
        dynamicLoadPlugin(null, callback)
    }

    /**
     * The only caller, init, always passes null for reference.
     */
    private fun dynamicLoadPlugin(reference: WeakReference<RunForDyNamicDelegate>?, runnable: Runnable?) {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "dynamicLoadPlugin", reference, runnable)
        PluginLoader.load(reference, runnable, DreamerPlugin.Game)
    }

    /**
     * Reads CustomPluginManager's state for the Game plugin id on every call with no caching, so
     * two calls within one method can disagree.
     */
    override fun isPluginActive(): Boolean {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "isPluginActive")
        val isActive = CustomPluginManager.checkPluginIsActive(DreamerPlugin.Game.id)
        Logger.info("PluginGameCoreDelegateImpl", "isPluginActive = %s", isActive)
        return isActive
    }

    /**
     * Runs queued actions in the order they were added, removing each from the queue before it
     * runs, so each queued entry runs at most once.
     */
    override fun notifyActive() {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "notifyActive")
        Logger.debug("PluginGameCoreDelegateImpl", "notifyActive called")
        // Iterating a CopyOnWriteArrayList walks a snapshot, so actions queued while this loop
        // runs are left for the next notifyActive; remove returns false if a concurrent drain
        // already took the entry, and the entry is then skipped here.
        for (action in pendingActions) {
            if (pendingActions.remove(action)) {
                action.onGamePluginActivity()
            }
        }
    }

    /**
     * Example: with the plugin inactive, skipToGameActivity(b) queues one
     * PendingSkipToGameActivity and calls init; when the loader runs the callback, notifyActive
     * takes the entry and calls skipToGameUi(b) on the service.
     */
    override fun skipToGameActivity(bundle: Bundle) {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "skipToGameActivity", bundle)
        if(isPluginActive()) {
            CoreManager.getService(AnnounceBroMgrKey::class.java)?.skipToGameUi(bundle)
        } else {
            // 先下载插件再跳转
            Logger.debug("PluginGameCoreDelegateImpl", "skipToGameActivity 插件加载。。。。")
            // The entry is added before init so the callback's notifyActive finds it even if the
            // loader invokes the callback at once.
            pendingActions.add(PendingSkipToGameActivity(bundle))
            init(Runnable {
                LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "skipToGameActivity\$lambda-1", this)
                notifyActive()
            })
        }
    }

    override fun setGameConfig(config: GameConfig) {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "setGameConfig", config)
        if(isPluginActive()) {
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.setGameConfig(config)
        } else {
            Logger.warn("PluginGameCoreDelegateImpl", "setGameConfig isPluginActive=false")
            pendingActions.add(PendingSetGameConfig(config))
        }
    }

    /**
     * Returns false both when the plugin is inactive and when the service lookup yields null, so
     * the caller cannot tell which case applied; nothing is queued or loaded.
     */
    override fun isInGameIdle(): Boolean {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "isInGameIdle")
        var isInGameIdle = false
        if(isPluginActive()) {
            isInGameIdle = DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.isInGameIdle() ?: false
        } else {
            Logger.warn("PluginGameCoreDelegateImpl", "isInGameIdle isPluginActive=false")
            isInGameIdle = false
        }

        return isInGameIdle
    }

    /**
     * Null means the plugin is inactive, the service is missing, or the service itself returned
     * null.
     */
    override fun getZennoRioArgs(): EnterZennoRioArgs? {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "getZennoRioArgs")
        var e: EnterZennoRioArgs? = null

        if(isPluginActive()) {
            e = DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.getZennoRioArgs()
        } else {
            Logger.warn("PluginGameCoreDelegateImpl", "getZennoRioArgs isPluginActive=false")
        }

        return e
    }

    override fun getChannelActivityForZennoRio(): IBaseForZennoRio? {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "getChannelActivityForZennoRio")
        if(isPluginActive()) {
            return DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.getChannelActivityForZennoRio()
        } else {
            Logger.warn("PluginGameCoreDelegateImpl", "getChannelActivityForZennoRio isPluginActive=false")
        }

        return null
    }

    override fun reportData(position: Int) {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "reportData", position)
        if(isPluginActive()) {
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.reportData(position)
        } else {
            Logger.warn("PluginGameCoreDelegateImpl", "reportData isPluginActive=false")
            pendingActions.add(PendingReportData(position))
        }
    }

    /**
     * The channel id is stored in PendingQueryGameIdle's first field, so the replay calls
     * queryGameIdleStatus with the same two values in the same order.
     */
    override fun queryGameIdleStatus(chanelId: Long, subId: Long) {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "queryGameIdleStatus", chanelId, subId)
        if(isPluginActive()) {
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.queryGameIdleStatus(chanelId, subId)
        } else {
            Logger.warn("PluginGameCoreDelegateImpl", "queryGameIdleStatus isPluginActive=false")
            pendingActions.add(PendingQueryGameIdle(chanelId, subId))
            init(Runnable {
                LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "queryGameIdleStatus\$lambda-3", this)
                notifyActive()
            })
        }
    }

    /**
     * Mirrors isInGameIdle: false when inactive or when the service is unavailable, and nothing is
     * queued.
     */
    override fun isInGaming(): Boolean {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "isInGaming")
        var isInGaming = false
        if(isPluginActive()) {
            isInGaming = DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.isInGaming() ?: false
        } else {
            Logger.warn("PluginGameCoreDelegateImpl", "isInGaming isPluginActive=false")
            isInGaming = false
        }

        return isInGaming
    }

    /**
     * Each inactive call queues one entry and starts another init, so several reports made before
     * activation can start several loads, and each callback drains whatever is queued at that
     * moment.
     */
    override fun wellatoReport(eventId: String, labelId: String, map: HashMap<String, String>) {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "wellatoReport", eventId, labelId, map)
        if(isPluginActive()) {
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.wellatoReport(eventId, labelId, map)
        } else {
            Logger.warn("PluginGameCoreDelegateImpl", "wellatoReport isPluginActive=false")
            pendingActions.add(PendingWellatoReport(eventId, labelId, map))
            init(Runnable {
                LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "wellatoReport\$lambda-4", this)
                notifyActive()
            })
        }
    }

    /**
     * The active path uses the DartsApi lookup, while skipToGameActivity uses
     * CoreManager.getService; both end in skipToGameUi on the service.
     */
    override fun skipToGameUi(bundle: Bundle) {
        LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "skipToGameUi", bundle)
        if(isPluginActive()) {
            DartsApi.getDartsNullable(AnnounceBroMgrKey::class.java)?.skipToGameUi(bundle)
        } else {
            Logger.warn("PluginGameCoreDelegateImpl", "skipToGameUi isPluginActive=false")
            pendingActions.add(PendingSkipToGameUi(bundle))
            init(Runnable {
                LogInjectManager.info("Inject_PluginGameCoreDelegateImpl", "skipToGameUi\$lambda-2", this)
                notifyActive()
            })
        }
    }


    /**
     * Implemented by the Pending classes; notifyActive calls onGamePluginActivity once per entry
     * it removes.
     */
    interface GamePluginActivityListener {
        fun onGamePluginActivity()
    }

    companion object
}
