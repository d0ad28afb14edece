// Stands in for the host's callback of a profile save made through homeapi.PluginHomeWraKey: one
// answer per save, success or a failure code with its message.
package callback

interface ResultCallback {
    fun onSuccess()

    fun onFail(code: Int, msg: String)
}
