// Stands in for the live plug-in API module's activation service (Darts key): listeners told when the
// live plug-in becomes active.
package app.api

interface DreamerLiveCoreDelegate {
    interface ActiveListener {
        fun onActive()
    }

    fun addActiveListener(listener: ActiveListener)
    fun getActiveListeners(): MutableList<ActiveListener>
    fun isPluginActive(): Boolean
    fun notifyActive()
    fun removeActiveListener(listener: ActiveListener)
    fun removeAllActiveListener()
}
