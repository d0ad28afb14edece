// Stand-in for the account SDK's login event, posted on the app event bus when a user has signed
// in; carries that login. event.LoginSucceedEvent is the successful-login kind of it, so a
// subscriber to LoginEvent also gets each login success.
package login;

import com.yy.mobile.bizmodel.login.LoginInfo;

public class LoginEvent {
    private final LoginInfo loginInfo;

    public LoginEvent(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public long getUid() {
        return loginInfo == null ? 0L : loginInfo.uid;
    }

    public long getUserId() {
        return getUid();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + loginInfo + "}";
    }
}
