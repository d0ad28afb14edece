// Stands in for the live plug-in API module's key through which the live plug-in reports that it is active.
package livecore

interface PluginDreamerMelveTecCoreKey {
    fun notifyActive()
}
