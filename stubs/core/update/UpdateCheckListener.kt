// Stand-in for the app-update library's check listener (the plug-in imports it under core.update):
// told before the update server is asked and after it answered.
package core.update

interface UpdateCheckListener {
    fun beforeCheck()
    fun afterCheck()
}
