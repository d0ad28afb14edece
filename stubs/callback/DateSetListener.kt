// Stands in for the host's listener of the birthday picker opened through homeapi.PluginHomeWraKey:
// gets the picked day in milliseconds.
package callback

interface DateSetListener {
    fun onDateSet(millis: Long)
}
