// Stand-in for the app's in-app upgrade key (Darts): start the upgrade check for a session, and
// release it. The plug-in's core.update.UpgradeManager implements it.
package services;

import android.app.Activity;

public interface UpgradeManagerKey {
    void onSetUp(Activity activity);

    void onRelease();
}
