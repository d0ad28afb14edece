// Stands in for the protocol SDK's smart flyer API: API factories, proxies of smart API interfaces,
// broadcast registrations and smart protocol registrations; getRetrofit gives the flyer's HTTP
// side (the HTTP client's Retrofit for the configured server).
package com.yy.core.yyp.smart

import kotlinx.coroutines.channels.Channel

interface SmartFlyper2 {
    fun registerFactory(factory: SmartFlyperFactory)

    fun unRegisterFactory(cls: Class<out SmartFlyperFactory>): Boolean

    fun <T> create(service: Class<T>): T

    fun removeService(service: Class<*>): Boolean

    fun removeSmartProtocol(max: Int, min: Int): Boolean

    fun removeSmartProtocol(serviceApp: ServiceTypes.ServiceApp, max: Int, min: Int): Boolean

    fun removeBroadCast(max: Int, min: Int): Boolean

    fun removeBroadCast(tag: String?): Boolean

    fun <T> registerCoroutinesBroadcast(method: WrapperMethod): Channel<T>

    fun destroy()

    /** The flyer itself (callers also write `SmartFlyper.instance.flyper`). */
    val flyper: SmartFlyper2
        get() = this

    fun getRetrofit(): retrofit2.Retrofit = com.yy.common.http.HttpClient.getInstance().retrofit(null)
}
