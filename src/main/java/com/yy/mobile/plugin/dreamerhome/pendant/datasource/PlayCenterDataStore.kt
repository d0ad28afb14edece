/*
 * Keeps the last successful play-center response for each request key, tracks which keys have a
 * request running, and passes results to listeners registered under string tokens. A caller
 * registers with registerListener and keeps the token, asks shouldStartRequest before fetching,
 * then reports the outcome through onRequestSuccess or onRequestFailed. All four maps are shared
 * state read and written only inside synchronized(lock). Listener callbacks run on the calling
 * thread after the lock is released, so a callback can call back into this store without
 * deadlocking.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.playcenter.PlayCenterDataRequest
import com.yy.core.playcenter.PlayCenterListener
import com.yy.core.playcenter.PlayCenterRequestKey
import com.yy.mobile.nano.PlayCenterProto
import com.yy.mobile.util.log.Logger
import java.util.concurrent.atomic.AtomicLong

class PlayCenterDataStore {

    companion object {
        private const val TAG = "PlayCenterDataStore"
    }

    private val lock = Any()
    /**
     * Atomic, so tokens are made without taking the lock; they are unique per instance, for
     * example the first registration gets "play-center-1".
     */
    private val tokenCounter = AtomicLong()

    /**
     * Only a success writes here and a failure never removes an entry, so a failed refresh leaves
     * older data in place.
     */
    private val cachedResults = linkedMapOf<PlayCenterRequestKey, PlayCenterProto.Response>()
    /**
     * Filled by shouldStartRequest and emptied by onRequestSuccess or onRequestFailed; a caller
     * that got true must report one of them, or later checks for that key keep returning false.
     */
    private val inFlightKeys = linkedSetOf<PlayCenterRequestKey>()
    /**
     * Inner map is keyed by token; insertion order sets the order in which listeners are notified.
     */
    private val listeners = linkedMapOf<PlayCenterRequestKey, LinkedHashMap<String, PlayCenterListener>>()
    /**
     * Reverse index, so unregisterListener needs only the token to find the key.
     */
    private val tokenKeys = linkedMapOf<String, PlayCenterRequestKey>()

    fun registerListener(request: PlayCenterDataRequest, listener: PlayCenterListener): String {
        LogInjectManager.info("Inject_PlayCenterDataStore", arrayOf("registerListener", request, listener))
        val key = request.key
        val token = "play-center-${tokenCounter.incrementAndGet()}"
        // The cache and counts are read in the same locked block that adds the listener, so the
        // snapshot matches the registration.
        val result = synchronized(lock) {
            val keyListeners = listeners.getOrPut(key) { linkedMapOf() }
            keyListeners[token] = listener
            tokenKeys[token] = key
            RegisterResult(
                cachedValue = cachedResults[key],
                listenerCountValue = keyListeners.size,
                hasCacheValue = cachedResults.containsKey(key),
                inFlightValue = key in inFlightKeys,
            )
        }
        Logger.i(
            TAG,
            "registerListener token=$token, key=$key, listenerCount=${result.listenerCount}, hasCache=${result.hasCache}, inFlight=${result.inFlight}",
        )
        // Replays a cached response at once, outside the lock, so a late listener still gets data;
        // if a request is also running, it gets a second call when that request succeeds.
        result.cached?.let { listener.onPlayCenterDataChanged(key, it) }
        return token
    }

    fun unregisterListener(token: String) {
        LogInjectManager.info("Inject_PlayCenterDataStore", arrayOf("unregisterListener", token))
        var remainListenerCount = 0
        val key = synchronized(lock) {
            // An unknown or already removed token returns from the whole function without logging,
            // so unregistering twice is harmless.
            val key = tokenKeys.remove(token) ?: return
            val keyListeners = listeners[key]
            if (keyListeners != null) {
                keyListeners.remove(token)
                remainListenerCount = keyListeners.size
                // Dropping the empty inner map keeps listeners free of keys with no listeners.
                if (keyListeners.isEmpty()) {
                    listeners.remove(key)
                }
            }
            key
        }
        Logger.i(TAG, "unregisterListener token=$token, key=$key, remainListenerCount=$remainListenerCount")
    }

    fun shouldStartRequest(request: PlayCenterDataRequest, forceRefresh: Boolean): Boolean {
        LogInjectManager.info("Inject_PlayCenterDataStore", arrayOf("shouldStartRequest", request, forceRefresh))
        val key = request.key
        val result = synchronized(lock) {
            val lockedKey = request.key
            val hasCache = cachedResults.containsKey(lockedKey)
            val inFlight = lockedKey in inFlightKeys
            val listenerCount = listeners[lockedKey]?.size ?: 0
            // A running request always wins, even over forceRefresh; otherwise a cache blocks only
            // a non-forced call. For example hasCache=true, forceRefresh=true, inFlight=false
            // marks the key and returns true.
            if (inFlight || (!forceRefresh && hasCache)) {
                RequestCheckResult(
                    shouldStartValue = false,
                    hasCacheValue = hasCache,
                    inFlightValue = inFlight,
                    listenerCountValue = listenerCount,
                )
            } else {
                // The key is claimed in the same locked block as the check, so two concurrent
                // callers cannot both get true.
                inFlightKeys.add(lockedKey)
                RequestCheckResult(
                    shouldStartValue = true,
                    hasCacheValue = hasCache,
                    inFlightValue = false,
                    listenerCountValue = listenerCount,
                )
            }
        }
        Logger.i(
            TAG,
            "shouldStartRequest result=${result.shouldStart}, forceRefresh=$forceRefresh, key=$key, hasCache=${result.hasCache}, inFlight=${result.inFlight}, listenerCount=${result.listenerCount}",
        )
        return result.shouldStart
    }

    fun onRequestSuccess(request: PlayCenterDataRequest, response: PlayCenterProto.Response) {
        LogInjectManager.info("Inject_PlayCenterDataStore", arrayOf("onRequestSuccess", request, response))
        val key = request.key
        val targetListeners = synchronized(lock) {
            inFlightKeys.remove(key)
            cachedResults[key] = response
            // The listeners are copied before the lock is released, so a listener that unregisters
            // during its callback does not change the list being iterated.
            listeners[key]?.values?.toList().orEmpty()
        }
        Logger.i(
            TAG,
            "onRequestSuccess key=$key, listenerCount=${targetListeners.size}, bottomLeft=${response.bottomLeft?.size ?: 0}, side=${response.side?.size ?: 0}, bottomRight=${response.bottomRight?.size ?: 0}, sideCarousel=${response.sideCarouselEntryApp?.size ?: 0}",
        )
        targetListeners.forEach { it.onPlayCenterDataChanged(key, response) }
    }

    fun onRequestFailed(request: PlayCenterDataRequest) {
        LogInjectManager.info("Inject_PlayCenterDataStore", arrayOf("onRequestFailed", request))
        val key = request.key
        val (targetListeners, hasCache) = synchronized(lock) {
            inFlightKeys.remove(key)
            // hasCache tells each listener whether an earlier response is still cached after this
            // failure.
            listeners[key]?.values?.toList().orEmpty() to cachedResults.containsKey(key)
        }
        Logger.w(TAG, "onRequestFailed key=$key, listenerCount=${targetListeners.size}, hasCache=$hasCache")
        targetListeners.forEach { it.onPlayCenterDataFailed(key, hasCache) }
    }

    /**
     * Snapshot carried out of the lock by registerListener; each getter logs the read before
     * returning its backing value.
     */
    private data class RegisterResult(
        private val cachedValue: PlayCenterProto.Response?,
        private val listenerCountValue: Int,
        private val hasCacheValue: Boolean,
        private val inFlightValue: Boolean,
    ) {
        val cached: PlayCenterProto.Response?
            get() {
                LogInjectManager.info("Inject_PlayCenterDataStore\$RegisterResult", arrayOf("getCached"))
                return cachedValue
            }
        val listenerCount: Int
            get() {
                LogInjectManager.info("Inject_PlayCenterDataStore\$RegisterResult", arrayOf("getListenerCount"))
                return listenerCountValue
            }
        val hasCache: Boolean
            get() {
                LogInjectManager.info("Inject_PlayCenterDataStore\$RegisterResult", arrayOf("getHasCache"))
                return hasCacheValue
            }
        val inFlight: Boolean
            get() {
                LogInjectManager.info("Inject_PlayCenterDataStore\$RegisterResult", arrayOf("getInFlight"))
                return inFlightValue
            }

        /**
         * Formats the backing values under their public names.
         */
        override fun toString(): String =
            "RegisterResult(cached=$cachedValue, listenerCount=$listenerCountValue, hasCache=$hasCacheValue, inFlight=$inFlightValue)"
    }

    /**
     * Snapshot returned from the check in shouldStartRequest; when shouldStart is true, inFlight
     * is false because this call has just claimed the key.
     */
    private data class RequestCheckResult(
        private val shouldStartValue: Boolean,
        private val hasCacheValue: Boolean,
        private val inFlightValue: Boolean,
        private val listenerCountValue: Int,
    ) {
        val shouldStart: Boolean
            get() {
                LogInjectManager.info("Inject_PlayCenterDataStore\$RequestCheckResult", arrayOf("getShouldStart"))
                return shouldStartValue
            }
        val hasCache: Boolean
            get() {
                LogInjectManager.info("Inject_PlayCenterDataStore\$RequestCheckResult", arrayOf("getHasCache"))
                return hasCacheValue
            }
        val inFlight: Boolean
            get() {
                LogInjectManager.info("Inject_PlayCenterDataStore\$RequestCheckResult", arrayOf("getInFlight"))
                return inFlightValue
            }
        val listenerCount: Int
            get() {
                LogInjectManager.info("Inject_PlayCenterDataStore\$RequestCheckResult", arrayOf("getListenerCount"))
                return listenerCountValue
            }

        override fun toString(): String =
            "RequestCheckResult(shouldStart=$shouldStartValue, hasCache=$hasCacheValue, inFlight=$inFlightValue, listenerCount=$listenerCountValue)"
    }

}
