/*
 * Answers whether the current user is new from the static userType, which starts at -1, so no user
 * is new until it is assigned.
 */
package core.home;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.home.IHomeUserCore;

public class HomeUserCoreImpl implements IHomeUserCore {
    public static int userType = -1;

    private boolean isNewUserLabel() {
        LogInjectManager.info("Inject_HomeUserCoreImpl", new Object[]{"isNewUserLabel"});
        // Only the values 1, 2 and 3 count as new.
        return userType == 1 || userType == 2 || userType == 3;
    }

    public boolean isNewUser() {
        LogInjectManager.info("Inject_HomeUserCoreImpl", new Object[]{"isNewUser"});
        return isNewUserLabel();
    }
}
