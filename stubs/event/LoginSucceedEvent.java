// Stand-in for the account SDK's login-success event, posted on the app event bus by LoginManager
// when a user signs in.
package event;

import com.yy.mobile.bizmodel.login.LoginInfo;

import login.LoginEvent;

public class LoginSucceedEvent extends LoginEvent {
    public LoginSucceedEvent(LoginInfo loginInfo) {
        super(loginInfo);
    }
}
