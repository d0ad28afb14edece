/*
 * Turns annotated service interfaces into JSON-over-protocol requests and broadcast subscriptions,
 * built from WrapperMethod descriptors. A call goes through send or sendCoroutines. Requests poll
 * until the routed service exists, send a JsonReqProtocol built by getEntProtocol, and decode the
 * SmartRsp reply. Observer and channel registrations are kept in serviceMethodCache under
 * "max.min" keys, and onReceive matches incoming SmartRsp broadcasts against those keys. It then
 * delivers each match through Rx to a SmartObserverResult or through a coroutine Channel.
 * Per-method disposables and channels live in shared concurrent maps, and destroy or
 * removeBroadCast clears them.
 */
package com.yy.core.yyp.smart

import androidx.annotation.Keep
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.common.util.AppHolder
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.error.EntTimeoutError
import com.yy.core.yyp.retry.RetryStrategy
import com.yy.dreamer.statisticmonitor.StatisticMonitorService
import com.yy.dreamer.statisticmonitor.biz.network.NetworkStaticSampling
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.util.HashUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.VersionHelper
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import com.yy.mobile.yyprotocol.core.Uint32
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
@ExperimentalCoroutinesApi
internal class SmartFlyperImpl : EventCompat, SmartFlyper2 {
    companion object {
        internal const val TAG = "SmartFlyper"
        const val KEY_COMMON_STRING = "common_string"
    }

    private var mEventBinder: EventBinder? = null

    /**
     * Maps a "max.min" key to every WrapperMethod registered for that broadcast. Each list is a
     * plain ArrayList, so every read or write of one is wrapped in synchronized on the list
     * itself, and readers take a copy first.
     */
    private val serviceMethodCache = ConcurrentHashMap<String, ArrayList<WrapperMethod>>()

    /**
     * Caches request protocols under "max.reqMin_hash(json)", so calls with the same JSON body
     * reuse one JsonReqProtocol instance.
     */
    private val jsonReqProtocolMap = ConcurrentHashMap<String, JsonReqProtocol>()

    private val sDefaultAppId = MobileServers.defaultApp

    /**
     * Keyed by factory class, so registering a second instance of the same factory class replaces
     * the first.
     */
    private val smartFlyperFactoryMap =
        ConcurrentHashMap<Class<out SmartFlyperFactory>, SmartFlyperFactory>()

    /**
     * Pending broadcast dispatches keyed by destroy tag ("max.min_hashCode"). This lets
     * removeBroadCast dispose a delivery that has not yet reached its observer.
     */
    private val broadcastDisposables = ConcurrentHashMap<String, Disposable>()

    /**
     * Channels handed out by registerCoroutinesBroadcast. onReceive looks them up by the exact
     * WrapperMethod instance.
     */
    private val channels = ConcurrentHashMap<WrapperMethod, Channel<Any?>>()

    /**
     * Source of the per-request 1..100 draw that decides whether sendReq reports statistics.
     */
    private val random = Random()

    /**
     * Binds this instance to the event bus before registering it with the hub, so broadcast events
     * can reach onReceive from the start.
     */
    init {
        onEventBind()
        SmartFlyperHub.instance.register(this)
        SmartFlyperHub.instance.attach(this)
    }

    override fun registerFactory(factory: SmartFlyperFactory) {
        smartFlyperFactoryMap[factory.javaClass] = factory
    }

    override fun unRegisterFactory(cls: Class<out SmartFlyperFactory>): Boolean {
        return smartFlyperFactoryMap.remove(cls) != null
    }

    /**
     * Validates the interface, then asks each registered factory in map iteration order.
     * ConcurrentHashMap does not define that order. The first non-null implementation wins. With
     * no match it falls back to reflective newInstance, which needs an accessible no-argument
     * constructor.
     */
    override fun <T> create(service: Class<T>): T {
        ServiceValidator.validate(service)
        for (value in smartFlyperFactoryMap.values) {
            val ent = value.getApi(service)
            if (ent != null) {
                return ent
            }
        }
        return service.newInstance()
    }

    /**
     * Stops at the first factory that reports it removed the service, so other factories holding
     * the same service keep it.
     */
    override fun removeService(service: Class<*>): Boolean {
        for ((key, value) in smartFlyperFactoryMap) {
            if (value.removeApi(service)) {
                return true
            }
        }
        return false
    }

    /**
     * Looks up the protocol in the default app's registry only. The overload below does the same
     * for an explicit app.
     */
    override fun removeSmartProtocol(max: Int, min: Int): Boolean {
        val protocol = ProtocolRegistries.of(sDefaultAppId).findProtocol(max, min)
        return if (protocol != null) {
            ProtocolRegistries.of(sDefaultAppId).removeProtocols(protocol)
            true
        } else {
            false
        }
    }

    override fun removeSmartProtocol(serviceApp: ServiceTypes.ServiceApp, max: Int, min: Int): Boolean {
        val protocol = ProtocolRegistries.of(serviceApp).findProtocol(max, min)
        return if (protocol != null) {
            ProtocolRegistries.of(serviceApp).removeProtocols(protocol)
            true
        } else {
            false
        }
    }

    /**
     * Stores the disposable only when no entry exists for the method's tag yet. While an earlier
     * dispatch for the same method is still pending, a newer one is not tracked here.
     */
    private fun addDispose(d: Disposable?, method: WrapperMethod) {
        if (d == null) {
            return
        }
        val key = getKey(method.maxType, method.minType)
        val tag = getDestroyTag(key, method)
        if (broadcastDisposables[tag] == null) {
            broadcastDisposables[tag] = d
        }
    }

    /**
     * Removes by the method's tag regardless of which disposable is passed in. The null check is
     * the only use of d.
     */
    private fun removeDispose(d: Disposable?, method: WrapperMethod) {
        if (d == null) {
            return
        }
        val key = getKey(method.maxType, method.minType)
        val tag = getDestroyTag(key, method)
        broadcastDisposables.remove(tag)
    }


    /**
     * Adds "pf", "uid" and "version" only when the method asks for them and the key is not already
     * present, so caller-supplied values are kept. An empty body becomes "{}" first; for example,
     * "" with addUid becomes {"uid":<current uid>}. A body that is not a JSON object, or any other
     * failure, makes JSONObject throw, and the input is returned unchanged.
     */
    private fun appendParams(
            wrapperMethod: WrapperMethod,
            jsonParam: String
    ): String {
        if (!wrapperMethod.addPf && !wrapperMethod.addUid && !wrapperMethod.addVersion) {
            return jsonParam
        }
        return try {
            var json = jsonParam
            if (StringUtils.isEmpty(json) && (wrapperMethod.addPf || wrapperMethod.addUid || wrapperMethod.addVersion)) {
                json = "{}"
            }
            val params = JSONObject(json)
            if (wrapperMethod.addPf && !params.has("pf")) {
                val pf = 2
                params.put("pf", pf)
            }
            if (wrapperMethod.addUid && !params.has("uid")) {
                val uid = LoginManager.getUid()
                params.put("uid", uid)
            }
            if (wrapperMethod.addVersion && !params.has("version")) {
                val version = VersionHelper.forContext(AppHolder.get().context).versionName()
                params.put("version", version)
            }
            params.toString()
        } catch (ex: Exception) {
            Logger.warn(TAG, "append common params error $ex")
            jsonParam
        }
    }

    /**
     * 获取实体类协议
     */
    private fun getEntProtocol(wrapperMethod: WrapperMethod?, args: Array<Any>): ServiceTypes.Protocol? {
        // Builds the request body from the call arguments, caches or updates the matching
        // JsonReqProtocol, and makes sure a SmartRsp for the response max.min is registered.
        // Without that registration the reply could not be matched in the app's registry.
        if (wrapperMethod == null) {
            return null
        }
        val paramTypes = wrapperMethod.paramTypes
        var json = ""
        // With no parameter metadata or no arguments the body stays "" and only the common
        // parameters from appendParams can fill it.
        if (paramTypes != null && args.isNotEmpty()) {
            val jobj = JSONObject()
            //收集参数
            val size = paramTypes.size
            for (index in 0 until size) {
                if (paramTypes[index] == null) {
                    continue
                }
                try {
                    // Kind 0 puts the argument under its parameter name, turning collections into
                    // arrays and maps into objects. Kind 1 merges a map's entries into the top
                    // level. Kind 2 takes a JSON string as the whole body.
                    when (paramTypes[index].kind) {
                        0 -> {
                            if (args[index] is Collection<*>) {
                                val jarr = JSONArray()
                                (args[index] as Collection<*>).forEach {
                                    jarr.put(it)
                                }
                                jobj.put(paramTypes[index].paramName, jarr)
                            } else if (args[index] is Map<*, *>) {
                                val jo = JSONObject()
                                (args[index] as Map<*, *>).keys.forEach {
                                    // Map keys are stringified with template syntax, so a key 5
                                    // becomes "5" in the JSON.
                                    jo.put("$it", (args[index] as Map<*, *>)[it])
                                }
                                jobj.put(paramTypes[index].paramName, jo)
                            } else {
                                jobj.put(paramTypes[index].paramName, args[index])
                            }
                        }
                        1 -> {
                            if (args[index] !is Map<*, *>) {
                                throw IllegalArgumentException("params must be Map!")
                            }
                            (args[index] as Map<*, *>).keys.forEach {
                                jobj.put("$it", (args[index] as Map<*, *>)[it])
                            }
                        }
                        2 -> {
                            if (args[index] !is String) {
                                throw IllegalArgumentException("params must be Json String!")
                            }
                            json = args[index].toString()
                            // Ends the loop, so arguments after a kind-2 parameter are ignored and
                            // anything collected before it is dropped in favour of this string.
                            break
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    throw e
                } catch (e : Exception){
                    Logger.error(this, e)
                }
            }
            if (StringUtils.isEmpty(json)) {
                // A collected value named "common_string" replaces the whole body. If jobj is
                // {"common_string":"abc"}, the body becomes abc rather than the JSON object. If
                // the value cannot be read as a string, the full object is used.
                json = if (jobj.has(KEY_COMMON_STRING)) {
                    try {
                        jobj.getString(KEY_COMMON_STRING)
                    } catch (e: JSONException) {
                        Logger.warn(TAG, "JSONException e : $e")
                        jobj.toString()
                    }
                } else {
                    jobj.toString()
                }
            }
        }
        json = appendParams(wrapperMethod, json)
        // The request key uses reqMinType, while the response registration below uses minType.
        // Requests and replies can carry different min numbers.
        val reqKey = getKey(wrapperMethod.maxType, wrapperMethod.reqMinType, json)
        var jsonProtocol = jsonReqProtocolMap.get(reqKey)
        if (jsonProtocol == null) {
            jsonProtocol = JsonReqProtocol(wrapperMethod.maxType, wrapperMethod.reqMinType, json)
            jsonReqProtocolMap.put(reqKey, jsonProtocol)
        } else {
            // On a cache hit the existing protocol is reused and its JSON refreshed with this
            // call's body.
            jsonProtocol.updateJson(json)
        }

        val appId = getAppId(wrapperMethod)
        if (ProtocolRegistries.of(appId).findProtocol(wrapperMethod.maxType, wrapperMethod.minType) == null) {
            ProtocolRegistries.of(appId).addProtocol(SmartRsp(wrapperMethod.maxType, wrapperMethod.minType))
        }

        Logger.logf(TAG, "SmartReq max.min=%d.%d json=%s",
                wrapperMethod.maxType, wrapperMethod.reqMinType, json)
        return jsonProtocol
    }

    /**
     * 获得key
     */
    private fun getKey(max: Int, min: Int): String {
        return "$max.$min"
    }

    /**
     * 获得key
     */
    private fun getKey(max: Int, min: Int, json: String): String {
        // Locks on the class object, so hash calls made here are serialized across all instances.
        return synchronized(SmartFlyperImpl::class.java) {
            "${getKey(max, min)}_${HashUtils.hash(json)}"
        }
    }

    /**
     * Destroy tags combine the "max.min" key and the method's hashCode. For example,
     * "3100.5_12345" splits at "_" back to the key "3100.5", which removeBroadCast(tag) relies on.
     */
    private fun getDestroyTag(key: String, method: WrapperMethod): String {
        return "${key}_${method.hashCode()}"
    }

    /**
     * Delivers one broadcast to a method's SmartObserverResult on the main thread or IO, as the
     * method asks. Entities are parsed on IO first, while strings pass straight through. The
     * disposable is tracked under the method's tag until delivery or error, and then dropped from
     * the map.
     */
    private fun dispatchBroadcast(
            json: String,
            method: WrapperMethod,
            isStringClass: Boolean
    ) {
        val disposable = CompositeDisposable()
        val schedulers = if (method.isMainThread) {
            AndroidSchedulers.mainThread()
        } else {
            Schedulers.io()
        }
        val removeFunc = {
            removeDispose(disposable, method)
        }
        val observable = Observable.just(json)
            .run {
                if (isStringClass) {
                    observeOn(schedulers)
                } else {
                    map {
                        JsonParser.parse(it, method.broadcastClass)
                    }.subscribeOn(Schedulers.io())
                        .observeOn(schedulers)
                }
            }
        // Registered before subscribing, so a removeBroadCast running during delivery can still
        // find and dispose it.
        addDispose(disposable, method)
        disposable.add(observable.subscribe(Consumer { result ->
            method.observer.onNext(result)
            removeFunc()
        }, Consumer {
            method.observer.onError(it)
            removeFunc()
        }))
    }

    /**
     * Copies and clears the list under its lock, so concurrent onReceive calls see either the full
     * list or an empty one. It then disposes any pending dispatch of each removed method. It
     * returns false when nothing was registered for max.min.
     */
    override fun removeBroadCast(max: Int, min: Int): Boolean {
        val key = getKey(max, min)
        val methods = serviceMethodCache[key] ?: return false
        val removed = synchronized(methods) { ArrayList(methods).also { methods.clear() } }
        removed.forEach { broadcastDisposables.remove(getDestroyTag(key, it))?.dispose() }
        return removed.isNotEmpty()
    }

    /**
     * Accepts a tag returned by send. It takes the part before the first "_" as the cache key and
     * removes the method whose tag matches, then disposes that tag's pending dispatch. It returns
     * true if either a registered method or a pending disposable was found. Tags without "_" are
     * rejected.
     */
    override fun removeBroadCast(tag: String?): Boolean {
        if (StringUtils.isEmpty(tag)) {
            return false
        }
        var isFound = false
        if (tag != null && tag.contains("_")) {
            val key = tag.split("_")[0]
            var wrapperMethod: WrapperMethod? = null
            serviceMethodCache[key]?.let { synchronized(it) { ArrayList(it) } }?.find {
                tag == getDestroyTag(key, it)
            }?.let {
                wrapperMethod = it
                isFound = true
            }
            // When no method matched, wrapperMethod is null and removing null leaves the list
            // unchanged.
            serviceMethodCache[key]?.let { synchronized(it) { it.remove(wrapperMethod) } }
            Logger.info(TAG, "removeBroadCast remove $key $wrapperMethod")
            broadcastDisposables.remove(tag)?.let {
                it.dispose()
                isFound = true
            }
        }
        return isFound
    }

    /**
     * The method's appType decides which app's protocol registry and service are used.
     */
    private fun getAppId(wrapperMethod: WrapperMethod): ServiceTypes.ServiceApp {
        return SmartServiceRouter.routes.toAppId(wrapperMethod.appType)
    }

    /**
     * 等待服务就绪后发送请求
     */
    private fun sendReq(wrapperMethod: WrapperMethod): Observable<Any?> {
        // Results are delivered on the main thread or IO as the method asks. Waiting, sending and
        // decoding always run off the main thread.
        val schedulers = if (wrapperMethod.isMainThread) {
            AndroidSchedulers.mainThread()
        } else {
            Schedulers.io()
        }
        val entRetryPolicy =
            RetryStrategy(wrapperMethod.retryCount, wrapperMethod.retryDelay, 0.5f, true)
        // Created here only to capture the caller's stack, which is logged if the request later
        // times out.
        val call = RuntimeException("sendReq call")
        // The draw is 1..100 and is compared with the configured frequency. With frequency 30,
        // draws 1..30 are reported, which is about 30% of requests. The default of 1 reports about
        // 1%.
        val random = random.nextInt(100) + 1
        val frequency = StatisticMonitorService.getConfig()?.networkData?.frequency ?: 1
        val isSample = random <= frequency
        val nowTime = System.currentTimeMillis()
        // Checks every 200 ms whether a service exists for the method's app. takeUntil completes
        // right after the first true, and filter drops the false ticks. The request is therefore
        // sent exactly once, as soon as the service is available, and the arguments are turned
        // into a protocol only at that point.
        val observable = Observable.interval(0, 200L, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .map {
                SmartServiceRouter.routes.serviceFor(getAppId(wrapperMethod)) != null
            }
            .takeUntil {
                it
            }.filter { it }.flatMap {
                SmartServiceRouter.routes.serviceFor(getAppId(wrapperMethod))!!
                        .sendAsFlowable(SmartRsp::class.java, getEntProtocol(wrapperMethod, wrapperMethod.args), entRetryPolicy)
                        .toObservable()
            }
        // Elapsed time is measured from when sendReq was called, so it includes time spent waiting
        // for the service. A String response class returns the raw JSON. Any other class is
        // parsed, and a decode failure reports code 302 and emits null instead of an error.
        return observable.map {
            Logger.info(TAG, "sendReq SmartRsp max.min=${it.max}.${it.min} ," + it.json)
            val nowTime2 = System.currentTimeMillis()
            if (String::class.java == wrapperMethod.responseClass) {
                sendReport(isSample, wrapperMethod, nowTime2 - nowTime, it.json?.length?.toLong() ?: 0)
                it.json
            } else {
                try {
                    sendReport(isSample, wrapperMethod, nowTime2 - nowTime, it.json?.length?.toLong()
                            ?: 0)
                    JsonParser.parse(it.json, wrapperMethod.responseClass)
                } catch (ex: Throwable) {
                    Logger.error(TAG, ex)
                    sendReport(isSample, wrapperMethod, nowTime2 - nowTime, it.json?.length?.toLong()
                            ?: 0, 302, ex.message
                            ?: "decode data error")
                    null
                }
            }
        }.onTerminateDetach()
                .observeOn(schedulers)
                .doOnError {
                    val nowTime2 = System.currentTimeMillis()
                    // Only EntTimeoutError is reported, with code 301. Other errors reach the
                    // subscriber without a report.
                    if (it is EntTimeoutError) {
                        Logger.errorWithTrace(TAG, "sendReq calling in " + it.message + ": ", call)
                        sendReport(isSample, wrapperMethod, nowTime2 - nowTime, 0, 301, it.message
                                ?: "timeout error")
                    }
                }
    }

    /**
     * Observer methods are registered for broadcasts and get their destroy tag back as T, for use
     * with removeBroadCast(tag). All other methods return the request Observable as T.
     */
    fun <T> send(wrapperMethod: WrapperMethod): T {
        val appId = getAppId(wrapperMethod)
        if (wrapperMethod.isObserver) {
            // Types of zero or below skip the registry entry but are still added to the broadcast
            // cache.
            if (wrapperMethod.maxType > 0 && wrapperMethod.minType > 0) {
                if (ProtocolRegistries.of(appId).findProtocol(wrapperMethod.maxType, wrapperMethod.minType) == null) {
                    ProtocolRegistries.of(appId).addProtocol(SmartRsp(Uint32(wrapperMethod.maxType), Uint32(wrapperMethod.minType)))
                }
            }
            // The first argument must be the SmartObserverResult. It becomes the method's observer
            // and is what onReceive later calls.
            if (wrapperMethod.args.isNullOrEmpty() || wrapperMethod.args[0] !is SmartObserverResult<*>) {
                throw IllegalArgumentException("args must be SmartObserverResult")
            }
            wrapperMethod.observer = wrapperMethod.args[0] as SmartObserverResult<*>

            val key = getKey(wrapperMethod.maxType, wrapperMethod.minType)
            val methods = serviceMethodCache.getOrPut(key) { ArrayList() }
            synchronized(methods) {
                methods.add(wrapperMethod)
            }
            return getDestroyTag(key, wrapperMethod) as T
        } else {
            return sendReq(wrapperMethod) as T
        }
    }

    /**
     * Bridges sendReq to a suspend call. Failures resume with null rather than throwing, so
     * callers cannot tell an error from a null result. Cancelling the coroutine disposes the
     * request, and the isActive checks keep a late result from resuming a cancelled continuation.
     */
    suspend fun <T> sendCoroutines(method: WrapperMethod): T? {
        return suspendCancellableCoroutine { cont ->
            val disposable = CompositeDisposable()
            disposable.add(sendReq(method).subscribe(ResumeOnSuccess(cont), ResumeOnError(method, cont)))
            cont.invokeOnCancellation {
                Logger.debug(TAG, "->sendCoroutines dispose")
                disposable.dispose()
            }
        } as T?
    }

    /**
     * Registers the method like an observer broadcast and returns a channel instead. onReceive
     * only feeds it if the method has isObserver set and no observer. The channel is created with
     * the default capacity, so each send waits until a receiver takes the value. Closing the
     * channel unregisters the method.
     */
    override fun <T> registerCoroutinesBroadcast(method: WrapperMethod): Channel<T> {
        val appId = getAppId(method)
        if (method.maxType > 0 && method.minType > 0) {
            if (ProtocolRegistries.of(appId).findProtocol(method.maxType, method.minType) == null) {
                ProtocolRegistries.of(appId).addProtocol(SmartRsp(Uint32(method.maxType), Uint32(method.minType)))
            }
        }
        val key = getKey(method.maxType, method.minType)
        val methods = serviceMethodCache.getOrPut(key) { ArrayList<WrapperMethod>() }

        Logger.info(TAG, "registerCoroutinesBroadcast $key")
        synchronized(methods) {
            methods.add(method)
        }

        val channel = Channel<Any?>()
        channel.invokeOnClose {
            channels.remove(method)
            serviceMethodCache[key]?.let { synchronized(it) { it.remove(method) } }
            Logger.info(TAG, "registerCoroutinesBroadcast remove $key")
        }
        channels[method] = channel
        return channel as Channel<T>
    }

    /**
     * Reporting stays enabled when no network config exists.
     */
    private fun canSampleReport(): Boolean {
        return StatisticMonitorService.getConfig()?.networkData?.enable ?: true
    }

    /**
     * Sends nothing unless reporting is enabled and this request was picked by the sample draw.
     * The entry is keyed as "appId_max_reqMin".
     */
    private fun sendReport(
            shouldSample: Boolean,
            wrapperMethod: WrapperMethod,
            costTime: Long,
            len: Long,
            code: Int = 0,
            msg: String = "None"
    ) {
        if (!canSampleReport() || !shouldSample) {
            return
        }
        Logger.info(TAG, "sendReport max=${wrapperMethod.maxType} min=${wrapperMethod.reqMinType} $costTime ${len} ${code} $msg")
        StatisticMonitorService.get(NetworkStaticSampling::class.java)
            .setInfo(
                2,
                "${getAppId(wrapperMethod).appId}_${wrapperMethod.maxType}_${wrapperMethod.reqMinType}",
                costTime,
                code,
                msg,
                len
            ).sendToDataPool()
    }

    /**
     * Creates the binder once and binds on every call.
     */
    override fun onEventBind() {
        mEventBinder ?: run {
            mEventBinder = SmartEventBinder()
        }
        mEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        mEventBinder?.unBindEvent()
    }

    /**
     * Clears the caches and disposes pending broadcast dispatches. Open channels and the event
     * binding are not touched here.
     */
    override fun destroy() {
        Logger.debug(TAG, "destroy")
        serviceMethodCache.clear()
        jsonReqProtocolMap.clear()
        broadcastDisposables.values.forEach {
            it.dispose()
        }
        broadcastDisposables.clear()
    }

    @BusEvent(scheduler = 3)
    fun onReceive(args: BroadcastEvents.Event) {
        val entProtocol = args.protocol ?: return
        Logger.logf(TAG, "onReceive Broadcast max.min=%d.%d", entProtocol.maxType.toInt(), entProtocol.minType.toInt())
        if (entProtocol is SmartRsp) {
            serviceMethodCache.values.forEach {
                synchronized(it) { ArrayList(it) }.forEach { method ->
                    if (entProtocol.maxType.toInt() == method.maxType && entProtocol.minType.toInt() == method.minType) {
                        if (method.isObserver) {
                            Logger.logf(TAG, "onReceive Broadcast MatchSuccess max.min=%d.%d,json=%s",
                                    method.maxType, method.minType, entProtocol.json)
                            if (method.observer != null) {
                                if (String::class.java == method.broadcastClass) {
                                    dispatchBroadcast(entProtocol.json, method, true)
                                } else if (BaseEntity::class.java.isAssignableFrom(method.broadcastClass)) {
                                    dispatchBroadcast(entProtocol.json, method, false)
                                }
                            } else {
                                channels[method]?.let { con ->
                                    Logger.logf(TAG, "onReceive Broadcast MatchSuccess by [channel] max.min=%d.%d,json=%s",
                                            method.maxType, method.minType, entProtocol.json)

                                    // Each delivery runs in its own GlobalScope coroutine, so a
                                    // send that waits for a receiver does not block event
                                    // handling. Separate deliveries have no guaranteed order.
                                    GlobalScope.launch {
                                        if (con.isClosedForSend) {
                                            //ignore
                                        } else {
                                            if (String::class.java == method.responseClass) {
                                                 if (!method.isMainThread) {
                                                    withContext(Dispatchers.IO) {
                                                        con.send(entProtocol.json)
                                                    }
                                                } else {
                                                    con.send(entProtocol.json)
                                                }
                                            } else if (BaseEntity::class.java.isAssignableFrom(method.responseClass)) {
                                                // A parse result that is null or not a BaseEntity is
                                                // skipped, so the receiver never sees a null entity.
                                                if (!method.isMainThread) {
                                                    withContext(Dispatchers.IO) {
                                                        con.send(JsonParser.parse(entProtocol.json, method.responseClass) as? BaseEntity ?: return@withContext)
                                                    }
                                                } else {
                                                    con.send(JsonParser.parse(entProtocol.json, method.responseClass) as? BaseEntity ?: return@launch)
                                                }
                                            }
                                        }
                                    }
                                } ?: run {
                                    Logger.warn(TAG, "con is null!")
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Logger.info(TAG, entProtocol.toString() + " max.min=" + entProtocol.maxType + "." + entProtocol.minType +
                    " is not SmartRsp")
        }
    }

    /**
     * Resumes the suspended caller with the response, which may be null after a decode failure in
     * sendReq.
     */
    private class ResumeOnSuccess(private val cont: CancellableContinuation<Any?>) : Consumer<Any?> {

        override fun accept(result: Any?) {
            Logger.info(TAG, "->sendCoroutines entCore has init $result")
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }

    /**
     * Logs the error and resumes the caller with null instead of an exception.
     */
    private class ResumeOnError(private val method: WrapperMethod,
                                private val cont: CancellableContinuation<Any?>) : Consumer<Any?> {

        override fun accept(result: Any?) {
            val error = result as Throwable
            Logger.warn(TAG, "sendCoroutines error max.min=${method.maxType}.${method.reqMinType} $error")
            if (cont.isActive) {
                cont.resume(null)
            }
        }
    }
}
