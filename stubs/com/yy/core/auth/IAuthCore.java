// Stand-in for the base SDK's auth-core key: the signed-in account's web token, one-time ticket
// for a given app id, uid, device data and login state. Served by core.auth.AuthManager.
package com.yy.core.auth;

public interface IAuthCore {
    enum LoginState { NotLogin, Logining, Logined }

    /** Third-party account kinds an account may have signed in with. */
    enum ThirdType { QQ, WECHAT, BDFULLSCREEN, BDONEKEY }

    String getWebToken();

    String getOTP(String appId);

    long getUserId();

    String getDeviceData();

    LoginState getLoginState();

    /** The logged-in account's uid (added by C for the profile core). */
    default long getAccountUid() {
        return getUserId();
    }

    /** The masked mobile number the account logged in with; "" when it logged in without one (the stand-in login has none). */
    default String getLoginMobileMask() {
        return "";
    }
}
