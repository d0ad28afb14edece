/*
 * Forwards host-side calls for the community feature to a CommunityPluginApi implementation looked
 * up through ServiceLocator, but only once the community plugin is active. Each forwarding method
 * first calls isPluginActive, which asks CustomPluginManager about the community plugin's id. If
 * the plugin is active, the method looks up the API and forwards its arguments at once. Otherwise
 * it passes a Runnable to dynamicLoadPlugin, and that Runnable repeats the same lookup and
 * forward. Screen-opening methods give the loader a WeakReference to their Activity or Context,
 * listener methods give it null, and init starts a load with no callback at all.
 */
package plugin.community

import community.CommunityCoreDelegate
import communityapi.CommunityPluginApi
import gamedynamic.GameDynamicRefreshListener
import gamedynamic.GameDynamicScrollListener
import service.ServiceLocator
import android.app.Activity
import android.content.Context
import android.view.View
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.util.log.Logger
import java.lang.ref.WeakReference

/**
 * Holds no instance fields, so calls share no state here; what they share lives in
 * CustomPluginManager, PluginLoader and ServiceLocator.
 */
class PluginCommunityCoreDelegateImpl : CommunityCoreDelegate {

    /** Loads the community plugin and runs [runnable] once it is available. */
    private fun dynamicLoadPlugin(weakReference: WeakReference<*>?, runnable: Runnable?) {
        // Every load in this class targets DreamerPlugin.Community, the same plugin whose id
        // isPluginActive checks, so the check and the load agree on which plugin they mean.
        PluginLoader.loadPlugin(weakReference, runnable, DreamerPlugin.Community)
    }

    /**
     * A refresh listener is registered either directly or from the load callback. If the plugin is
     * inactive, the listener is not registered when this method returns; it is registered only
     * when the callback runs.
     */
    fun addGameDynamicRefreshListener(v: GameDynamicRefreshListener) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass.addGameDynamicRefreshListener(v)
        } else {
            // The service lookup sits inside the callback so that it runs after the load. Hoisting
            // it above the if would look up the API while the plugin is still inactive.
            dynamicLoadPlugin(null) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass.addGameDynamicRefreshListener(v)
            }
        }
    }

    /**
     * The only method that never triggers a load. It is synchronous, so it cannot wait for the
     * plugin and has nothing to return yet.
     */
    override fun getGameDynamicScrollListenerList(): List<GameDynamicScrollListener> {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            return proxyClass.gameDynamicScrollListenerList
        } else {
            // Callers see no listeners while the plugin is inactive, even if registrations are
            // still queued in load callbacks.
            return emptyList()
        }
    }

    /**
     * Checked afresh on every call rather than cached, so a plugin that becomes active after a
     * load takes the direct path on later calls. Each check also writes a debug log line.
     */
    fun isPluginActive(): Boolean {
        val isPluginActive = CustomPluginManager.checkPluginIsActive(DreamerPlugin.Community.id)
        Logger.debug(TAG, "isPluginActive = %s", isPluginActive)
        return isPluginActive
    }

    /**
     * Example: with the plugin inactive, notifyCommunityGameDynamicRefresh(2) calls
     * dynamicLoadPlugin(null, runnable). That runnable then fetches the API and forwards 2, so the
     * refresh fires only after loading.
     */
    override fun notifyCommunityGameDynamicRefresh(refreshType: Int) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass.notifyCommunityGameDynamicRefresh(refreshType)
        } else {
            dynamicLoadPlugin(null) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass.notifyCommunityGameDynamicRefresh(refreshType)
            }
        }
    }

    /**
     * Same direct-or-deferred pattern as addGameDynamicRefreshListener, here for scroll listeners.
     * Once they are registered, the plugin-side list that getGameDynamicScrollListenerList returns
     * holds them.
     */
    override fun registerGameDynamicScrollListener(v: GameDynamicScrollListener) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass.registerGameDynamicScrollListener(v)
        } else {
            dynamicLoadPlugin(null) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass.registerGameDynamicScrollListener(v)
            }
        }
    }

    /**
     * If the plugin is inactive, removal is queued through a load just like addition. An add and a
     * remove issued back to back while the plugin is inactive therefore both wait on loading.
     */
    fun removeGameDynamicRefreshListener(v: GameDynamicRefreshListener) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass.removeGameDynamicRefreshListener(v)
        } else {
            dynamicLoadPlugin(null) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass.removeGameDynamicRefreshListener(v)
            }
        }
    }

    /**
     * Forwards every argument unchanged; position, topicId, targetType and replyCount are passed
     * to the plugin as they are.
     */
    override fun startImagePreview(
        context: Context,
        imageUrls: MutableList<out String>,
        position: Int,
        id: Long,
        gameId: Long,
        view: View?,
        topicId: Int,
        targetType: Int,
        replyCount: Int
    ) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            // The safe call skips the forward when the looked-up API is null, so the preview then
            // silently does nothing.
            proxyClass?.startImagePreview(
                context,
                imageUrls,
                position,
                id,
                gameId,
                view,
                topicId,
                targetType,
                replyCount
            )
        } else {
            // Only a weak reference to context goes to the loader, unlike the listener methods,
            // which pass null.
            dynamicLoadPlugin(WeakReference(context)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.startImagePreview(
                    context,
                    imageUrls,
                    position,
                    id,
                    gameId,
                    view,
                    topicId,
                    targetType,
                    replyCount
                )
            }
        }
    }


    /**
     * Opens the game topic detail screen for gameId, giving the loader a weak reference to
     * activity when the plugin must be loaded first.
     */
    override fun toCommunityGameTopicDetailActivity(activity: Activity, gameId: Long) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toCommunityGameTopicDetailActivity(activity, gameId)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toCommunityGameTopicDetailActivity(activity, gameId)
            }
        }
    }

    /**
     * Same pattern with no extra arguments; only the activity is forwarded.
     */
    override fun toCommunityHotTopicActivity(activity: Activity) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toCommunityHotTopicActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toCommunityHotTopicActivity(activity)
            }
        }
    }

    /**
     * Same pattern with no extra arguments; only the activity is forwarded.
     */
    override fun toCommunityMoreGameActivity(activity: Activity) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toCommunityMoreGameActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toCommunityMoreGameActivity(activity)
            }
        }
    }

    /**
     * This one-argument overload is not an override. It forwards to the plugin's one-argument
     * toCommunityPublishActivity rather than delegating to the typed overload below.
     */
    fun toCommunityPublishActivity(act: Activity) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toCommunityPublishActivity(act)
        } else {
            dynamicLoadPlugin(WeakReference(act)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toCommunityPublishActivity(act)
            }
        }
    }

    /**
     * Forwards type along with the activity to the plugin's two-argument publish entry.
     */
    override fun toCommunityPublishActivity(act: Activity, type: Int) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toCommunityPublishActivity(act, type)
        } else {
            dynamicLoadPlugin(WeakReference(act)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toCommunityPublishActivity(act, type)
            }
        }
    }

    /**
     * Forwards type, topicName and topicId together. Unlike the two overloads above, it calls the
     * API without a safe call on both paths.
     */
    override fun toCommunityPublishActivity(
        act: Activity,
        type: Int,
        topicName: String,
        topicId: Int
    ) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass.toCommunityPublishActivity(act, type, topicName, topicId)
        } else {
            dynamicLoadPlugin(WeakReference(act)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass.toCommunityPublishActivity(act, type, topicName, topicId)
            }
        }
    }

    /**
     * Not an override; it follows the same load-then-forward path, passing a weak reference to
     * activity.
     */
    fun toCommunitySquareActivity(activity: Activity) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toCommunitySquareActivity(activity)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toCommunitySquareActivity(activity)
            }
        }
    }

    /**
     * Takes a Context rather than an Activity, and both gameId and uid are passed through
     * unchanged.
     */
    override fun toCommunitySquareListByBrowseTask(context: Context, gameId: Long, uid: Long) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toCommunitySquareListByBrowseTask(context, gameId, uid)
        } else {
            dynamicLoadPlugin(WeakReference(context)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toCommunitySquareListByBrowseTask(context, gameId, uid)
            }
        }
    }

    /**
     * This overload identifies the topic by an Int topicId. The four-argument overload below takes
     * type, a Long topId and gameId instead.
     */
    override fun toCommunityTopicDetailActivity(activity: Activity, topicId: Int) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toCommunityTopicDetailActivity(activity, topicId)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toCommunityTopicDetailActivity(activity, topicId)
            }
        }
    }

    /**
     * Calls the API directly, without a safe call, on both the active and the deferred path.
     */
    override fun toCommunityTopicDetailActivity(
        activity: Activity,
        type: Int,
        topId: Long,
        gameId: Long
    ) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass.toCommunityTopicDetailActivity(activity, type, topId, gameId)
        } else {
            dynamicLoadPlugin(WeakReference(activity)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass.toCommunityTopicDetailActivity(activity, type, topId, gameId)
            }
        }
    }

    /**
     * Forwards moment and hostId together with the activity to the plugin's moment detail entry.
     */
    override fun toMomentDetailActivity(act: Activity, moment: Long, hostId: Long) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toMomentDetailActivity(act, moment, hostId)
        } else {
            dynamicLoadPlugin(WeakReference(act)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toMomentDetailActivity(act, moment, hostId)
            }
        }
    }

    /**
     * Only the activity is forwarded; a weak reference to it goes to the loader when loading is
     * needed.
     */
    override fun toMomentMessageActivity(act: Activity) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toMomentMessageActivity(act)
        } else {
            dynamicLoadPlugin(WeakReference(act)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toMomentMessageActivity(act)
            }
        }
    }

    /**
     * Not an override; same pattern, with a weak reference to act passed to the loader.
     */
    fun toMyMomentActivity(act: Activity) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass?.toMyMomentActivity(act)
        } else {
            dynamicLoadPlugin(WeakReference(act)) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass?.toMyMomentActivity(act)
            }
        }
    }

    /**
     * Counterpart to registerGameDynamicScrollListener. When the plugin is inactive, removal is
     * deferred to the load callback, just as registration is.
     */
    override fun unRegisterGameDynamicScrollListener(v: GameDynamicScrollListener) {
        if (isPluginActive()) {
            val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
            proxyClass.unRegisterGameDynamicScrollListener(v)
        } else {
            dynamicLoadPlugin(null) {
                val proxyClass = ServiceLocator.getService(CommunityPluginApi::class.java)
                proxyClass.unRegisterGameDynamicScrollListener(v)
            }
        }
    }

    companion object {
        /**
         * Log tag used by both isPluginActive and init.
         */
        const val TAG = "PluginCommunityCoreDelegateImpl"
    }

    /**
     * Starts loading the community plugin up front, regardless of whether it is already active, so
     * later calls are more likely to find it active and take the direct path.
     */
    override fun init() {
        Logger.info(TAG, " VPN pluginInit")
        // A null runnable means nothing runs after the load, and a null reference means no
        // Activity or Context is handed to the loader.
        dynamicLoadPlugin(null, null)
    }
}
