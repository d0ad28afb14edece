// Stands in for the host app's generated implementations of the smart (YYP) APIs that the host
// provides and the plug-in only calls (their interfaces are in stubs/; also core.user.IUserService, whose generated
// implementation the first commit lacks). Like generated code it turns
// each call into one ProtocolRequest from the method's @SmartUri, its @SmartParam names and its
// Observable<Reply> type, and sends it through ProtocolClient; an @AlleLia method registers its ChangeNotice
// argument for the broadcasts of its (max, min) and returns the registration tag. HTTP APIs the host serves the same way
// (httpServed) are the HTTP client's Retrofit proxies. SmartFlyperHub registers it with the flyer.
package com.yy.core.yyp.smart

import com.yy.core.yyp.smart.anotation.AlleLia
import com.yy.core.yyp.smart.anotation.SmartMap
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy

object HostSmartApis : SmartFlyperFactory {
    private val served: Set<Class<*>> = setOf(api.ProfileApi::class.java, api.UserChannelApi::class.java, focus.FocusCountApi::class.java, com.yy.core.focus.IFocusService::class.java, com.yy.core.entity.OrderStatusApi::class.java, sharetoken.ShareTokenApi::class.java, core.user.IUserService::class.java)
    private val httpServed: Set<Class<*>> = setOf(report.ReportApi::class.java, com.yy.core.home.IHomePageApi::class.java)
    private val apis = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun <T> getApi(cls: Class<T>): T? {
        if (cls in httpServed) return apis.getOrPut(cls) { com.yy.common.http.HttpClient.getInstance().retrofit(null).create(cls) as Any } as T
        if (cls !in served) return null
        return apis.getOrPut(cls) { create(cls) } as T
    }

    override fun removeApi(cls: Class<*>): Boolean = synchronized(this) { apis.remove(cls) != null }

    private fun create(cls: Class<*>): Any = Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { proxy, method, args ->
        if (method.declaringClass == Any::class.java) return@newProxyInstance when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            else -> "HostSmartApis(${cls.simpleName})"
        }
        method.getAnnotation(AlleLia::class.java)?.let { notice -> return@newProxyInstance observe(method, notice, args) }
        val uri = method.getAnnotation(SmartUri::class.java)
            ?: throw UnsupportedOperationException("${cls.name}.${method.name} has no @SmartUri")
        val request = ProtocolRequest()
        request.protocolType = uri.appId
        request.serviceId = uri.max
        request.requestUri = uri.req
        request.responseUri = uri.rsp
        request.timeout = 15000
        request.args = args ?: arrayOf()
        request.params = method.parameterAnnotations.map { a ->
            when (val first = a.firstOrNull()) {
                is SmartParam -> ProtocolParam(0, first.value)
                is SmartMap -> ProtocolParam(1, "map")
                else -> ProtocolParam(2, "json")
            }
        }.toTypedArray()
        val reply = (method.genericReturnType as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        request.entityClass = when (reply) {
            is Class<*> -> reply
            is ParameterizedType -> reply.rawType as Class<*>
            else -> String::class.java
        }
        ProtocolClient.requestObservable(request)
    }

    /** Registers args[0] (a ChangeNotice<Reply>) for the broadcasts of the annotation's (max, min); returns the tag. */
    private fun observe(method: java.lang.reflect.Method, notice: AlleLia, args: Array<Any?>?): Any? {
        val request = ProtocolRequest()
        request.protocolType = notice.appId
        request.serviceId = notice.max
        request.responseUri = notice.min
        request.broadcast = true
        request.args = args ?: arrayOf()
        val reply = (method.genericParameterTypes.firstOrNull() as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        request.entityClass = reply as? Class<*> ?: String::class.java
        return ProtocolClient.call(request)
    }
}
