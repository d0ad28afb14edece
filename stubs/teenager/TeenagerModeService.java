// Stand-in for the app's teenager-mode service key (looked up through ServiceLocator/CoreManager):
// whether teenager mode is on, and the dialog that tells the user a page is closed in that mode.
// The host registers the implementation; callers treat a missing service as "mode on".
// (A Java interface: Kotlin callers use both teenagerModeOpenState and getTeenagerModeOpenState().)
package teenager;

import android.content.Context;

import io.reactivex.Observable;

public interface TeenagerModeService {
    boolean getTeenagerModeOpenState();

    void showTeenagerModeLimitDialog(Context context);

    /** Saves the password entered (TeenagerModeManager.tempPassword) and turns teenager mode on. */
    Observable<TeenagerPasswordResult> savePasswordAndOpenTeenagerMode();

    /** Turns teenager mode off when the password matches the saved one. */
    Observable<TeenagerPasswordResult> verifyPasswordCloseTeenagerMode(String password);
}
