// Stand-in for the shared API module's push-room live check key: the Darts registry keys the
// plug-in's PushRoomBroadcastCheckerImpl by this interface, and the in-app push banner looks it up
// by it before following a channel link.
package pushroom

import android.app.Activity

interface PushRoomBroadcastChecker {
    /** Checks the room the action links to; calls onProceed with the action to follow. */
    fun check(activity: Activity, action: String, onProceed: (String) -> Unit)
}
