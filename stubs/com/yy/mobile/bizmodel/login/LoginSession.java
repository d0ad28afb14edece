// Stand-in for the account SDK's login session: the signed-in user of the sign-in stand-in.
package com.yy.mobile.bizmodel.login;

public final class LoginSession {
    private LoginSession() {
    }

    public static long getUserId() {
        return LoginManager.getUid();
    }

    public static long getUid() {
        return LoginManager.getUid();
    }

    public static boolean isLogin() {
        return LoginManager.isLogin();
    }
}
