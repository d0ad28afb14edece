// Stand-in for the app's teenager-mode service key (looked up through ServiceLocator/CoreManager):
// whether teenager mode is on, and the dialog that tells the user a page is closed in that mode.
// The host registers the implementation; callers treat a missing service as "mode on".
package teenager

import android.content.Context
import io.reactivex.Observable

interface TeenagerModeService {
    val teenagerModeOpenState: Boolean

    fun showTeenagerModeLimitDialog(context: Context?)

    /** Saves the password entered (TeenagerModeManager.tempPassword) and turns teenager mode on (D, E). */
    fun savePasswordAndOpenTeenagerMode(): Observable<TeenagerPasswordResult>

    /** Turns teenager mode off when the password matches the saved one (D, E). */
    fun verifyPasswordCloseTeenagerMode(password: String): Observable<TeenagerPasswordResult>
}
