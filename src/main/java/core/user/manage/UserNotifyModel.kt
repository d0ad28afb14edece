/*
 * Delivers user info updates to RxJava subscribers by one of two routes. An empty uid list returns
 * the shared PublishSubject, which receives a one-entry map from each notifyUser(info) call; as
 * with any PublishSubject, late subscribers miss earlier values. A non-empty list returns an
 * Observable that, on each subscription, stores its emitter under a fresh key together with the
 * uids joined into a string. notifyUser(valueKey, map) then pushes the map to every stored emitter
 * whose string matches.
 */
package core.user.manage

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicLong

internal
class UserNotifyModel {
    private val subscribeSubject: PublishSubject<Map<Long, ZyUserInfo>> = PublishSubject.create()
    private val subscribers = mutableMapOf<Long, SubscribeData>()
    private val keySeq = AtomicLong()

    fun getObservable(uid: LongArray): Observable<Map<Long, ZyUserInfo>> {
        LogInjectManager.info("Inject_UserNotifyModel", arrayOf<Any?>("getObservable", uid))
        return if (uid.isEmpty()) {
            subscribeSubject
        } else {
            val key = keySeq.incrementAndGet()
            // joinToString uses ", " as its separator, so [1, 2] gives "1, 2" and matches only a
            // notify with that exact string; [2, 1] would not match.
            val valueKey = uid.joinToString()
            Observable.create<Map<Long, ZyUserInfo>> {
                LogInjectManager.info("Inject_UserNotifyModel", arrayOf<Any?>("getObservable\$lambda-0", this, key, valueKey, it))
                val subKey = keySeq.incrementAndGet()
                subscribers[subKey] = SubscribeData(subKey, valueKey, it)
                // Disposing the subscriber removes this emitter from subscribers, so notifyUser
                // stops reaching it.
                it.setCancellable { subscribers.remove(subKey) }
            }.doOnDispose {
                LogInjectManager.info("Inject_UserNotifyModel", arrayOf<Any?>("getObservable\$lambda-1", this, key))
                subscribers.remove(key)
            }
        }
    }

    fun getObservableList(uids: List<Long>): Observable<Map<Long, ZyUserInfo>> {
        LogInjectManager.info("Inject_UserNotifyModel", arrayOf<Any?>("getObservableList", uids))
        return if (uids.isEmpty()) {
            subscribeSubject
        } else {
            val key = keySeq.incrementAndGet()
            val valueKey = uids.joinToString()
            Observable.create<Map<Long, ZyUserInfo>> {
                LogInjectManager.info("Inject_UserNotifyModel", arrayOf<Any?>("getObservableList\$lambda-2", this, key, valueKey, it))
                val subKey = keySeq.incrementAndGet()
                subscribers[subKey] = SubscribeData(subKey, valueKey, it)
                it.setCancellable { subscribers.remove(subKey) }
            }.doOnDispose {
                LogInjectManager.info("Inject_UserNotifyModel", arrayOf<Any?>("getObservableList\$lambda-3", this, key))
                subscribers.remove(key)
            }
        }
    }

    fun notifyUser(info: ZyUserInfo) {
        LogInjectManager.info("Inject_UserNotifyModel", arrayOf<Any?>("notifyUser", info))
        Logger.info("UserNotifyModel", "[UserInfo] notifyUser uid:${info.uid}")
        subscribeSubject.onNext(mapOf(info.uid to info))
    }

    fun notifyUser(valueKey: String, map: Map<Long, ZyUserInfo>) {
        LogInjectManager.info("Inject_UserNotifyModel", arrayOf<Any?>("notifyUser", valueKey, map))
        // Matches are collected before emitting, so a subscriber that disposes during onNext,
        // which removes its entry, does not change subscribers while it is being iterated.
        val toNotify = mutableListOf<SubscribeData>()
        subscribers.values.forEach {
            if (it.valueKey == valueKey) {
                toNotify.add(it)
            }
        }
        for (it1 in toNotify){
            // Emitters that are already disposed but not yet removed are skipped.
            if(!it1.emitter.isDisposed){
                it1.emitter.onNext(map)
            }
        }
    }

    private data class SubscribeData(val key: Long, val valueKey: String, val emitter: ObservableEmitter<Map<Long, ZyUserInfo>>)
}
