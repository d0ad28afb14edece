// Stand-in for another plug-in's profile-page service key (Darts) that the profile activity starts on
// your own profile and releases when it goes. Callers skip it when nothing is registered.
package shine;

import android.app.Activity;

public interface ToastUtil {
    void init(Activity activity);

    void checkCache(Activity activity);

    void release();
}
