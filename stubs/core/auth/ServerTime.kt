// Stand-in for the auth core's server clock: the time the server reads now, in milliseconds. The
// stand-in server runs on this machine's clock, so no offset is learned: it reads the local clock.
package core.auth

class ServerTime private constructor() {

    fun serverTime(): Long = System.currentTimeMillis()

    companion object {
        @JvmStatic
        val instance = ServerTime()
    }
}
