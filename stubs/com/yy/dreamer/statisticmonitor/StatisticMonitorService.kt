// Stand-in for the app's statistics monitor: get(kind) hands out the one sampler of that kind
// (created on first use); getConfig() gives the sampling switches (network: on, 1 % of calls).
package com.yy.dreamer.statisticmonitor

import java.util.concurrent.ConcurrentHashMap

object StatisticMonitorService {
    class NetworkData(@JvmField var enable: Boolean = true, @JvmField var frequency: Int = 1)

    class Config(@JvmField var networkData: NetworkData? = NetworkData())

    private val samplers = ConcurrentHashMap<Class<*>, Any>()

    @Volatile
    private var config: Config? = Config()

    @JvmStatic
    fun getConfig(): Config? = config

    @JvmStatic
    fun setConfig(newConfig: Config?) {
        config = newConfig
    }

    @JvmStatic
    fun <T : Any> get(kind: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return samplers.getOrPut(kind) { kind.getDeclaredConstructor().newInstance() } as T
    }
}
