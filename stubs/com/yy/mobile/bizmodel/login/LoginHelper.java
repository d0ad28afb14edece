// Stand-in for the account SDK's login helper: the same login state as LoginManager, read through
// the helper's names. defaultUid() is the uid a screen shows when none is given: the signed-in one.
package com.yy.mobile.bizmodel.login;

public final class LoginHelper {
    private LoginHelper() {
    }

    public static long getUid() { return LoginManager.getUid(); }
    public static long getUserId() { return LoginManager.getUid(); }
    public static long currentUid() { return LoginManager.getUid(); }
    public static long defaultUid() { return LoginManager.getUid(); }
    public static long getLastLoginUid() { return LoginManager.getLastLoginUid(); }
    public static boolean isLogined() { return LoginManager.isLogin(); }
    public static boolean isLoggedIn() { return LoginManager.isLogin(); }
    public static LoginInfo getLoginInfo() { return LoginManager.getLoginInfo(); }
    public static LoginInfo getLastLoginAccount() { return LoginManager.getLastLoginAccount(); }
}
