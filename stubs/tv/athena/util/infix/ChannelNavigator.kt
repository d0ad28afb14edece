// Stands in for the athena util library's click helper (tv.athena.util.infix, under this name): sets a click
// listener that runs the action, ignoring a repeat click within 500 ms.
package tv.athena.util.infix

import android.os.SystemClock
import android.view.View

object ChannelNavigator {
    private const val INTERVAL_MS = 500L

    @JvmStatic
    fun onClick(view: View?, action: () -> Unit) {
        var last = 0L
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last != 0L && now - last < INTERVAL_MS) return@setOnClickListener
            last = now
            action()
        }
    }
}
