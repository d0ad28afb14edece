/*
 * Receives the activity, an action string and a navigation's result.
 */
package nav.handler;

import android.app.Activity;

public interface NavHandlerCallback {

    void navigate(Activity activity, String action, Object navigatorResult);
}
