// Stand-in for the base SDK's service registry: the same registry as service.ServiceLocator
// (host-registered services, then the Darts registry), reached as ServiceRegistry.instance.
package registry

import service.ServiceLocator

object ServiceRegistry {
    @JvmStatic
    val instance: ServiceRegistry get() = this

    fun <T> getService(key: Class<T>): T? = ServiceLocator.get(key)
}
