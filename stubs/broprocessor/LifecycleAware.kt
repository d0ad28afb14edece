// Stands in for the announce API module's queue-manager key (the plug-in's AnnounceBroMgr serves it): the host
// drives it with its screen's lifecycle and registers the processor that shows each broadcast.
package broprocessor

interface LifecycleAware {
    fun onCreate()
    fun onDestroy()
    fun onPause()
    fun onResume()
    fun registerProcessor(process: BroBeanProcessor)
}
