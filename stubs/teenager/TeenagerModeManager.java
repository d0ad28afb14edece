// Stand-in for the app's teenager-mode core key (looked up through CoreManager/ServiceLocator):
// whether the mode is on, the limit dialog, the password check page, and the password typed on
// the first "set password" page until it is confirmed. Served by teenager.TeenagerModeStandIn.
package teenager;

import android.app.Activity;
import android.content.Context;

public interface TeenagerModeManager {
    boolean getTeenagerModeOpenState();

    void showTeenagerModeLimitDialog(Context context);

    void toPasswordValidPage(Activity activity);

    String getTempPassword();

    void setTempPassword(String password);
}
