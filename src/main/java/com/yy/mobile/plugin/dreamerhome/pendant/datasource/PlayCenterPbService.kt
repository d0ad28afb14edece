/*
 * Sends play-center data requests over a protobuf channel and matches the asynchronous replies
 * back to them by a per-request context number. requestData first asks the store whether a request
 * is due. It then builds a RequestMessage stamped with a fresh context, records it in a
 * lock-guarded pending map, schedules a 30-second timeout on the main thread and sends it.
 * Payloads from the adapter handler are parsed, filtered by response uri and matched to the
 * pending entry with the same context and app id, then handed to the store on the main thread. A
 * reply, a send failure or a timeout only reaches the store after finishRequest removes the entry,
 * so at most one outcome is reported per context.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import android.os.Looper
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.playcenter.DataListener
import com.yy.core.playcenter.PlayCenterDataRequest
import com.yy.dreamer.h5protocolservice.adapter.PbServiceAdapter
import com.yy.mobile.nano.ProtoMessages
import com.yy.mobile.util.MainThreadHandler
import com.yy.mobile.util.log.LogUtil
import java.util.concurrent.atomic.AtomicLong

/**
 * Has a private constructor, so the only instance comes from the lazy companion property; creating
 * it also installs the adapter data handler.
 */
class PlayCenterPbService private constructor() {
    /**
     * Pairs a request with the exact Runnable posted as its timeout, so finishRequest can cancel
     * that same Runnable later.
     */
    private class PendingRequest(
        private val request: PlayCenterDataRequest,
        private val timeoutAction: Runnable
    ) {
        /**
         * Returns the original request param.
         */
        fun getRequest(): PlayCenterDataRequest {
            LogInjectManager.info(
                "Inject_PlayCenterPbService\$PendingRequest",
                arrayOf("getRequest")
            )
            return request
        }

        /**
         * Returns the function processing request timeout.
         */
        fun getTimeoutAction(): Runnable {
            LogInjectManager.info(
                "Inject_PlayCenterPbService\$PendingRequest",
                arrayOf("getTimeoutAction")
            )
            return timeoutAction
        }

        /**
         * Returns whether the supplied object has the same request and timeout action.
         * @param other the object to compare with
         * @return whether both are equal
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PendingRequest) return false

            if (request != other.request) return false
            // The Runnable is compared with its own equals, so two entries match only when that
            // Runnable counts as equal, not merely when the requests are equal.
            if (timeoutAction != other.timeoutAction) return false

            return true
        }

        /**
         * Returns the hash code combined from the request and the timeout action.
         * @return the hash code of this object
         */
        override fun hashCode(): Int {
            var result = request.hashCode()
            // Combines the two field hashes with the usual multiplier 31, consistent with equals
            // using both fields.
            result = 31 * result + timeoutAction.hashCode()
            return result
        }

        /**
         * Returns a concise representation of the object with key fields.
         * @return the textual representation of the object
         */
        override fun toString(): String {
            return "PendingRequest(request=$request, timeoutAction=$timeoutAction)"
        }
    }

    private val store = PlayCenterDataStore()
    private val mainHandler = MainThreadHandler(Looper.getMainLooper())

    /**
     * Seeded with System.nanoTime() rather than zero, so if it starts at N the first context is
     * N+1 and the next N+2; the atomic increment gives concurrent callers distinct values.
     */
    private val requestCounter = AtomicLong(System.nanoTime())
    /**
     * Keyed by context; every read and write of this map happens inside synchronized(pendingLock).
     */
    private val pendingRequests = mutableMapOf<Long, PendingRequest>()
    private val pendingLock = Any()

    init {
        // Registered once, when the instance is first created; every payload the adapter delivers
        // goes through onDataReceived, and that method filters out anything not tied to a pending
        // request.
        PbServiceAdapter.addPbDataHandler { appId, data ->
            LogInjectManager.info(
                "Inject_PlayCenterPbService\$1",
                arrayOf("invoke", appId, data)
            )
            LogInjectManager.info("Inject_PlayCenterPbService\$1", arrayOf("invoke", appId, data))
            onDataReceived(appId, data)
        }
        LogUtil.i("PlayCenterPbService", "init add pb data handler")
    }

    /**
     * Registers a listener to receive data change.
     * @param request the play center data source request params
     * @param listener the data change listener
     * @return the token for [unregisterListener]
     */
    fun registerListener(request: PlayCenterDataRequest, listener: DataListener): String {
        LogInjectManager.info(
            "Inject_PlayCenterPbService",
            arrayOf("registerListener", request, listener)
        )
        // The store owns listeners; the returned token is the only handle unregisterListener
        // accepts.
        val token = store.register(request, listener)
        LogUtil.i("PlayCenterPbService", "registerListener token=$token, key=${request.getKey()}")
        return token
    }

    /**
     * Requests data according to the request criteria.
     * @param request the play center data source request params
     * @param forceRefresh whether to force a refresh
     */
    fun requestData(request: PlayCenterDataRequest, forceRefresh: Boolean) {
        LogInjectManager.info(
            "Inject_PlayCenterPbService",
            arrayOf("requestData", request, forceRefresh)
        )
        // When the store declines, nothing is sent, no context is used and no timeout is
        // scheduled.
        if (!store.shouldRequest(request, forceRefresh)) {
            LogUtil.i(
                "PlayCenterPbService",
                "requestData skip by store, forceRefresh=$forceRefresh, key=${request.getKey()}"
            )
            return
        }
        val context = requestCounter.incrementAndGet()
        val requestMessage = createRequestMessage(request, context)
        // The timeout captures only the context, so if the entry has already been finished,
        // finishRequest returns null and the store is not called.
        val timeoutAction = Runnable {
            LogInjectManager.info(
                "Inject_PlayCenterPbService",
                arrayOf("requestData\$lambda-0", this, context)
            )
            handleRequestTimeout(context)
        }
        // The entry is stored before the timeout is posted and before sending, so a reply that
        // arrives at once still finds its pending entry; the size is read inside the lock for
        // logging.
        val pendingCount = synchronized(pendingLock) {
            pendingRequests[context] = PendingRequest(request, timeoutAction)
            pendingRequests.size
        }
        // Fires after REQUEST_TIMEOUT (30,000 ms) unless finishRequest removes this Runnable
        // first.
        mainHandler.postDelayed(timeoutAction, REQUEST_TIMEOUT)
        try {
            LogUtil.d(
                "PlayCenterPbService",
                "requestData send appId=${request.getAppId()}, uri=${requestMessage.uri}, " +
                    "context=$context, pendingCount=$pendingCount, key=${request.getKey()}"
            )
            PbServiceAdapter.sendPbData(
                request.getAppId(),
                requestMessage.uri,
                requestMessage
            )
        } catch (throwable: Throwable) {
            LogUtil.e(
                "PlayCenterPbService",
                "requestData failed, context=$context, key=${request.getKey()}",
                throwable
            )
            // If sending throws, the entry is removed and its timeout cancelled at once, so the
            // store gets the failure now instead of 30 seconds later.
            finishRequest(context)?.let { pendingRequest ->
                store.onRequestFailed(pendingRequest.getRequest())
            }
        }
    }

    /**
     * Unregisters a listener.
     * @param token the token returned by [registerListener]
     */
    fun unregisterListener(token: String) {
        LogInjectManager.info("Inject_PlayCenterPbService", arrayOf("unregisterListener", token))
        LogUtil.i("PlayCenterPbService", "unregisterListener token=$token")
        store.unregister(token)
    }

    /**
     * Stamps the context into the message; onDataReceived reads the context from the reply to find
     * the pending entry. The user id and token are also written into RequestExtra.
     */
    private fun createRequestMessage(
        request: PlayCenterDataRequest,
        context: Long
    ): ProtoMessages.RequestMessage {
        LogInjectManager.info(
            "Inject_PlayCenterPbService",
            arrayOf("createRequestMessage", request, context)
        )
        return ProtoMessages.RequestMessage().apply {
            uri = REQUEST_URI
            header = request.getHeader()
            // the client info carries the user id and token as well
            client = request.getClientInfo().apply {
                info.userId = request.getUserId()
                info.token = request.getToken()
            }
            tag = request.getTag()
            flag = request.getFlag()
            extra = ProtoMessages.RequestExtra().apply {
                userId = request.getUserId()
                token = request.getToken()
            }
            this.context = context
        }
    }

    /**
     * Called from the adapter handler for every payload; it never removes entries itself but posts
     * the removal to the main thread.
     */
    private fun onDataReceived(appId: Int, payload: ByteArray?) {
        LogInjectManager.info(
            "Inject_PlayCenterPbService",
            arrayOf("handleDataReceive", appId, payload)
        )
        if (payload == null) {
            return
        }
        // A quick filter: the payload is not parsed at all when no pending request uses this app
        // id.
        if (!hasPendingRequest(appId)) {
            return
        }
        try {
            // The reply is parsed as the same RequestMessage type; the data sits in its response
            // field.
            val requestMessage = ProtoMessages.RequestMessage.parseFrom(
                PbServiceAdapter.parseBytes(payload)
            )
            // Only RESP_URI (9981) is accepted; requests go out as REQUEST_URI (9980).
            if (requestMessage.uri != RESP_URI) {
                LogUtil.i(
                    "PlayCenterPbService",
                    "handleDataReceive ignore uri=${requestMessage.uri}, appId=$appId, context=${requestMessage.context}"
                )
                return
            }
            // Only looks the entry up; removal is left to finishRequest on the main thread, so a
            // timeout that runs first wins and the posted block then finds nothing.
            val pendingRequest = synchronized(pendingLock) {
                pendingRequests[requestMessage.context]
            }
            // Both the context and the app id must match before the reply is used.
            if (pendingRequest == null || pendingRequest.getRequest().getAppId() != appId) {
                LogUtil.w(
                    "PlayCenterPbService",
                    "handleDataReceive no matched pending, appId=$appId, context=${requestMessage.context}, pending=${pendingRequest != null}"
                )
                return
            }
            val response = requestMessage.response
            if (response == null) {
                LogUtil.w(
                    "PlayCenterPbService",
                    "handleDataReceive missing getDynamicEntryResp, appId=$appId, " +
                        "context=${requestMessage.context}, key=${pendingRequest.getRequest().getKey()}"
                )
                // A reply without a response is treated as a failed request, reported on the main
                // thread like a timeout.
                mainHandler.post {
                    LogInjectManager.info(
                        "Inject_PlayCenterPbService",
                        arrayOf("handleDataReceive\$lambda-7", this, requestMessage)
                    )
                    finishRequest(requestMessage.context)?.let { matched ->
                        store.onRequestFailed(matched.getRequest())
                    }
                }
                return
            }
            LogUtil.d(
                "PlayCenterPbService",
                "handleDataReceive matched appId=$appId, context=${requestMessage.context}, key=${pendingRequest.getRequest().getKey()}, " +
                    "bottomLeft=${response.bottomLeft?.size ?: 0}, side=${response.side?.size ?: 0}, " +
                    "bottomRight=${response.bottomRight?.size ?: 0}, sideCarousel=${response.sideCarousel?.size ?: 0}"
            )
            // The store receives the response on the main thread, and only if the entry is still
            // pending at that moment.
            mainHandler.post {
                LogInjectManager.info(
                    "Inject_PlayCenterPbService",
                    arrayOf("handleDataReceive\$lambda-9", this, requestMessage, response)
                )
                finishRequest(requestMessage.context)?.let { matched ->
                    store.onResponse(matched.getRequest(), response)
                }
            }
        } catch (throwable: Throwable) {
            // Parse or handling errors are only logged; the pending entry stays in place until its
            // timeout reports the failure.
            val pendingCount = synchronized(pendingLock) { pendingRequests.size }
            LogUtil.e(
                "PlayCenterPbService",
                "handleDataReceive failed, appId=$appId, pendingCount=$pendingCount",
                throwable
            )
        }
    }

    /**
     * Runs on the main thread through the delayed post; it does nothing if the request was already
     * finished.
     */
    private fun handleRequestTimeout(context: Long) {
        LogInjectManager.info("Inject_PlayCenterPbService", arrayOf("handleRequestTimeout", context))
        finishRequest(context)?.let { pendingRequest ->
            LogUtil.w(
                "PlayCenterPbService",
                "request timeout, context=$context, appId=${pendingRequest.getRequest().getAppId()}, key=${pendingRequest.getRequest().getKey()}"
            )
            store.onRequestFailed(pendingRequest.getRequest())
        }
    }

    /**
     * Removes the entry under the lock and cancels its timeout outside it. A null result means
     * another path already finished this context, and each caller then does nothing.
     */
    private fun finishRequest(context: Long): PendingRequest? {
        LogInjectManager.info("Inject_PlayCenterPbService", arrayOf("finishRequest", context))
        val pendingRequest: PendingRequest?
        val pendingCount: Int
        synchronized(pendingLock) {
            pendingRequest = pendingRequests.remove(context)
            pendingCount = pendingRequests.size
        }
        pendingRequest?.let {
            // Removes only this entry's own Runnable; when called from the timeout itself it has
            // nothing left to cancel.
            mainHandler.removeCallbacks(it.getTimeoutAction())
        }
        if (pendingRequest != null) {
            LogUtil.i("PlayCenterPbService", "finishRequest context=$context, remainPendingCount=$pendingCount")
        }
        return pendingRequest
    }

    private fun hasPendingRequest(appId: Int): Boolean {
        LogInjectManager.info("Inject_PlayCenterPbService", arrayOf("hasPendingRequest", appId))
        // A linear scan over all pending entries, run under the lock for every incoming payload.
        return synchronized(pendingLock) {
            pendingRequests.values.any { it.getRequest().getAppId() == appId }
        }
    }

    companion object {
        private const val REQUEST_URI = 9980
        private const val RESP_URI = 9981
        /**
         * Milliseconds, passed to postDelayed.
         */
        private const val REQUEST_TIMEOUT = 30_000L

        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still build a single
         * instance and install one data handler.
         */
        private val instanceDelegate = lazy {
            LogInjectManager.info(
                "Inject_PlayCenterPbService\$Companion\$instance\$2",
                arrayOf("invoke")
            )
            LogInjectManager.info(
                "Inject_PlayCenterPbService\$Companion\$instance\$2",
                arrayOf("invoke")
            )
            PlayCenterPbService()
        }

        val instance: PlayCenterPbService
            get() {
                LogInjectManager.info("Inject_PlayCenterPbService\$Companion", arrayOf("getInstance"))
                return instanceDelegate.value
            }
    }
}
