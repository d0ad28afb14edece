// Stand-in for the debug tools' request watcher (a Darts service of the host's debug build): is told
// of each sent protocol request and of each received response (its code, sub-code, message, size).
package watcher

interface RequestWatcher {
    fun watchRequest(appId: Int, sid: Int, max: Int, min: Int, name: String?, appData: String?, size: Int, payload: String?)

    fun watchResponse(appId: Int, sid: Int, code: Int, subCode: Int, name: String, msg: String, size: Int)

    fun reportResponse(appId: Int, code: Int, msg: String = "", size: Int = 0)
}
