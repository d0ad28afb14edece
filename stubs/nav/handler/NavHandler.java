// Stand-in for the host app's navigation-handler contract: a plug-in's URI dispatcher takes a uri
// (or its text) from an activity, with an optional extra.
package nav.handler;

import android.app.Activity;
import android.net.Uri;

public interface NavHandler {
    void handleNav(Activity activity, Uri uri);

    void handleNav(Activity activity, Uri uri, Object extra);

    void handleNavString(Activity activity, String uri);

    void handleNavString(Activity activity, String uri, Object extra);

    void handleNavString(Activity activity, String uri, Object extra, NavHandlerCallback callback);
}
