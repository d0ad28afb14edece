// Stands in for the host's plug-in common event (posted on the EventBus by the host): a name and its data.
package guide

data class DreamerGuideManager(val name: String, val data: Any?)
