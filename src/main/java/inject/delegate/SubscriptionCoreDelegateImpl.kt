/*
 * Bridges subscription calls (closing or opening live notifications, querying living-anchor and
 * focus lists, unfocusing an anchor) to a SubscriptionService that is reached only through the
 * Tabs plugin, and loads that plugin on demand. Each public method builds a cold Observable whose
 * subscribe block checks isPluginActive. It then either calls the service at once, or asks
 * PluginLoader to load the plugin and calls the service from the load callback. The block emits
 * the service's Observable as a single item, and flatMap through a companion forwarder flattens it
 * so callers see the plain result stream. When no service is registered, a default-constructed
 * result is emitted instead.
 */
package inject.delegate

import subscription.SubscriptionCoreDelegate
import subscription.SubscriptionService
import pluginstatus.PluginActiveChecker
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.subscription.bean.CloseLiveNotifyResult
import com.yy.core.subscription.bean.OpenLiveNotifyResult
import com.yy.core.subscription.bean.QueryInLivingAnchorListResult
import com.yy.core.subscription.bean.QuerySubscriptionListResult
import com.yy.core.subscription.bean.UnSubscriptionAnchorResult
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.manager.DreamerPlugin
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import java.lang.ref.WeakReference

/**
 * Holds no state of its own, and every call goes through ServiceLocator afresh, so the plugin
 * check and the service lookup run again on each subscription rather than once per instance.
 */
class SubscriptionCoreDelegateImpl : SubscriptionCoreDelegate {

    // Loads the Tabs plugin and runs the callback once it is available.
    private fun dynamicLoadPlugin(weakReference: WeakReference<*>?, runnable: Runnable) {
        LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("dynamicLoadPlugin", weakReference, runnable))
        PluginLoader.load(weakReference, runnable, DreamerPlugin.Tabs)
    }

    /**
     * True only when a PluginActiveChecker is registered and reports the Tabs plugin id as active.
     * If the checker is missing, the ?. call yields null, null == true is false, and callers take
     * the plugin-loading path.
     */
    fun isPluginActive(): Boolean {
        LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("isPluginActive"))
        return ServiceLocator.getService(PluginActiveChecker::class.java)?.checkPluginIsActive(DreamerPlugin.Tabs.id) == true
    }

    /**
     * Nothing runs until a subscriber arrives, because Observable.create defers the block. The
     * check, lookup and logging therefore happen per subscription, and two subscribers trigger two
     * closeLiveNotify calls on the service.
     */
    override fun closeLiveNotify(
        anchorUid: Long,
        extra: String
    ): Observable<CloseLiveNotifyResult> {
        LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("closeLiveNotify", anchorUid, extra))
        // The outer type is Observable<Observable<CloseLiveNotifyResult>> because the service
        // already returns an Observable; it is emitted whole and flattened afterwards instead of
        // being subscribed inside the block.
        return Observable.create<Observable<CloseLiveNotifyResult>>(ObservableOnSubscribe { emitter ->
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("closeLiveNotify\$lambda-1", this, anchorUid, extra, emitter))
            if (isPluginActive()) {
                // run makes the service the receiver, so closeLiveNotify here resolves to the
                // service's method rather than this delegate's override of the same name.
                var result = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                    closeLiveNotify(anchorUid, extra)
                }
                // A null here means no SubscriptionService is registered, so the subscriber
                // receives one default-constructed CloseLiveNotifyResult rather than an error.
                if (result == null) {
                    result = Observable.just(CloseLiveNotifyResult())
                }
                // One inner Observable is emitted per subscription; flatMap subscribes to it and
                // passes its items on.
                emitter.onNext(result)
            } else {
                // Plugin not active: the lookup waits until PluginLoader invokes the Runnable, so
                // the emitter is fed only from that callback. If the callback never runs, the
                // subscriber receives nothing.
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("closeLiveNotify\$lambda-1\$lambda-0", emitter, anchorUid, extra))
                    // Same lookup and default as the active branch, repeated here so that the
                    // lookup happens after the load callback fires.
                    var result: Observable<CloseLiveNotifyResult>? = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                        closeLiveNotify(anchorUid, extra)
                    }
                    if (result == null) {
                        result = Observable.just(CloseLiveNotifyResult())
                    }
                    emitter.onNext(result!!)
                })
            }
        }).flatMap { forwardCloseLiveNotify(it) }
    }

    /**
     * Same shape as closeLiveNotify: a plugin check per subscription, an immediate or post-load
     * call to the service's openLiveNotify, and OpenLiveNotifyResult() when the service is absent.
     */
    override fun openLiveNotify(
        anchorUid: Long,
        extra: String
    ): Observable<OpenLiveNotifyResult> {
        LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("openLiveNotify", anchorUid, extra))
        return Observable.create<Observable<OpenLiveNotifyResult>>(ObservableOnSubscribe { emitter ->
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("openLiveNotify\$lambda-13", this, anchorUid, extra, emitter))
            if (isPluginActive()) {
                var result = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                    openLiveNotify(anchorUid, extra)
                }
                if (result == null) {
                    result = Observable.just(OpenLiveNotifyResult())
                }
                emitter.onNext(result)
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("openLiveNotify\$lambda-13\$lambda-12", emitter, anchorUid, extra))
                    var result: Observable<OpenLiveNotifyResult>? = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                        openLiveNotify(anchorUid, extra)
                    }
                    if (result == null) {
                        result = Observable.just(OpenLiveNotifyResult())
                    }
                    emitter.onNext(result!!)
                })
            }
        }).flatMap { forwardOpenLiveNotify(it) }
    }

    /**
     * page and pageSize pass to the service untouched, with no range check here, so zero or
     * negative values reach it as given. A missing service yields a default-constructed
     * QueryInLivingAnchorListResult.
     */
    override fun queryInLivingAnchorList(
        extra: String,
        page: Int,
        pageSize: Int
    ): Observable<QueryInLivingAnchorListResult> {
        LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("queryInLivingAnchorList", extra, page, pageSize))
        return Observable.create<Observable<QueryInLivingAnchorListResult>>(ObservableOnSubscribe { emitter ->
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("queryInLivingAnchorList\$lambda-10", this, extra, page, pageSize, emitter))
            if (isPluginActive()) {
                var result = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                    queryInLivingAnchorList(extra, page, pageSize)
                }
                if (result == null) {
                    result = Observable.just(QueryInLivingAnchorListResult())
                }
                emitter.onNext(result)
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("queryInLivingAnchorList\$lambda-10\$lambda-9", emitter, extra, page, pageSize))
                    var result: Observable<QueryInLivingAnchorListResult>? = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                        queryInLivingAnchorList(extra, page, pageSize)
                    }
                    if (result == null) {
                        result = Observable.just(QueryInLivingAnchorListResult())
                    }
                    emitter.onNext(result!!)
                })
            }
        }).flatMap { forwardQueryInLivingAnchorList(it) }
    }

    /**
     * Produces the QuerySubscriptionListResult type that the service's queryMyFocusList returns;
     * the default value and the plugin handling match the other methods.
     */
    override fun queryMyFocusList(
        extra: String,
        page: Int,
        pageSize: Int
    ): Observable<QuerySubscriptionListResult> {
        LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("queryMyFocusList", extra, page, pageSize))
        return Observable.create<Observable<QuerySubscriptionListResult>>(ObservableOnSubscribe { emitter ->
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("queryMyFocusList\$lambda-4", this, extra, page, pageSize, emitter))
            if (isPluginActive()) {
                var result = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                    queryMyFocusList(extra, page, pageSize)
                }
                if (result == null) {
                    result = Observable.just(QuerySubscriptionListResult())
                }
                emitter.onNext(result)
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("queryMyFocusList\$lambda-4\$lambda-3", emitter, extra, page, pageSize))
                    var result: Observable<QuerySubscriptionListResult>? = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                        queryMyFocusList(extra, page, pageSize)
                    }
                    if (result == null) {
                        result = Observable.just(QuerySubscriptionListResult())
                    }
                    emitter.onNext(result!!)
                })
            }
        }).flatMap { forwardQueryMyFocusList(it) }
    }

    /**
     * Follows the same pattern, emitting UnSubscriptionAnchorResult() when no service is
     * registered.
     */
    override fun unFocusAnchor(
        anchorUid: Long,
        extra: String
    ): Observable<UnSubscriptionAnchorResult> {
        LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("unFocusAnchor", anchorUid, extra))
        return Observable.create<Observable<UnSubscriptionAnchorResult>>(ObservableOnSubscribe { emitter ->
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("unFocusAnchor\$lambda-7", this, anchorUid, extra, emitter))
            if (isPluginActive()) {
                var result = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                    unFocusAnchor(anchorUid, extra)
                }
                if (result == null) {
                    result = Observable.just(UnSubscriptionAnchorResult())
                }
                emitter.onNext(result)
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("unFocusAnchor\$lambda-7\$lambda-6", emitter, anchorUid, extra))
                    var result: Observable<UnSubscriptionAnchorResult>? = ServiceLocator.getService(SubscriptionService::class.java)?.run {
                        unFocusAnchor(anchorUid, extra)
                    }
                    if (result == null) {
                        result = Observable.just(UnSubscriptionAnchorResult())
                    }
                    emitter.onNext(result!!)
                })
            }
        }).flatMap { forwardUnFocusAnchor(it) }
    }

    /**
     * Because each mapper only logs its argument and returns it, the result stream is exactly the
     * service's Observable or the Observable.just default, with items and errors coming from that
     * inner stream.
     */
    companion object {
        // Each forwarder hands the inner observable to flatMap unchanged.
        @JvmStatic
        private fun forwardCloseLiveNotify(
            it: Observable<CloseLiveNotifyResult>
        ): ObservableSource<CloseLiveNotifyResult> {
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("closeLiveNotify\$lambda-2", it))
            return it
        }

        @JvmStatic
        private fun forwardOpenLiveNotify(
            it: Observable<OpenLiveNotifyResult>
        ): ObservableSource<OpenLiveNotifyResult> {
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("openLiveNotify\$lambda-14", it))
            return it
        }

        @JvmStatic
        private fun forwardQueryInLivingAnchorList(
            it: Observable<QueryInLivingAnchorListResult>
        ): ObservableSource<QueryInLivingAnchorListResult> {
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("queryInLivingAnchorList\$lambda-11", it))
            return it
        }

        @JvmStatic
        private fun forwardQueryMyFocusList(
            it: Observable<QuerySubscriptionListResult>
        ): ObservableSource<QuerySubscriptionListResult> {
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("queryMyFocusList\$lambda-5", it))
            return it
        }

        @JvmStatic
        private fun forwardUnFocusAnchor(
            it: Observable<UnSubscriptionAnchorResult>
        ): ObservableSource<UnSubscriptionAnchorResult> {
            LogInjectManager.info("Inject_SubscriptionCoreDelegateImpl", arrayOf("unFocusAnchor\$lambda-8", it))
            return it
        }
    }
}
