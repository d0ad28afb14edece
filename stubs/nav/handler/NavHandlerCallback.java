// Stand-in for the host app's navigation fallback: called with a uri that no route of the plug-in takes.
package nav.handler;

import android.app.Activity;

public interface NavHandlerCallback {
    void navigate(Activity activity, String uri, Object extra);
}
