// Stand-in for the real-name plug-in's navigator (a host service): opens the real-name verification page.
package realname;

import android.app.Activity;

public interface RealNameNavigator {
    void toRealNamePage(Activity activity);
}
