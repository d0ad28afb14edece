/*
 * Routes community feature requests from the host to the Community plugin, loading the plugin on
 * demand. Most methods first call isPluginActive. If the plugin is active, they fetch
 * CommunityModule from ServiceLocator and forward the call straight away. Otherwise they give
 * loadGarleZa a runnable that repeats the same lookup and call, so the request runs once loading
 * finishes. No module reference is cached: each call, immediate or deferred, looks the module up
 * again, and the only shared value is the log TAG.
 */
package garleza

import communityapi.CommunityCoreDelegate
import communityapi.CommunityModule
import gamedynamic.GameDynamicRefreshListener
import gamedynamic.GameDynamicScrollListener
import service.ServiceLocator
import android.app.Activity
import android.content.Context
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger
import java.lang.ref.WeakReference

/**
 * Both the CommunityCoreDelegate overrides and the extra public methods follow the same
 * check-then-forward-or-defer pattern, so a new entry point should copy it.
 */
class PluginCommunityCoreDelegateImpl : CommunityCoreDelegate {

    override fun init() {
        // Written on every init call, before any load request is made.
        Logger.log(TAG, " VPN pluginInit")
        // Starts a load with no context and no follow-up work, so that later calls are more likely
        // to find the plugin already active.
        loadGarleZa(null, null)
    }

    // Loads the community plugin; the runnable is invoked once it is ready.
    private fun loadGarleZa(ref: WeakReference<*>?, originRunnable: Runnable?) {
        // The ref and runnable are passed through unchanged. init passes both as null, and the
        // listener methods pass a null ref because they have no activity.
        PluginLoader.loadPlugin(ref, originRunnable, DreamerPlugin.Community)
    }

    /**
     * This is the single gate for every delegate method. It is re-checked on each call rather than
     * cached, so a plugin that becomes active after init is picked up by the next call.
     */
    fun isPluginActive(): Boolean {
        // The plugin is identified by DreamerPlugin.Community.id, the same plugin that loadGarleZa
        // requests.
        return CustomPluginManager.checkPluginIsActive(DreamerPlugin.Community.id).also {
            // Logs the result of every check, so each delegate call writes one line here.
            Logger.logFormat(TAG, "isPluginActive = %s", it)
        }
    }

    fun toCommunitySquareActivity(activity: Activity) {
        // The safe call below means that if ServiceLocator returns null, the navigation is skipped
        // silently, both here and in the deferred runnable.
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunitySquareActivity(activity)
        } else {
            // The activity is wrapped for the loader, but the runnable's own lambda captures the
            // activity directly for the deferred navigation.
            loadGarleZa(WeakReference(activity), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunitySquareActivity(activity)
            })
        }
    }

    override fun toCommunityHotTopicActivity(activity: Activity) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityHotTopicActivity(activity)
        } else {
            loadGarleZa(WeakReference(activity), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityHotTopicActivity(activity)
            })
        }
    }

    override fun toCommunityMoreGameActivity(activity: Activity) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityMoreGameActivity(activity)
        } else {
            loadGarleZa(WeakReference(activity), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityMoreGameActivity(activity)
            })
        }
    }

    /**
     * The gameId is an Int here but a Long in the game topic overload below. Callers must choose
     * the overload by the type they hold.
     */
    override fun toCommunityTopicDetailActivity(activity: Activity, gameId: Int) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityTopicDetailActivity(activity, gameId)
        } else {
            loadGarleZa(WeakReference(activity), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityTopicDetailActivity(activity, gameId)
            })
        }
    }

    override fun toCommunityGameTopicDetailActivity(activity: Activity, gameId: Long) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityGameTopicDetailActivity(activity, gameId)
        } else {
            loadGarleZa(WeakReference(activity), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityGameTopicDetailActivity(activity, gameId)
            })
        }
    }

    /**
     * Both ids are captured by value in the runnable, so the deferred call opens the same moment
     * that was requested.
     */
    override fun toMomentDetailActivity(act: Activity, gameId: Long, momentId: Long) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toMomentDetailActivity(act, gameId, momentId)
        } else {
            loadGarleZa(WeakReference(act), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toMomentDetailActivity(act, gameId, momentId)
            })
        }
    }

    override fun toMomentMessageActivity(act: Activity) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toMomentMessageActivity(act)
        } else {
            loadGarleZa(WeakReference(act), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toMomentMessageActivity(act)
            })
        }
    }

    fun toMyMomentActivity(act: Activity) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toMyMomentActivity(act)
        } else {
            loadGarleZa(WeakReference(act), java.lang.Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toMyMomentActivity(act)
            })
        }
    }

    /**
     * This four-argument overload is an extra public method, not an override. Unlike the safe-call
     * variants, it calls the module without a null check.
     */
    fun toCommunityTopicDetailActivity(activity: Activity, topicId: Int, momentId: Long, userId: Long) {
        if (isPluginActive()) {
            ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).toCommunityTopicDetailActivity(activity, topicId, momentId, userId)
        } else {
            loadGarleZa(WeakReference(activity), Runnable {
                ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).toCommunityTopicDetailActivity(activity, topicId, momentId, userId)
            })
        }
    }

    fun toCommunityPublishActivity(act: Activity) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityPublishActivity(act)
        } else {
            loadGarleZa(WeakReference(act), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityPublishActivity(act)
            })
        }
    }

    /**
     * The one-topic publish override always passes the single topicIds value through unchanged.
     */
    override fun toCommunityPublishActivity(act: Activity, topicIds: Int) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityPublishActivity(act, topicIds)
        } else {
            loadGarleZa(WeakReference(act), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunityPublishActivity(act, topicIds)
            })
        }
    }

    /**
     * Only this publish variant forwards topicName and gameType. It calls the module without a
     * null check, both immediately and after loading.
     */
    override fun toCommunityPublishActivity(act: Activity, topicId: Int, topicName: String, gameType: Int) {
        if (isPluginActive()) {
            ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).toCommunityPublishActivity(act, topicId, topicName, gameType)

        } else {
            loadGarleZa(WeakReference(act), Runnable {
                ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).toCommunityPublishActivity(act, topicId, topicName, gameType)
            })
        }
    }

    /**
     * Accepts any Context, not only an Activity, and wraps that Context for the loader.
     */
    fun toCommunitySquareListByBrowseTask(context: Context, toMomentId: Long, toUserId: Long) {
        if (isPluginActive()) {
            (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunitySquareListByBrowseTask(context, toMomentId, toUserId)

        } else {
            loadGarleZa(WeakReference(context), Runnable {
                (ServiceLocator.getService<CommunityModule>(CommunityModule::class.java))?.toCommunitySquareListByBrowseTask(context, toMomentId, toUserId)
            })
        }
    }

    /**
     * When the plugin is inactive, the registration is deferred. A listener registered before
     * loading completes is therefore absent from getGameDynamicScrollListenerList until the
     * runnable has run.
     */
    override fun registerGameDynamicScrollListener(listener: GameDynamicScrollListener) {
        if (isPluginActive()) {
            ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).registerGameDynamicScrollListener(listener)
        } else {
            loadGarleZa(null, Runnable {
                ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).registerGameDynamicScrollListener(listener)
            })
        }
    }

    /**
     * When the plugin is inactive, this still triggers a plugin load just to perform the removal
     * afterwards.
     */
    override fun unRegisterGameDynamicScrollListener(listener: GameDynamicScrollListener) {
        if (isPluginActive()) {
            ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).unRegisterGameDynamicScrollListener(listener)
        } else {
            loadGarleZa(null, Runnable {
                ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).unRegisterGameDynamicScrollListener(listener)
            })
        }
    }

    /**
     * This is the only query method. It never triggers a load and returns an empty list while the
     * plugin is inactive, so callers must handle the empty case.
     */
    override fun getGameDynamicScrollListenerList(): List<GameDynamicScrollListener> {
        return if (isPluginActive()) {
            // The list is read through the module's property accessor, as the list exists only
            // inside the plugin.
            ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).gameDynamicScrollListenerList
        } else emptyList()
    }

    /**
     * The gameId is captured in the runnable, so a refresh requested before loading is delivered
     * once, after loading, for that same game.
     */
    override fun notifyCommunityGameDynamicRefresh(gameId: Int) {
        if (isPluginActive()) {
            ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).notifyCommunityGameDynamicRefresh(gameId)
        } else {
            loadGarleZa(null, Runnable {
                ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).notifyCommunityGameDynamicRefresh(gameId)
            })
        }
    }

    /**
     * Each call made while the plugin is inactive issues its own load request with its own
     * runnable. Repeated adds before activation each queue a separate add.
     */
    fun addGameDynamicRefreshListener(listener: GameDynamicRefreshListener) {
        if (isPluginActive()) {
            ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).addGameDynamicRefreshListener(listener)
        } else {
            loadGarleZa(null, Runnable {
                ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).addGameDynamicRefreshListener(listener)
            })
        }
    }

    /**
     * Mirrors addGameDynamicRefreshListener. The listener passed must be the same instance that
     * was added for the module to find it.
     */
    fun removeGameDynamicRefreshListener(listener: GameDynamicRefreshListener) {
        if (isPluginActive()) {
            ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).removeGameDynamicRefreshListener(listener)
        } else {
            loadGarleZa(null, Runnable {
                ServiceLocator.getService<CommunityModule>(CommunityModule::class.java).removeGameDynamicRefreshListener(listener)
            })
        }
    }

    companion object {
        /**
         * This is the log tag used by init, isPluginActive and any future logging in this class.
         */
        private const val TAG = "PluginCommunityCoreDelegateImpl"
    }
}
