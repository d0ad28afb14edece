// Stand-in for the app's "my profile loaded" event: the profile core posts it on the EventBus with
// the logged-in user's detailed info after login (null when the query failed).
package userevent;

import com.yy.core.user.bean.ZyUserInfo;

public class CoreServiceLocator {
    private final ZyUserInfo userInfo;

    public CoreServiceLocator(ZyUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ZyUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        return "CoreServiceLocator(" + userInfo + ")";
    }
}
