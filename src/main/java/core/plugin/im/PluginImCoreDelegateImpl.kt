/*
 * Forwards IM navigation, messaging and query calls to the PluginImCore service held by
 * ServiceLocator, gating each call on whether CustomPluginManager reports the Im plugin as active.
 * For most void actions, an inactive plugin makes the call get wrapped in a Runnable and handed to
 * PluginLoader.loadPlugin through runWhenPluginLoaded, so it runs after loading. Query methods
 * instead return fallback values (0, an empty map or list, false or null) and start no load. The
 * class keeps no state of its own, so activity is re-read on every call.
 */
package core.plugin.im

import navigation.ImDialogService
import navigation.PluginImCore
import service.ServiceLocator
import android.content.Context
import androidx.fragment.app.Fragment
import com.yy.mobile.plugin.PluginLauncher
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.yy.mobile.ui.game.entity.MyGameCard
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable
import java.lang.ref.WeakReference

class PluginImCoreDelegateImpl : ImDialogService {

    /**
     * Looks up activity by the Im plugin's id and logs the answer at debug level; every gated
     * method calls this, so each gated call writes one log line.
     */
    fun isPluginActive(): Boolean {
        val pluginIsActive = CustomPluginManager.checkPluginIsActive(DreamerPlugin.Im.id)
        Logger.debugFormat("PluginImCoreDelegateImpl", "isPluginActive = %s", pluginIsActive)
        return pluginIsActive
    }

    /**
     * Only logs; nothing is forwarded to the plugin.
     */
    override fun notifyActive() {
        Logger.info("PluginImCoreDelegateImpl", "notifyActive called")
    }

    override fun toSysNotificationDialog(context: Context, uid: Long, name: String) {
        if (isPluginActive()) {
            // The safe call means a missing service silently drops the action even while the
            // plugin is active.
            ServiceLocator.get(PluginImCore::class.java)?.toSysNotificationDialog(context, uid, name)
        } else {
            // The Runnable re-enters this same public method instead of calling the service, so
            // activity is checked again when it runs; if that check still fails, a new loadPlugin
            // call is made with a new Runnable.
            runWhenPluginLoaded(null, Runnable {
                toSysNotificationDialog(context, uid, name)
            })
        }
    }

    override fun toSysNotificationActivity(context: Context, uid: Long, name: String) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toSysNotificationActivity(context, uid, name)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toSysNotificationActivity(context, uid, name)
            })
        }
    }

    /**
     * Checks only whether the service is registered, not plugin activity, and starts no load; the
     * fallback emits one empty list and then completes.
     */
    fun queryGroupInfoList(groupIdList: List<Long>?): Observable<*> {
        val iPluginImCore = ServiceLocator.get(PluginImCore::class.java)
        return if (iPluginImCore != null) {
            iPluginImCore.queryGroupInfoList(groupIdList)
        } else {
            Observable.just(mutableListOf<Any>())
        }
    }

    override fun toPersonalChatActivity(context: Context, uid: Long, fromType: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toPersonalChatActivity(context, uid, fromType)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toPersonalChatActivity(context, uid, fromType)
            })
        }
    }

    /**
     * Not an override; it is a public overload that adds type and defers through the same
     * re-entering pattern.
     */
    fun toPersonalChatActivity(context: Context, uid: Long, fromType: Int, type: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toPersonalChatActivity(context, uid, fromType, type)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toPersonalChatActivity(context, uid, fromType, type)
            })
        }
    }

    override fun toPersonalChatActivity(context: Context?, uid: Long, fromType: Int, fromProfile: Boolean) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java).toPersonalChatActivity(context, uid, fromType, fromProfile)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toPersonalChatActivity(context, uid, fromType, fromProfile)
            })
        }
    }

    /**
     * Overloads are chosen by the third argument's type: toPersonalChatActivity(ctx, 7L, 5L, 2)
     * resolves here with callId 5, while toPersonalChatActivity(ctx, 7L, 5, 2) resolves to the
     * fromType/type overload above.
     */
    override fun toPersonalChatActivity(context: Context, uid: Long, callId: Long, fromType: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toPersonalChatActivity(context, uid, callId, fromType)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toPersonalChatActivity(context, uid, callId, fromType)
            })
        }
    }

    override fun toPersonalChatActivity(context: Context, uid: Long, callId: Long, fromType: Int, randomText: String) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toPersonalChatActivity(context, uid, callId, fromType, randomText)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toPersonalChatActivity(context, uid, callId, fromType, randomText)
            })
        }
    }

    /**
     * A null card is passed through to the plugin unchanged, both immediately and in the deferred
     * Runnable.
     */
    fun send1v1GameCard(uid: Long, card: MyGameCard?, callId: Long, targetUid: Long) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.send1v1GameCard(uid, card, callId, targetUid)
        } else {
            runWhenPluginLoaded(null, Runnable {
                send1v1GameCard(uid, card, callId, targetUid)
            })
        }
    }

    override fun toPersonalChatActivity(context: Context?, uid: Long, callId: Long, fromType: Int, randomText: String?, fromProfile: Boolean) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java).toPersonalChatActivity(context, uid, callId, fromType, randomText, fromProfile)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toPersonalChatActivity(context, uid, callId, fromType, randomText, fromProfile)
            })
        }
    }

    override fun toPersonalChatDialog(context: Context?, uid: Long, fromType: Int) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toPersonalChatDialog(context, uid, fromType)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toPersonalChatDialog(context, uid, fromType)
            })
        }
    }

    /**
     * Returns 0 both when inactive and when the service is missing, so callers cannot tell "no
     * unread messages" from "not loaded"; no load is started.
     */
    fun getIMDialogStrongUnreadMsg(): Int {
        if (isPluginActive()) {
            return ServiceLocator.get(PluginImCore::class.java)?.getIMDialogStrongUnreadMsg() ?: 0
        } else {
            return 0
        }
    }

    /**
     * Never touches the service; it runs the caller's runnable synchronously when active,
     * otherwise only from within the loader's callback.
     */
    fun getImLoadStatus(runnable: Runnable) {
        if (isPluginActive()) {
            runnable.run()
        } else {
            runWhenPluginLoaded(null, Runnable {
                runnable.run()
            })
        }
    }

    fun requestDetailGroupInfo(groupIds: List<Long>) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.requestDetailGroupInfo(groupIds)
        } else {
            // This deferred branch calls the service directly instead of re-entering, so there is
            // no second activity check; a missing service just skips the request.
            runWhenPluginLoaded(null, Runnable {
                ServiceLocator.get(PluginImCore::class.java)?.requestDetailGroupInfo(groupIds)
            })
        }
    }

    override fun toGroupChatWithAliasId(context: Context, groupAliasId: Long) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toGroupChatWithAliasId(context, groupAliasId)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toGroupChatWithAliasId(context, groupAliasId)
            })
        }
    }

    override fun toGroupChatActivity(context: Context, groupId: Long, channelId: Long) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toGroupChatActivity(context, groupId, channelId)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toGroupChatActivity(context, groupId, channelId)
            })
        }
    }

    override fun toBlackList(context: Context) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toBlackList(context)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toBlackList(context)
            })
        }
    }

    fun toMessageListActivity(context: Context) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toMessageListActivity(context)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toMessageListActivity(context)
            })
        }
    }

    override fun toBuildFriendshipHalfDialog() {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java).toBuildFriendshipHalfDialog()
        } else {
            runWhenPluginLoaded(null, Runnable {
                // Called directly after loading rather than through this method again, so the
                // activity check is not repeated.
                ServiceLocator.get(PluginImCore::class.java).toBuildFriendshipHalfDialog()
            })
        }
    }

    fun shareChannelToMessageList(context: Context, uid: Long, leadId: Long, channelName: String) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.shareChannelToMessageList(context, uid, leadId, channelName)
        } else {
            runWhenPluginLoaded(null, Runnable {
                // The captured arguments are sent unchanged once loading runs the Runnable.
                ServiceLocator.get(PluginImCore::class.java)?.shareChannelToMessageList(context, uid, leadId, channelName)
            })
        }
    }

    fun shareChannelToMessageListHalfDialog(context: Context, uid: Long, leadId: Long, channelName: String) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.shareChannelToMessageListHalfDialog(context, uid, leadId, channelName)
        } else {
            runWhenPluginLoaded(null, Runnable {
                ServiceLocator.get(PluginImCore::class.java)?.shareChannelToMessageListHalfDialog(context, uid, leadId, channelName)
            })
        }
    }

    override fun toMessageListDialog(context: Context) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toMessageListDialog(context)
        } else {
            runWhenPluginLoaded(null, Runnable {
                toMessageListDialog(context)
            })
        }
    }

    override fun toSetChatBackgroundDialog() {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java).toSetChatBackgroundDialog()
        } else {
            runWhenPluginLoaded(null, Runnable {
                ServiceLocator.get(PluginImCore::class.java).toSetChatBackgroundDialog()
            })
        }
    }

    /**
     * Deferred like the navigation calls, so the state update is not lost while the plugin is
     * unloaded.
     */
    override fun updateSysState(uid: Long) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.updateSysState(uid)
        } else {
            runWhenPluginLoaded(null, Runnable {
                updateSysState(uid)
            })
        }
    }

    /**
     * A no-op when inactive, with no deferral, so the query is simply skipped until something else
     * loads the plugin.
     */
    fun queryAllMyMessageList() {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.queryAllMyMessageList()
        }
    }

    /**
     * A 0 result covers three cases: inactive, service missing, or the plugin returning null.
     */
    fun getCurrentGroupId(): Long {
        if (isPluginActive()) {
            return ServiceLocator.get(PluginImCore::class.java)?.getCurrentGroupId()
                   ?: 0
        }
        return 0
    }

    /**
     * The fallback is a fresh HashMap on each call, so writing to it never reaches the plugin.
     */
    fun getGroupAdminMap(groupId: Long): MutableMap<*, *> {
        if (isPluginActive()) {
            return ServiceLocator.get(PluginImCore::class.java)?.getGroupAdminMap(groupId)
                   ?: hashMapOf<Any, Any>()
        }
        return hashMapOf<Any, Any>()
    }

    /**
     * Nothing is dropped and no load starts when the plugin is inactive.
     */
    fun dropImDb() {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.dropImDb()
        }
    }

    /**
     * When inactive the result is an empty list, but when active with no service it is null, so
     * callers must handle both.
     */
    fun getMyFriendList(): MutableList<*>? {
        if (isPluginActive()) {
            return ServiceLocator.get(PluginImCore::class.java)?.getMyFriendList()
        }
        return mutableListOf<Any>()
    }

    fun isBlocked(uid: Long): Observable<Boolean> {
        // the plugin state is checked when the observable is subscribed
        return Observable.create<Boolean> { emitter ->
            if (isPluginActive()) {
                // Looked up only at subscription time, inside the create block.
                val source = ServiceLocator.get(PluginImCore::class.java)?.isBlocked(uid)
                // A missing service yields false and completion; the safe call on the next
                // statement then skips subscribing.
                if (source == null) {
                    emitter.onNext(false)
                    emitter.onComplete()
                }
                // The returned Disposable is not linked to the emitter, so disposing downstream
                // only stops forwarding through the isDisposed checks while the inner subscription
                // keeps running.
                source?.subscribe({
                    if (!emitter.isDisposed) {
                        // After onComplete the emitter reports disposed, so only the plugin's
                        // first value is forwarded and later values are dropped.
                        emitter.onNext(it!!)
                        emitter.onComplete()
                    }
                }, {
                    if (!emitter.isDisposed) {
                        emitter.onError(it!!)
                    }
                })
            } else {
                // Inactive means "not blocked" here, and no load is started.
                emitter.onNext(false)
                emitter.onComplete()
            }
        }
    }

    /**
     * Returns null when inactive rather than loading the plugin, so callers must handle a missing
     * fragment.
     */
    fun getPersonalChatContainer(targetUid: Long, callId: Long, defaultSendText: String?, fromType: Int): Fragment? {
        if (isPluginActive()) {
            Logger.debug("PluginImCoreDelegateImpl", "#ucard# getPersonalChatContainer")
            return ServiceLocator.get(PluginImCore::class.java).getPersonalChatContainer(targetUid, callId, defaultSendText, fromType)
        }
        return null
    }

    fun batchSendIMMessage(uids: List<String>?, msgType: Int, text: String?, imageUrl: String?) {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.batchSendIMMessage(uids, msgType, text, imageUrl)
        } else {
            runWhenPluginLoaded(null, Runnable {
                ServiceLocator.get(PluginImCore::class.java)?.batchSendIMMessage(uids, msgType, text, imageUrl)
            })
        }
    }

    /**
     * A no-op when inactive, with no deferral.
     */
    fun toAddFriendHaltDialog() {
        if (isPluginActive()) {
            ServiceLocator.get(PluginImCore::class.java)?.toAddFriendHaltDialog()
        }
    }

    fun toPersonalChatHaltDialog(targetUid: Long, callId: Long, defaultSendText: String?, fromType: Int) {
        if (isPluginActive()) {
            Logger.debug("PluginImCoreDelegateImpl", "#ucard# toPersonalChatHaltDialog")
            ServiceLocator.get(PluginImCore::class.java)?.toPersonalChatHaltDialog(targetUid, callId, defaultSendText, fromType)
        } else {
            // Uses PluginLauncher with a lambda instead of runWhenPluginLoaded; the lambda calls
            // the service directly, with no second activity check.
            PluginLauncher.launchPlugin(DreamerPlugin.Im) {
                Logger.debug("PluginImCoreDelegateImpl", "#ucard# toPersonalChatHaltDialog")
                ServiceLocator.get(PluginImCore::class.java)?.toPersonalChatHaltDialog(targetUid, callId, defaultSendText, fromType)
            }
        }
    }

    /**
     * Every caller in this class passes a null reference, so the loader gets no owner to tie the
     * callback to; the plugin is always DreamerPlugin.Im.
     */
    private fun runWhenPluginLoaded(reference: WeakReference<*>?, runnable: Runnable) {
        PluginLoader.loadPlugin(reference, runnable, DreamerPlugin.Im)
    }

    companion object

}
