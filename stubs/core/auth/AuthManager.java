// Stand-in for the account SDK's auth manager: the sign-in state of the plain stand-in login
// (com.yy.mobile.bizmodel.login.LoginManager) as the auth API shows it: uid, web token (the
// login's ticket), one-time tickets, login state, last login/logout account; logout and auto-login
// go through LoginManager. No picture/dynamic-code verification is ever pending in the stand-in.
package core.auth;

import com.yy.core.auth.IAuthCore;
import com.yy.core.auth.bean.AccountInfo;
import com.yy.mobile.bizmodel.login.LoginInfo;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.util.log.Logger;

import java.util.UUID;

public final class AuthManager implements IAuthCore {
    private static final AuthManager INSTANCE = new AuthManager();
    /** The current credential (Kotlin callers read AuthManager.credential.webToken). */
    public static final AuthManager credential = INSTANCE;

    private final String deviceData = UUID.randomUUID().toString();

    private AuthManager() {
    }

    public static AuthManager getInstance() { return INSTANCE; }
    public static AuthManager get() { return INSTANCE; }
    public static AuthManager instance() { return INSTANCE; }
    public static AuthManager getAccount() { return INSTANCE; }
    public static AuthManager getUserInfo() { return INSTANCE; }

    @Override
    public long getUserId() {
        return LoginManager.getUid();
    }

    @Override
    public String getWebToken() {
        return LoginManager.isLogin() ? LoginManager.getWebToken() : "";
    }

    /** A ticket for appId, valid for the current session; "" when signed out. */
    @Override
    public String getOTP(String appId) {
        return LoginManager.isLogin() ? LoginManager.getWebToken() + ":" + appId : "";
    }

    @Override
    public String getDeviceData() {
        return deviceData;
    }

    @Override
    public LoginState getLoginState() {
        return LoginManager.isLogin() ? LoginState.Logined : LoginState.NotLogin;
    }

    public boolean isLogined() {
        return LoginManager.isLogin();
    }

    /** Whether a user is signed in, connected or not (the stand-in's connection never drops). */
    public boolean isDisconnectButHaveLogined() {
        return LoginManager.isLogin();
    }

    public String getAccountName() {
        LoginInfo info = LoginManager.getLoginInfo();
        return info == null ? "" : info.nick;
    }

    public AccountInfo getLastLoginAccount() {
        return account(LoginManager.getLastLoginAccount());
    }

    /** The account that logged out last, or null if nobody has logged out. */
    public AccountInfo getLastLogoutAccount() {
        return account(LoginManager.getLastLogoutAccount());
    }

    private static AccountInfo account(LoginInfo info) {
        return info == null ? null : new AccountInfo(info.uid, info.nick);
    }

    public void logout() {
        LoginManager.logout();
    }

    /** Signs the last account in again when nobody is signed in. */
    public void autoLogin() {
        LoginInfo last = LoginManager.getLastLoginAccount();
        if (!LoginManager.isLogin() && last != null) LoginManager.login(last);
    }

    public boolean refreshPicCode() {
        Logger.info("AuthManager", "refreshPicCode: no verification pending");
        return false;
    }

    public boolean verifyPicCode(String picCode) {
        Logger.info("AuthManager", "verifyPicCode: no verification pending");
        return false;
    }

    public void verifyDynamicToken(int tokenType, String token) {
        Logger.info("AuthManager", "verifyDynamicToken(%d): no verification pending", tokenType);
    }
}
