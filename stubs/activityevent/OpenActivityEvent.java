// Stand-in for the game plug-in's event "bring this activity to the front" (EventBus), posted by the queue
// core when it cannot reach the server.
package activityevent;

import android.app.Activity;

public class OpenActivityEvent {
    public final Activity activity;

    public OpenActivityEvent(Activity activity) {
        this.activity = activity;
    }
}
