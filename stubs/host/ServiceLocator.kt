// Stands in for the host's server-address locator: the same wallet bases as HostConfig (one config).
package host

object ServiceLocator {
    val loveHost: String get() = HostConfig.loveHost
    val liveWorldHost: String get() = HostConfig.liveWorldHost
    val mimiHost: String get() = HostConfig.mimiHost
}
