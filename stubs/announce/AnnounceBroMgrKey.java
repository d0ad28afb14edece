// Stand-in for the host's announcement-broadcast manager: the activity that a shared-element
// return re-entered becomes the one announcements are shown on.
package announce;

import android.app.Activity;
import android.content.Intent;

import com.yy.mobile.util.log.Logger;

import java.lang.ref.WeakReference;

public class AnnounceBroMgrKey {
    public static final AnnounceBroMgrKey instance = new AnnounceBroMgrKey();

    private WeakReference<Activity> current = new WeakReference<>(null);

    public void onActivityReenter(Activity activity, int resultCode, Intent data) {
        Logger.info("AnnounceBroMgr", "onActivityReenter %s result=%d", activity, resultCode);
        current = new WeakReference<>(activity);
    }

    /** The activity announcements show on, or null. */
    public Activity currentActivity() {
        return current.get();
    }
}
