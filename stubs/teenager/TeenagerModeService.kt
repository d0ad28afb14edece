// Stand-in for the app's teenager-mode service key (looked up through ServiceLocator/CoreManager):
// whether teenager mode is on, and the dialog that tells the user a page is closed in that mode.
// The host registers the implementation; callers treat a missing service as "mode on".
package teenager

import android.content.Context

interface TeenagerModeService {
    val teenagerModeOpenState: Boolean

    fun showTeenagerModeLimitDialog(context: Context?)
}
