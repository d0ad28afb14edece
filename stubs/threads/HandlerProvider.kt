// Stands in for the base SDK's shared worker handler: handler() gives a Handler on one background thread
// (started on first use); release() stops that thread, and the next handler() starts a new one.
package threads

import android.os.Handler
import android.os.HandlerThread

object HandlerProvider {
    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    @JvmStatic
    @Synchronized
    fun handler(): Handler {
        handler?.let { return it }
        val t = HandlerThread("HandlerProvider").also { it.start() }
        thread = t
        return Handler(t.looper).also { handler = it }
    }

    @JvmStatic
    @Synchronized
    fun release() {
        thread?.quitSafely()
        thread = null
        handler = null
    }
}
