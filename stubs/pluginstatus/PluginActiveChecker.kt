// Stands in for the host's plug-in status service: whether a plug-in (by id) is loaded and active.
package pluginstatus

interface PluginActiveChecker {
    fun checkPluginIsActive(pluginId: String): Boolean
}
