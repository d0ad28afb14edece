/*
 * Routes focus operations to a ToastUtil instance fetched from ServiceLocator, but only once the
 * DreamerPlugin.Tabs plugin is active. Each operation logs its name and arguments through
 * LogInjectManager, then asks CustomPluginManager whether the plugin is active; if it is not,
 * PluginLoader is asked to load it and the same ToastUtil call is repeated in the load callback.
 * Operations returning Observable do this lazily inside Observable.create, so the check and the
 * call run per subscription. The ToastUtil result, itself an Observable, is then flattened with
 * flatMap so subscribers receive its items. getFocusStatusFromCache is the one read that never
 * starts a load.
 */
package inject.delegate

import focuscore.FocusCoreDelegateKey
import focuscore.ToastUtil
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.focus.bean.FocusStatusEntity
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.plugin.manager.DreamerPlugin
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.lang.ref.WeakReference

/**
 * Keeps no fields; plugin status and the ToastUtil instance are looked up afresh on every call, so
 * two subscriptions to the same returned Observable can take different branches.
 */
class FocusCoreDelegateImpl : FocusCoreDelegateKey {
    // Loads the Tabs plugin and runs onLoaded once it is available
    private fun dynamicLoadPlugin(key: WeakReference<*>?, onLoaded: Runnable) {
        // Each log call passes the fixed tag and an array whose first element labels the method
        // and whose remaining elements are its arguments; the same pattern repeats throughout the
        // class.
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("dynamicLoadPlugin",key,onLoaded))
        PluginLoader.load(key, onLoaded, DreamerPlugin.Tabs)
    }

    /**
     * Synchronous read that never waits for the plugin: it returns null when the plugin is
     * inactive, and, through the safe call, also when ServiceLocator yields null, so a null result
     * does not by itself mean the id has nothing cached.
     */
    fun getFocusStatusFromCache(objectId: Long): FocusStatusEntity.Entity? {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusStatusFromCache",objectId))
        return if (isPluginActive()) {
            ServiceLocator.get(ToastUtil::class.java)?.getFocusStatusFromCache(objectId)
        } else {
            null
        }
    }

    /**
     * The three nullable ids are captured and forwarded unchanged, in order, to
     * ToastUtil.getFocusRoomStatus; no null check is made here.
     */
    fun getFocusRoomStatus(objectId1: Long?, objectId2: Long?, objectId3: Long?): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusRoomStatus",objectId1,objectId2,objectId3))
        // Observable.create defers its body until subscription, so calling this method alone
        // neither checks the plugin nor triggers a load.
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusRoomStatus\$lambda-22",this,objectId1,objectId2,objectId3,observableEmitter))
            // Plugin already active: the inner Observable is emitted during subscription, with no
            // callback involved.
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getFocusRoomStatus(objectId1, objectId2, objectId3))
            } else {
                // Plugin inactive: the emitter is captured by the callback, and nothing reaches
                // the subscriber until PluginLoader runs it.
                dynamicLoadPlugin(null, Runnable {
                    // The backslash stops Kotlin from reading the dollar sign as a string
                    // template, so the label is logged exactly as written.
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusRoomStatus\$lambda-22\$lambda-21",observableEmitter,objectId1,objectId2,objectId3))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getFocusRoomStatus(objectId1, objectId2, objectId3))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusRoomStatus\$lambda-23",it))
            // flatMap subscribes to each emitted inner Observable and merges its items, so callers
            // get the ToastUtil result's items rather than the Observable itself; each branch
            // calls onNext once, so this acts as an unwrap.
            it
        }
    }

    /**
     * Checks, by its id, the same DreamerPlugin.Tabs entry that dynamicLoadPlugin loads; each
     * focus operation branches on this result.
     */
    fun isPluginActive(): Boolean {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("isPluginActive"))
        return CustomPluginManager.checkPluginIsActive(DreamerPlugin.Tabs.id)
    }

    /**
     * The Boolean and three nullable Long arguments are captured by the lambdas and passed
     * unchanged, in the same order, to ToastUtil.focusRoom.
     */
    fun focusRoom(
        objectId1: Boolean,
        objectId2: Long?,
        objectId3: Long?,
        objectId4: Long?
    ): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("focusRoom",objectId1,objectId2,objectId3,objectId4))
        // Because the check runs per subscription, subscribing twice to the returned Observable
        // calls ToastUtil.focusRoom twice.
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("focusRoom\$lambda-7",this,objectId1,objectId2,objectId3,objectId4,observableEmitter))
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).focusRoom(objectId1, objectId2, objectId3, objectId4))
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("focusRoom\$lambda-7\$lambda-6",observableEmitter,objectId1,objectId2,objectId3,objectId4))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).focusRoom(objectId1, objectId2, objectId3, objectId4))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("focusRoom\$lambda-8",it))
            it
        }
    }

    /**
     * Both Int arguments go straight to ToastUtil.getFocusMeList; no range check is made here, so
     * zero or negative values are passed on as given.
     */
    fun getFocusMeList(objectId1: Int, objectId2: Int): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusMeList",objectId1,objectId2))
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusMeList\$lambda-19",this,objectId1,objectId2,observableEmitter))
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getFocusMeList(objectId1, objectId2))
            } else {
                // If the subscriber has disposed before the load callback runs, RxJava's create
                // emitter drops the onNext, so the ToastUtil call still happens but its result is
                // not delivered.
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusMeList\$lambda-19\$lambda-18",observableEmitter,objectId1,objectId2))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getFocusMeList(objectId1, objectId2))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusMeList\$lambda-20",it))
            it
        }
    }

    /**
     * Same deferred flow as focusUser, with objectId1 sent to ToastUtil.unFocusUser instead.
     */
    fun unFocusUser(objectId1: Long): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("unFocusUser",objectId1))
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("unFocusUser\$lambda-10",this,objectId1,observableEmitter))
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).unFocusUser(objectId1))
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("unFocusUser\$lambda-10\$lambda-9",observableEmitter,objectId1))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).unFocusUser(objectId1))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("unFocusUser\$lambda-11",it))
            it
        }
    }

    /**
     * Implements FocusCoreDelegateKey; the returned Observable is untyped, so the emitted items
     * are seen only as Any? by callers of this interface.
     */
    override fun focusUser(objectId1: Long): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("focusUser",objectId1))
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("focusUser\$lambda-1",this,objectId1,observableEmitter))
            // The plugin check happens inside the subscription, so the answer reflects the plugin
            // state at subscribe time, not when focusUser was called.
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).focusUser(objectId1))
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("focusUser\$lambda-1\$lambda-0",observableEmitter,objectId1))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).focusUser(objectId1))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("focusUser\$lambda-2",it))
            it
        }
    }

    /**
     * Unlike getFocusStatusFromCache, this starts a plugin load when needed instead of giving up
     * and returning null.
     */
    override fun getFocusStatus(objectId1: Long): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusStatus",objectId1))
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusStatus\$lambda-25",this,objectId1,observableEmitter))
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getFocusStatus(objectId1))
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusStatus\$lambda-25\$lambda-24",observableEmitter,objectId1))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getFocusStatus(objectId1))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusStatus\$lambda-26",it))
            it
        }
    }

    /**
     * Returns immediately in both branches; while the plugin is inactive, the write is postponed
     * to the load callback, and getFocusStatusFromCache returns null regardless of what was saved.
     */
    override fun saveFocusStatusToCache(objectId: Long, entity: FocusStatusEntity.Entity) {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("saveFocusStatusToCache",objectId,entity))
        if (isPluginActive()) {
            ServiceLocator.get(ToastUtil::class.java).saveFocusStatusToCache(objectId, entity)
        } else {
            // Nothing is returned or emitted here, so the caller cannot tell when, or whether, the
            // postponed write ran.
            dynamicLoadPlugin(null, Runnable {
                LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("saveFocusStatusToCache\$lambda-27",objectId,entity))
                // The callback holds the same entity reference that was passed in, so any change
                // made to that object before the load finishes is what gets written.
                ServiceLocator.get(ToastUtil::class.java).saveFocusStatusToCache(objectId, entity)
            })
        }
    }

    /**
     * objectId is forwarded to ToastUtil.getFocusCount once per subscription, following the same
     * active-or-load branching as the other Observable operations.
     */
    fun getFocusCount(objectId: Long): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusCount",objectId))
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusCount\$lambda-29",this,objectId,observableEmitter))
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getFocusCount(objectId))
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusCount\$lambda-29\$lambda-28",observableEmitter,objectId))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getFocusCount(objectId))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getFocusCount\$lambda-30",it))
            it
        }
    }

    /**
     * The list, whose elements may be null, is read only when a subscription runs, so changes made
     * to a mutable list between this call and subscribing are seen by
     * ToastUtil.getMultiFocusCount; an empty list is forwarded as is.
     */
    fun getMultiFocusCount(uids: List<Long?>): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMultiFocusCount",uids))
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMultiFocusCount\$lambda-32",this,uids,observableEmitter))
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getMultiFocusCount(uids))
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMultiFocusCount\$lambda-32\$lambda-31",observableEmitter,uids))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getMultiFocusCount(uids))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMultiFocusCount\$lambda-33",it))
            it
        }
    }

    /**
     * Unlike getMultiFocusCount, the ids here are non-null; there is no deduplication or empty
     * check, so a list such as [5, 5] reaches ToastUtil.batchFocusUser with both entries.
     */
    fun batchFocusUser(objectIds: List<Long>): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("batchFocusUser",objectIds))
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("batchFocusUser\$lambda-4",this,objectIds,observableEmitter))
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).batchFocusUser(objectIds))
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("batchFocusUser\$lambda-4\$lambda-3",observableEmitter,objectIds))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).batchFocusUser(objectIds))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("batchFocusUser\$lambda-5",it))
            it
        }
    }

    /**
     * The two Int arguments are forwarded in order to ToastUtil.getMyFocusList without validation.
     */
    fun getMyFocusList(objectId1: Int, objectId2: Int): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMyFocusList",objectId1,objectId2))
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMyFocusList\$lambda-13",this,objectId1,objectId2,observableEmitter))
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getMyFocusList(objectId1, objectId2))
            } else {
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMyFocusList\$lambda-13\$lambda-12",observableEmitter,objectId1,objectId2))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getMyFocusList(objectId1, objectId2))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMyFocusList\$lambda-14",it))
            it
        }
    }

    /**
     * Same shape as getMyFocusList, forwarding both Int arguments in order to
     * ToastUtil.getMyFocusRoomList.
     */
    fun getMyFocusRoomList(objectId1: Int, objectId2: Int): Observable<*> {
        LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMyFocusRoomList",objectId1,objectId2))
        return Observable.create<Observable<*>> { observableEmitter: ObservableEmitter<Observable<*>> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMyFocusRoomList\$lambda-16",this,objectId1,objectId2,observableEmitter))
            if (isPluginActive()) {
                observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getMyFocusRoomList(objectId1, objectId2))
            } else {
                // As in every inactive branch, the emitter and both arguments are captured so the
                // identical call can be repeated once the plugin has loaded.
                dynamicLoadPlugin(null, Runnable {
                    LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMyFocusRoomList\$lambda-16\$lambda-15",observableEmitter,objectId1,objectId2))
                    observableEmitter.onNext(ServiceLocator.get(ToastUtil::class.java).getMyFocusRoomList(objectId1, objectId2))
                })
            }
        }.flatMap { it: Observable<*> ->
            LogInjectManager.info("Inject_FocusCoreDelegateImpl", arrayOf("getMyFocusRoomList\$lambda-17",it))
            it
        }
    }
}
