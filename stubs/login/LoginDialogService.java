// Stand-in for the host app's login UI service: both forms open the host's login page (ARouter route
// LOGIN_PATH); the host signs the user in there.
package login;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.util.log.Logger;

public class LoginDialogService {
    public static final String LOGIN_PATH = "/host/login";

    public void showLoginHalfDialog() {
        showLoginHalfDialog(null);
    }

    /** from: which screen asked (passed on to the login page). */
    public void showLoginHalfDialog(String from) {
        Logger.info("LoginDialogService", "login half dialog from %s", from);
        ARouter.getInstance().build(LOGIN_PATH).withBoolean("half_dialog", true).withString("from", from).navigation();
    }

    public void gotoLoginActivity() {
        Logger.info("LoginDialogService", "login page");
        ARouter.getInstance().build(LOGIN_PATH).navigation();
    }
}
